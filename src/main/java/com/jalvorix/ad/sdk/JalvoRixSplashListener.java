package com.jalvorix.ad.sdk;

public interface JalvoRixSplashListener extends JalvoRixAdListener {
    void onDismissed();

    /**
     * @param secondsLeft seconds until the splash ends
     */
    void onADTick(int secondsLeft);
}
