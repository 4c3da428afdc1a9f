/*
 * Hears a splash ad's end, its countdown, its show and its clicks.
 */
package com.jalvorix.ad.sdk.third.wina;

public interface SplashAdListener {
    void onDismissed();

    void onTick(int secondsLeft);

    void onError(int errorCode, String message);

    void onShow();

    void onClick();
}
