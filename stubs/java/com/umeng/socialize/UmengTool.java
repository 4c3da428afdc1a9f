package com.umeng.socialize;

import android.app.Activity;

/**
 * Stand-in for Umeng share's setup checker (com.umeng.socialize.UmengTool), which no registry serves.
 */
public class UmengTool {
    public static String checkWxBySelf(Activity activity) {
        return "share not available";
    }

    public static String checkSinaBySelf(Activity activity) {
        return "share not available";
    }
}
