/*
 * String-keyed cache that creates, reads, stores, removes, resets and lists its entries.
 */
package com.vn.daltenor.iinterface;

import java.util.List;

public interface ICache<T> {
	T createNew(String key);
	T get(String key);
	void put(String key, T value);
	void resetCache();
	void removeCache(String key);
	List<String> getKeySet();
}
