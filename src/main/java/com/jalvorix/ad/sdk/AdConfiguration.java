package com.jalvorix.ad.sdk;

/**
 * What the caller asks for: the ad code id, and the image size and ad count it would like.
 */
public class AdConfiguration {
    protected String codeId;
    protected int imageWidth;
    protected int imageHeight;
    protected int adCount;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdConfiguration configuration = new AdConfiguration();

        public Builder setCodeId(String codeId) {
            configuration.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            configuration.imageWidth = width;
            configuration.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            configuration.adCount = adCount;
            return this;
        }

        public AdConfiguration build() {
            return configuration;
        }
    }
}
