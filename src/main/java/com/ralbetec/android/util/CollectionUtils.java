package com.ralbetec.android.util;

import java.util.Collection;

/** Checks on collections. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
