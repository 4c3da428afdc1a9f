/*
 * Splash ad bound to a container that passes a SplashLoader to JalvoRixAd and stores options
 * exposed through getters: a timeout, an optional skip view and a custom-skip flag. Listeners
 * receive dismissal and countdown callbacks through the notify methods.
 */
package com.jalvorix.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.SplashLoader;

public class JalvoRixSplash extends JalvoRixAd<JalvoRixSplashListener> {
    private long timeout;
    private boolean showSkip;
    private View skipView;

    public JalvoRixSplash(ViewGroup container, AdConfiguration configuration, long timeout) {
        super(container, configuration, new SplashLoader());
        this.timeout = timeout;
    }

    public JalvoRixSplash(ViewGroup container, View skipView, AdConfiguration configuration, long timeout) {
        super(container, configuration, new SplashLoader());
        this.timeout = timeout;
        this.skipView = skipView;
    }

    /**
     * The fetch delay becomes the timeout and the custom skip container becomes the skip view.
     * Only this constructor sets showSkip, so the other two leave it false.
     */
    public JalvoRixSplash(ViewGroup adContainer, ViewGroup customSkipContainer, AdConfiguration configuration, long fetchDelay, boolean customSkip) {
        super(adContainer, configuration, new SplashLoader());
        this.timeout = fetchDelay;
        this.skipView = customSkipContainer;
        this.showSkip = customSkip;
    }

    public long getTimeout() {
        return timeout;
    }

    public View getSkipView() {
        return skipView;
    }

    public boolean isShowSkip() {
        return showSkip;
    }

    /**
     * The position argument is not passed on; each listener gets a plain onDismissed.
     */
    public void notifyDismissed(int position) {
        for (JalvoRixSplashListener l : listeners) {
            l.onDismissed();
        }
    }

    public void notifyTick(int secondsLeft) {
        for (JalvoRixSplashListener l : listeners) {
            l.onADTick(secondsLeft);
        }
    }
}
