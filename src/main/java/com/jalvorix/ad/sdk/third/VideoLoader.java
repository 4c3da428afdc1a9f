package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixVideo;

/**
 * No ad source serves JalvoRixVideo: its load ends in onFailed.
 */
public class VideoLoader extends AdLoader<JalvoRixVideo> {
    @Override
    protected void show(JalvoRixVideo ad, int position) {
        ad.notifyError(position, 0, "no video source");
    }
}
