/*
 * Hears an interstitial's failure, its show and each click.
 */
package com.jalvorix.ad.sdk.third.wina;

public interface InterstitialListener {
    void onError(int errorCode, String message);

    void onShow();

    void onClick();
}
