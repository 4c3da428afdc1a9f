/*
 * Video ad object that only supplies a VideoLoader to AdBase; all of its other behavior comes from
 * AdBase.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.third.VideoLoader;

public class JalvoRixVideo extends AdBase<JalvoRixVideoListener> {

    public JalvoRixVideo(Context context, AdConfiguration configuration) {
        super(context, configuration, new VideoLoader());
    }
}
