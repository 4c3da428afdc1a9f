/*
 * Thin wrappers over the platform log that write info and error messages under the caller's tag.
 */
package com.jalvorix.ad.sdk.util;

import android.util.Log;

public final class ZCLogger {

    private ZCLogger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
