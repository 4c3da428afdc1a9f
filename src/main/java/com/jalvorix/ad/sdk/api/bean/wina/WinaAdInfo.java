package com.jalvorix.ad.sdk.api.bean.wina;

import android.content.Context;
import android.text.TextUtils;

import com.jalvorix.ad.sdk.JalvoRixActivity;
import com.jalvorix.ad.sdk.api.AdClient;
import com.jalvorix.ad.sdk.api.AdTracker;

import org.json.JSONObject;

import java.util.List;

/**
 * One served ad: its texts, images, landing page and the URLs that count its show and its click.
 */
public class WinaAdInfo {
    private final String title;
    private final String description;
    private final List<String> imageUrls;
    private final String clickUrl;
    private final List<String> showUrls;
    private final List<String> clickUrls;
    private String batchId;
    private String requestId;

    public WinaAdInfo(JSONObject o) {
        title = o.optString("title");
        description = o.optString("description");
        imageUrls = AdClient.strings(o.optJSONArray("imageUrls"));
        clickUrl = o.optString("clickUrl");
        showUrls = AdClient.strings(o.optJSONArray("showUrls"));
        clickUrls = AdClient.strings(o.optJSONArray("clickUrls"));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /** Counts a show of this ad. */
    public void show(Context context) {
        AdTracker.reportUrls(context, showUrls);
    }

    /** Counts a click on this ad and opens its landing page. */
    public void click(Context context) {
        AdTracker.reportUrls(context, clickUrls);
        if (!TextUtils.isEmpty(clickUrl)) {
            context.startActivity(JalvoRixActivity.newIntent(context, clickUrl, title));
        }
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
