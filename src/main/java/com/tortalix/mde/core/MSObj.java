/*
 * Contract for metadata objects identified by a string id, which MSHashSet uses as its map key.
 */
package com.tortalix.mde.core;

public interface MSObj {
	public String  getId();
}
