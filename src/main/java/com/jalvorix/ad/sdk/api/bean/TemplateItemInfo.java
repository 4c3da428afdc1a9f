package com.jalvorix.ad.sdk.api.bean;

import org.json.JSONObject;

/**
 * How the ads of a code id are drawn: showType 6 is a feed template (templateType 1..7), 7 a carousel; style is
 * the "w:h" ratio.
 */
public class TemplateItemInfo {
    private final int showType;
    private final int templateType;
    private final String style;

    public TemplateItemInfo(JSONObject o) {
        showType = o.optInt("showType");
        templateType = o.optInt("templateType");
        style = o.optString("style");
    }

    public int getShowType() {
        return showType;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getStyle() {
        return style;
    }
}
