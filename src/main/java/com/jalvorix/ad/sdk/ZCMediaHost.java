package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * Holds the reward video being played and passes what its player and landing page do on to the video's
 * listeners and tracking URLs.
 */
public final class ZCMediaHost {
    private static final String TAG = "ZCMediaHost";
    private static final ZCMediaHost INSTANCE = new ZCMediaHost();

    private JalvoRixNativeMedia media;

    public static ZCMediaHost getInstance() {
        return INSTANCE;
    }

    public JalvoRixNativeMedia getNativeMedia() {
        return media;
    }

    public void setMedia(JalvoRixNativeMedia media) {
        this.media = media;
    }

    public void onVideoStart(Context context, RewardVideoEntity entity) {
        AdTracker.reportUrls(context, entity.getTrackUrls("start"));
        media.notifyVideoStart();
    }

    public void onVideoEnd(Context context, RewardVideoEntity entity) {
        AdTracker.reportUrls(context, entity.getTrackUrls("end"));
        media.notifyVideoEnd();
    }

    public void onVideoError(Context context, RewardVideoEntity entity, String message) {
        media.notifyFailed(0, message);
    }

    public void onVideoClose(Context context, RewardVideoEntity entity) {
        ZCLogger.i(TAG, "video closed");
    }

    public void onLandingPageShown(Context context, RewardVideoEntity entity) {
        ZCLogger.i(TAG, "landing page shown");
    }

    public void onLandingPageClose(Context context, RewardVideoEntity entity) {
        ZCLogger.i(TAG, "landing page closed");
    }

    public void reportLaunchClick(Context context, RewardVideoEntity entity) {
        AdTracker.reportUrls(context, entity.getTrackUrls("click"));
    }

    public void reportAppLaunched(Context context, RewardVideoEntity entity) {
        ZCLogger.i(TAG, "app launched: " + entity.getPackageName());
    }

    /** The advertised app's download started. */
    public void onDownloadStart(Context context, RewardVideoEntity entity) {
        AdTracker.reportUrls(context, entity.getTrackUrls("download"));
        media.notifyDownloadClick();
    }
}
