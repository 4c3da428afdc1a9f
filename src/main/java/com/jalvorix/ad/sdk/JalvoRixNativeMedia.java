/*
 * Native media ad object that gives AdBase a NativeMediaLoader and passes each playback stage to
 * every registered listener. ZCMediaHost returns this object to the video and landing-page
 * activities. They read its AdVideoConfiguration and report configuration failures through
 * notifyFailed.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.third.NativeMediaLoader;

public class JalvoRixNativeMedia extends AdBase<JalvoRixNativeMediaListener> {

    public JalvoRixNativeMedia(Context context, AdConfiguration configuration) {
        super(context, configuration, new NativeMediaLoader());
    }

    /**
     * Listeners receive the controller here and call startMediaPlayer on it when they are ready to
     * play.
     */
    public void notifyAdLoad(JalvoRixNativeMediaController mediaController) {
        for (JalvoRixNativeMediaListener l : listeners) {
            l.onADLoad(mediaController);
        }
    }

    public void notifyVideoStart() {
        for (JalvoRixNativeMediaListener l : listeners) {
            l.onVideoStart();
        }
    }

    public void notifyVideoEnd() {
        for (JalvoRixNativeMediaListener l : listeners) {
            l.onVideoEnd();
        }
    }

    public void notifyDownloadClick() {
        for (JalvoRixNativeMediaListener l : listeners) {
            l.onDownloadClick();
        }
    }

    public void notifyFailed(int errorCode, String message) {
        for (JalvoRixNativeMediaListener l : listeners) {
            l.onFailed(errorCode, message);
        }
    }

}
