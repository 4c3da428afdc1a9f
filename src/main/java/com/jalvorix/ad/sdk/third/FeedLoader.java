/*
 * Once the strategy gives a position, hands the feed ad to a new wina feed loader.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixFeed;

public class FeedLoader extends AdLoader<JalvoRixFeed> {
    @Override
    protected void show(JalvoRixFeed ad, int position) {
        BaseFeedLoader loader = new com.jalvorix.ad.sdk.third.wina.FeedLoader();
        loader.loadFeed(ad, position);
    }
}
