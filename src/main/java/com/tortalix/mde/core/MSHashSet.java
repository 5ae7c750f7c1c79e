package com.tortalix.mde.core;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores elements keyed by getId(), so a second element with the same id replaces the first.
 */
public class MSHashSet<T extends MSObj> extends AbstractSet implements
		MSSet, Serializable {

	private Map<String, MSObj> cotainer = new HashMap<String, MSObj>();

	@Override
	public boolean add(Object e) {
		// Elements that are not MSObj are ignored, and add still returns true.
		if (e instanceof MSObj) {
			MSObj obj = (MSObj) e;
			cotainer.put(obj.getId(), obj);
		}
		return true;
	}

	@Override
	public boolean remove(String objId) {
		cotainer.remove(objId);
		return true;
	}

	@Override
	public MSObj find(String objId) {
		return cotainer.get(objId);
	}

	@Override
	public Iterator iterator() {
		return cotainer.values().iterator();
	}

	@Override
	public int size() {
		return cotainer.size();
	}

}
