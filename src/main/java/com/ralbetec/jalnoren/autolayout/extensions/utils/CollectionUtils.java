/*
 * Null-tolerant checks on collections and maps, plus multiset comparison that counts each
 * element's occurrences in a HashMap, so equality rests on the elements' equals and hashCode.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CollectionUtils {

    public CollectionUtils() {
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isValidIndex(Collection collection, int index) {
        // Null or empty collections never have a valid index; otherwise 0 to size-1 is valid.
        return collection != null && !collection.isEmpty() && index > -1 && index < collection.size();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Returns true only when both collections hold the same elements with the same counts, in any
     * order; a null on either side gives false, even when both are null.
     */
    public static boolean isSameElements(Collection col1, Collection col2) {
        if (col1 != null && col2 != null) {
            if (col1.size() != col2.size()) {
                return false;
            } else {
                Map map1 = countElements(col1);
                Map map2 = countElements(col2);
                if (map1.size() != map2.size()) {
                    return false;
                }

                // Both maps have the same number of keys and every key of map1 has the same count
                // in map2, so map2 can hold no extra key. For example, [a,a,b] against [a,b,b]
                // fails on a: 2 against 1.
                for (Object element : map1.keySet()) {
                    if (getOccurrences(element, map1) != getOccurrences(element, map2)) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    private static final Integer ONE = 1;

    /**
     * An element missing from the map counts as 0.
     */
    private static final int getOccurrences(Object element, Map map) {
        Integer count = (Integer) map.get(element);
        return count != null ? count : 0;
    }

    /**
     * Builds a map from each element to how many times it occurs; null elements are counted under
     * the null key.
     */
    public static Map countElements(Collection bag) {
        Map map = new HashMap();

        for (Object obj : bag) {
            Integer count = (Integer) map.get(obj);
            if (count == null) {
                map.put(obj, ONE);
            } else {
                map.put(obj, new Integer(count + 1));
            }
        }

        return map;
    }
}
