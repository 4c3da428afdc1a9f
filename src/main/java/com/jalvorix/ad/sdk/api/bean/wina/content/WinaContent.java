package com.jalvorix.ad.sdk.api.bean.wina.content;

import com.jalvorix.ad.sdk.api.AdClient;

import org.json.JSONObject;

import java.util.List;

/**
 * A single-image content item as the ad host serves it.
 */
public class WinaContent {
    private final String title;
    private final String description;
    private final String imageUrl;
    private final String detailUrl;
    private final List<String> clickUrls;
    private final List<String> exposureUrls;

    public WinaContent(JSONObject o) {
        title = o.optString("title");
        description = o.optString("description");
        imageUrl = o.optString("imageUrl");
        detailUrl = o.optString("detailUrl");
        clickUrls = AdClient.strings(o.optJSONArray("clickUrls"));
        exposureUrls = AdClient.strings(o.optJSONArray("exposureUrls"));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getExposureUrls() {
        return exposureUrls;
    }
}
