package com.jalvorix.ad.sdk.api.bean.wina;

import org.json.JSONObject;

public class WinaResponseInfo {
    private final String batchId;
    private final String requestId;

    public WinaResponseInfo(JSONObject o) {
        batchId = o.optString("batchId");
        requestId = o.optString("requestId");
    }

    public String getBatchId() {
        return batchId;
    }

    public String getRequestId() {
        return requestId;
    }
}
