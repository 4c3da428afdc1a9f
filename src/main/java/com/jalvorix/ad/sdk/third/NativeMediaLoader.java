/*
 * Once the strategy gives a position, hands the native media ad to a new wina reward video loader.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixNativeMedia;

public class NativeMediaLoader extends AdLoader<JalvoRixNativeMedia> {
    @Override
    protected void show(JalvoRixNativeMedia ad, int position) {
        BaseRewardVideoLoader loader = new com.jalvorix.ad.sdk.third.wina.RewardVideoLoader();
        loader.showRewardVideo(ad, position);
    }
}
