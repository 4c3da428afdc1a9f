/*
 * Once the strategy gives a position, hands the splash ad to a new wina splash loader, one per
 * call.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixSplash;

public class SplashLoader extends AdLoader<JalvoRixSplash> {
    @Override
    protected void show(JalvoRixSplash ad, int position) {
        BaseSplashLoader loader = new com.jalvorix.ad.sdk.third.wina.SplashLoader();
        loader.showSplash(ad, position);
    }
}
