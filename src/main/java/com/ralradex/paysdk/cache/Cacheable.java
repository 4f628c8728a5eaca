/*
 * Lets PersistentCache store an object as a string under its key.
 */
package com.ralradex.paysdk.cache;

public interface Cacheable {

	public String getCacheKey();
	public String serialize();
	public boolean deserialize(String jsonStr);
}
