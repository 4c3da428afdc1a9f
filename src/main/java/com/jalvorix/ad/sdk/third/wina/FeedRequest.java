/*
 * Calls the "/sdk/ads" endpoint for this position and code id and turns each entry of the
 * response's "ads" array into a WinaAdInfo. It gives that list, with the response wrapped as a
 * WinaResponseInfo, to the listener; request errors pass through unchanged. setListener must come
 * before load.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdClient;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaResponseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the ads of a code id; the listener hears on the main thread.
 */
public class FeedRequest {
    private final int position;
    private final String codeId;
    private FeedListener listener;

    public FeedRequest(Context context, int position, String codeId) {
        this.position = position;
        this.codeId = codeId;
    }

    public void setListener(FeedListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdClient.request("/sdk/ads", position, codeId, new AdClient.Callback() {
            @Override
            public void onResult(JSONObject result) {
                List<WinaAdInfo> ads = new ArrayList<>();
                JSONArray array = result.optJSONArray("ads");
                // A missing or empty "ads" array yields an empty list, not an error, so callers
                // must check for no ads themselves.
                for (int i = 0; array != null && i < array.length(); i++) {
                    ads.add(new WinaAdInfo(array.optJSONObject(i)));
                }
                listener.onLoaded(ads, new WinaResponseInfo(result));
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        });
    }
}
