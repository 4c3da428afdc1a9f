package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.log.AdEventLogger;
import com.jalvorix.ad.sdk.third.AdLoader;

/**
 * An ad shown in a container the caller gives.
 */
public class JalvoRixAd<T extends JalvoRixAdListener> extends AdBase<T> {
    private final ViewGroup container;

    public JalvoRixAd(ViewGroup container, AdConfiguration configuration, AdLoader loader) {
        super(container.getContext(), configuration, loader);
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void reportExposure(int position) {
        for (T l : listeners) {
            l.onAdShown();
        }
        new AdEventLogger(getContext(), getConfiguration().getCodeId(), position).logExposure();
    }

    public void reportClick(int position) {
        for (T l : listeners) {
            l.onAdClick();
        }
        new AdEventLogger(getContext(), getConfiguration().getCodeId(), position).logClick();
    }
}
