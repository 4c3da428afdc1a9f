/*
 * Requests feed ads for a JalvoRixFeed slot and hands them back as converted items. On success the
 * load time is recorded, and FeedConverter turns the raw WinaAdInfo list into the feed's own items
 * before notifyLoaded is called. On failure the error code and message go to notifyError. Both
 * paths report against the position given to loadFeed.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaResponseInfo;
import com.jalvorix.ad.sdk.third.BaseFeedLoader;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

/**
 * 信息流加载
 */
public class FeedLoader extends BaseFeedLoader {

    @Override
    protected void loadFeed(final JalvoRixFeed feed, final int position) {
        // No try block surrounds the request here, so an exception from building or loading it
        // reaches the caller of loadFeed.
        FeedRequest request = new FeedRequest(feed.getContext(), position, feed.getConfiguration().getCodeId());
        request.setListener(new FeedListener() {
            @Override
            public void onLoaded(List<WinaAdInfo> adInfoList, WinaResponseInfo response) {

                AdTracker.recordLoadTime(feed.getContext(), feed.getConfiguration().getCodeId(), System.currentTimeMillis());
                feed.notifyLoaded(position, FeedConverter.convert(feed.getContext(), adInfoList));

            }

            @Override
            public void onError(int errorCode, String message) {
                ZCLogger.e("WiNaFeed", "ErrorCode:" + errorCode + "--ErrorMsg:" + message);
                feed.notifyError(position, errorCode,message);
            }
        });
        request.load();
    }
}
