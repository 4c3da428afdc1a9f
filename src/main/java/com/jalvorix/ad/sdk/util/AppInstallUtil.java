/*
 * Static helpers that ask the package manager whether an app is installed, and that start that
 * app's launcher activity from any context.
 */
package com.jalvorix.ad.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppInstallUtil {

    private AppInstallUtil() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks for the bare package record. The thrown NameNotFoundException is what
            // reports the app as absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null intent, from a missing package or one with no launcher entry, is ignored.
        // NEW_TASK lets a non-activity context start it.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
