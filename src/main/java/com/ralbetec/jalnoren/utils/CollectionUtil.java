/*
 * Bounds checks and wrap-around index stepping for collections, plus null-tolerant emptiness
 * tests. The stepping methods validate through checkIndex first and return -1 for a null or empty
 * collection or an out-of-range position.
 */
package com.ralbetec.jalnoren.utils;

import java.util.Collection;
import java.util.Map;

public class CollectionUtil {
  public static boolean checkIndex(Collection<?> items, int pos) {
    return items != null && !items.isEmpty() && -1 < pos && pos < items.size();
  }

  /**
   * Steps backwards with wrap-around: for size 3, position 0 gives 2 and position 2 gives 1.
   */
  public static int getLastPosition(Collection<?> items, int pos) {
    if (!checkIndex(items, pos)) {
      return -1;
    }
    if (pos == 0) {
      return items.size() - 1;
    }
    return pos - 1;
  }

  public static int getNextPosition(Collection<?> items, int pos) {
    if (!checkIndex(items, pos)) {
      return -1;
    }
    if (pos == items.size() - 1) {
      return 0;
    }
    return pos + 1;
  }

  public static boolean isEmpty(Map<?, ?> list) {
    return list == null || list.isEmpty();
  }

  public static boolean isNoEmpty(Collection<?> list) {
    return list != null && !list.isEmpty();
  }

  public static boolean isEmpty(Collection<?> list) {
    return list == null || list.isEmpty();
  }
}
