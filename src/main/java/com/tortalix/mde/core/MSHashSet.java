/*
 * Set of MSObj values keyed by id in a HashMap, so adding an object whose id is already present
 * replaces the earlier one.
 */
package com.tortalix.mde.core;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MSHashSet<T extends MSObj> extends AbstractSet implements
		MSSet, Serializable {

	private Map<String, MSObj> container = new HashMap<String, MSObj>();

	@Override
	public boolean add(Object e) {
		// Arguments that are not MSObj are ignored, and add still returns true.
		if (e instanceof MSObj) {
			MSObj obj = (MSObj) e;
			container.put(obj.getId(), obj);
		}
		return true;
	}

	@Override
	public boolean remove(String objId) {
		container.remove(objId);
		return true;
	}

	@Override
	public MSObj find(String objId) {
		return container.get(objId);
	}

	@Override
	public Iterator iterator() {
		// Iterates the map values, so the order follows the HashMap's hashing of ids, not
		// insertion order.
		return container.values().iterator();
	}

	@Override
	public int size() {
		return container.size();
	}

}
