package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

/**
 * The ad host's strategy for a code id: which ad source serves it (position) and its template, if any.
 */
public class AdShowStrategyInfo {
    private final int position;
    private final TemplateConfig templateConfig;

    public AdShowStrategyInfo(JSONObject o) {
        position = o.optInt("position");
        JSONObject config = o.optJSONObject("templateConfig");
        templateConfig = config == null ? null : new TemplateConfig(config);
    }

    public int getPosition() {
        return position;
    }

    public TemplateConfig getTemplateConfig() {
        return templateConfig;
    }

    public static class TemplateConfig {
        private final TemplateItemInfo templateInfo;

        TemplateConfig(JSONObject o) {
            JSONObject info = o.optJSONObject("templateInfo");
            templateInfo = info == null ? null : new TemplateItemInfo(info);
        }

        public TemplateItemInfo getTemplateInfo() {
            return templateInfo;
        }
    }
}
