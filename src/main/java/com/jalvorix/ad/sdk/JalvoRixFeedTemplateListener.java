package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

import java.util.List;

public interface JalvoRixFeedTemplateListener extends JalvoRixBaseListener {
    void onFeedLoad(List<IJalvoRixNativeAdView> views);

    void onRenderFail(String message);

    void onADClosed(ViewGroup view);

    void onADExposure();

    void onADClicked();
}
