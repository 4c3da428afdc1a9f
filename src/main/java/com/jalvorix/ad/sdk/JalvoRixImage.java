package com.jalvorix.ad.sdk;

public class JalvoRixImage {
    private final String imageUrl;

    public JalvoRixImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
