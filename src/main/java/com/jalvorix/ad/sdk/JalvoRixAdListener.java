package com.jalvorix.ad.sdk;

public interface JalvoRixAdListener extends JalvoRixBaseListener {
    void onAdShown();

    void onAdClick();
}
