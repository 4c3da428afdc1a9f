/*
 * Starting the media player does nothing but call the listener's onWiNaRewardVideoADLoad, so
 * setListener must come first.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixNativeMediaController;

public class WiNaRewardVideoController implements JalvoRixNativeMediaController {
    private WiNaRewardVideoListener listener;

    public void setListener(WiNaRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void startMediaPlayer() {
        listener.onWiNaRewardVideoADLoad();
    }

    public interface WiNaRewardVideoListener {
        void onWiNaRewardVideoADLoad();
    }
}
