/*
 * Looks up drawable ids by name in the app given to setContext, which has to run before drawable()
 * is called.
 */
package com.velrario.linggan.notification.sdk.util;

import android.content.Context;

/**
 * 按名字查找应用里的资源
 */
public class Res {
    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static int drawable(String name) {
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
