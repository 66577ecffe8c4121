/*
 * Null-tolerant list helpers: a null list counts as empty and has size zero.
 */
package com.lanbetix.mobile.utils;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }
}
