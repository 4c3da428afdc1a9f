/*
 * Handle that JalvoRixNativeMedia gives to listeners in onADLoad, offering a single
 * startMediaPlayer call.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixNativeMediaController {
    void startMediaPlayer();
}
