/*
 * Single-instance settings holder, written as a one-constant enum, that keeps the app id and the
 * ad logo location and offers chained setters. setAppId also saves the id through
 * AdTracker.saveAppId, while the logo location lives only in memory.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdTracker;

public enum JalvoRixSDK {

    INSTANCE;

    private String appId;
    /**
     * Reads -1 until setAdLogoLocation is called.
     */
    private int location=-1;

    public String getAppId() {
        return appId;
    }

    public int getAdLogoLocation() {
        return location;
    }

    public JalvoRixSDK setAppId(Context context, String appId){
        this.appId = appId;
        AdTracker.saveAppId(context,appId);
        return this;
    }
    public JalvoRixSDK setAdLogoLocation(int location){
        this.location = location;
        return this;
    }

    public String getSDKVersion() {
        // 版本号

        return "2.7.5";
    }
}
