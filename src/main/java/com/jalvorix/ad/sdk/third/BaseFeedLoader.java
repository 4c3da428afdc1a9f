/*
 * Hook a platform implements to load a feed ad at a position.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixFeed;

public abstract class BaseFeedLoader {
    protected abstract void loadFeed(JalvoRixFeed feed, int position);
}
