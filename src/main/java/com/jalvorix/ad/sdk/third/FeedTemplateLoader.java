/*
 * Once the strategy gives a position, hands the template feed ad to a new wina template feed
 * loader, one per call.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;

public class FeedTemplateLoader extends AdLoader<JalvoRixFeedTemplate> {
    @Override
    protected void show(JalvoRixFeedTemplate ad, int position) {
        BaseTemplateFeedLoader loader = new com.jalvorix.ad.sdk.third.wina.TemplateFeedLoader();
        loader.loadTemplateFeed(ad, position);
    }
}
