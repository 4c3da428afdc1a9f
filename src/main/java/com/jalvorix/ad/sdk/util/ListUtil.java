/*
 * Emptiness test for any collection that also treats null as empty.
 */
package com.jalvorix.ad.sdk.util;

import java.util.Collection;

public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
