/*
 * Hook a platform implements to show an interstitial ad at a position.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAd;

public abstract class BaseInterstitialLoader {
    public abstract void showInterstitial(JalvoRixAd<?> ad, int position);
}
