/*
 * A map shared across the process, backed by a ConcurrentHashMap.
 */
package com.pelmezo.recording2text.store;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SimpleCache<K, V> {

    /**
     * ConcurrentHashMap rejects null keys and values with a NullPointerException.
     */
    private final ConcurrentMap<K, V> map = new ConcurrentHashMap<>();
    private static SimpleCache<Object, Object> instance = null;

    private SimpleCache() {
    }

    public static SimpleCache<Object, Object> getInstance() {
        if (instance == null) {
            instance = new SimpleCache<>();
        }
        return instance;
    }

    public V removeEntry(K key) {
        // Returns the removed value, or null if the key was absent.
        return map.remove(key);
    }

    public void put(K key, V value) {
        map.put(key, value);
    }

}
