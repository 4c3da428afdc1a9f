package com.jalvorix.ad.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

/**
 * Keeps the app id and load times on the device and fires tracking URLs.
 */
public final class AdTracker {

    private AdTracker() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jalvorix_ad", Context.MODE_PRIVATE);
    }

    public static void saveAppId(Context context, String appId) {
        prefs(context).edit().putString("app_id", appId).apply();
    }

    public static void recordLoadTime(Context context, String codeId, long millis) {
        prefs(context).edit().putLong("load_time_" + codeId, millis).apply();
    }

    public static void reportUrl(Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdClient.get(url);
                } catch (Exception e) {
                    ZCLogger.e("AdTracker", "report failed: " + url);
                }
            }
        }).start();
    }

    public static void reportUrls(Context context, List<String> urls) {
        for (String url : urls) {
            reportUrl(context, url);
        }
    }
}
