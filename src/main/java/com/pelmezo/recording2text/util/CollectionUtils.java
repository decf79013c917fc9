/*
 * Static helpers that treat a null collection as empty: isEmpty gives true and size gives 0 for
 * null, so callers need no null check of their own.
 */
package com.pelmezo.recording2text.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe emptiness and size of collections.
 */
public final class CollectionUtils {
    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The list form, as in util.collection.ListUtils.
     */
    public static final class ListUtils {
        private ListUtils() {
        }

        public static <V> boolean isEmpty(List<V> list) {
            // This delegates to the list helper of the same name in util.collection, which decides
            // how null is handled.
            return com.pelmezo.recording2text.util.collection.ListUtils.isEmpty(list);
        }
    }
}
