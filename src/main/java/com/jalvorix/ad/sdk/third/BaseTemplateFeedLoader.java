/*
 * Hook a platform implements to load a template feed ad at a position.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;

public abstract class BaseTemplateFeedLoader {
    protected abstract void loadTemplateFeed(JalvoRixFeedTemplate template, int position);
}
