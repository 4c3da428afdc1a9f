package com.jalvorix.ad.sdk;

/**
 * What every ad listener hears: the load or show failed.
 */
public interface JalvoRixBaseListener {
    void onFailed(int errorCode, String message);
}
