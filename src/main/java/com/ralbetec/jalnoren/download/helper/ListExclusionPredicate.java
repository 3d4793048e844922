/*
 * Predicate for Collection.removeIf that matches any key absent from the given list;
 * FileTypeHelper uses it to drop running keys no longer reported active.
 */
package com.ralbetec.jalnoren.download.helper;

import java.util.List;
import java.util.function.Predicate;

// Matches keys that are not in the given list
public final class ListExclusionPredicate implements Predicate {

    public final List excludedList;

    public ListExclusionPredicate(List excludedList) {
        this.excludedList = excludedList;
    }

    @Override
    public final boolean test(Object key) {
        return FileTypeHelper.notContainedIn(this.excludedList, (String) key);
    }
}
