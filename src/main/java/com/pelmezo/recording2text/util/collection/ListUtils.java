/*
 * Null-safe list helpers: a null list counts as empty and has size zero.
 */
package com.pelmezo.recording2text.util.collection;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    public static <V> int size(List<V> list) {
        return list == null ? 0 : list.size();
    }
}
