/*
 * Hook a platform implements to show a reward video at a position.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixNativeMedia;

public abstract class BaseRewardVideoLoader {
    protected abstract void showRewardVideo(JalvoRixNativeMedia media, int position);
}
