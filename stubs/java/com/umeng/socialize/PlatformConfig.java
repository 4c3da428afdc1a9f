package com.umeng.socialize;

/**
 * Stand-in for Umeng share's platform keys (com.umeng.socialize.PlatformConfig), which no registry serves.
 * Sharing is not available, so the keys are not used.
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
