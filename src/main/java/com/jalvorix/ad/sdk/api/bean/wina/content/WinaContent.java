/*
 * Reads the item's description and image URL from its JSON after the parent item has read its own
 * fields; optString gives an empty string, not null, when a key is absent.
 */
package com.jalvorix.ad.sdk.api.bean.wina.content;

import org.json.JSONObject;

/**
 * A single-image content item as the ad host serves it.
 */
public class WinaContent extends WContentItem.Item {
    private final String description;
    private final String imageUrl;

    public WinaContent(JSONObject o) {
        super(o);
        description = o.optString("description");
        imageUrl = o.optString("imageUrl");
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
