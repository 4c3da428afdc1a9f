package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

public interface IJalvoRixNativeAdView {
    void render();

    void destroy();

    ViewGroup getOriginalView();
}
