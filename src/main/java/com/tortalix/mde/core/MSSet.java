/*
 * Set of MSObj values that can also be searched and shrunk by id, not only by object.
 */
package com.tortalix.mde.core;

import java.util.Set;

public interface  MSSet<T extends MSObj> extends Set<T>{

	public boolean remove(String objId);
	
	public T find(String objId);
	
}
