package com.jalvorix.ad.sdk.api.bean.wina;

import com.jalvorix.ad.sdk.api.AdClient;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A reward video ad: the video, its landing page, the advertised app and its tracking URLs per event
 * (start, end, click, download).
 */
public class RewardVideoEntity implements Serializable {
    private final String videoUrl;
    private final int videoWidth;
    private final int videoHeight;
    private final String landingHtml;
    private final String clickUrl;
    private final String packageName;
    private final String downloadUrl;
    private final HashMap<String, ArrayList<String>> trackUrls = new HashMap<>();

    public RewardVideoEntity(JSONObject o) {
        videoUrl = o.optString("videoUrl");
        videoWidth = o.optInt("videoWidth");
        videoHeight = o.optInt("videoHeight");
        landingHtml = o.optString("landingHtml");
        clickUrl = o.optString("clickUrl");
        packageName = o.optString("packageName");
        downloadUrl = o.optString("downloadUrl");
        for (String event : new String[]{"start", "end", "click", "download"}) {
            trackUrls.put(event, new ArrayList<>(AdClient.strings(o.optJSONArray(event + "Urls"))));
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getLandingHtml() {
        return landingHtml;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getTrackUrls(String event) {
        return trackUrls.get(event);
    }
}
