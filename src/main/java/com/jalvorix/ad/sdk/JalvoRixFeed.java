package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.third.FeedLoader;

import java.util.List;

/**
 * Native ads: the caller draws them itself and registers its view for the show and the click.
 */
public class JalvoRixFeed extends AdBase<JalvoRixFeedListener> {

    public JalvoRixFeed(Context context, AdConfiguration configuration) {
        super(context, configuration, new FeedLoader());
    }

    /**
     * Delivers at most the ad count the caller asked for. Callers show the first ad and its first image, so an
     * empty list ends as a failure.
     */
    public void notifyLoaded(int position, List<JalvoRixNative> list) {
        list = list.subList(0, Math.min(list.size(), getConfiguration().adCount));
        if (list.isEmpty()) {
            notifyError(position, 0, "no ad");
            return;
        }
        for (JalvoRixFeedListener l : listeners) {
            l.onFeedLoad(list);
        }
    }
}
