package com.jalvorix.ad.sdk.api.bean.wina.content;

import com.jalvorix.ad.sdk.api.AdClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Content items as the ad host serves them: image lists, news and videos.
 */
public class WContentItem {

    /** What every kind has: a title, a detail page and the URLs that count its exposure and its click. */
    public static class Item {
        private final String title;
        private final String detailUrl;
        private final List<String> clickUrls;
        private final List<String> exposureUrls;

        Item(JSONObject o) {
            title = o.optString("title");
            detailUrl = o.optString("detailUrl");
            clickUrls = AdClient.strings(o.optJSONArray("clickUrls"));
            exposureUrls = AdClient.strings(o.optJSONArray("exposureUrls"));
        }

        public String getTitle() {
            return title;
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

    public static class Image extends Item {
        private final List<ImageUrl> imageUrls = new ArrayList<>();

        public Image(JSONObject o) {
            super(o);
            JSONArray array = o.optJSONArray("imageUrls");
            for (int i = 0; array != null && i < array.length(); i++) {
                imageUrls.add(new ImageUrl(array.optJSONObject(i).optString("url")));
            }
        }

        public List<ImageUrl> getImageUrls() {
            return imageUrls;
        }
    }

    public static class ImageUrl {
        private final String url;

        ImageUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class News extends Item {
        private final List<String> imageUrls;

        public News(JSONObject o) {
            super(o);
            imageUrls = AdClient.strings(o.optJSONArray("imageUrls"));
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }
    }

    public static class Video extends Item {
        private final String coverUrl;
        private final String duration;

        public Video(JSONObject o) {
            super(o);
            coverUrl = o.optString("coverUrl");
            duration = o.optString("duration");
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDuration() {
            return duration;
        }
    }
}
