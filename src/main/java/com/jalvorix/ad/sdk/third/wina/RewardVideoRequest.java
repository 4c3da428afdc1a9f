/*
 * Calls the same "/sdk/ads" endpoint as the feed request but keeps only the first entry of "ads",
 * wrapped as a RewardVideoEntity. Request errors pass through unchanged, and setListener must come
 * before load.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdClient;
import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the reward video of a code id (its first ad); the listener hears on the main thread.
 */
public class RewardVideoRequest {
    private final int position;
    private final String codeId;
    private RewardVideoListener listener;

    public RewardVideoRequest(Context context, int position, String codeId) {
        this.position = position;
        this.codeId = codeId;
    }

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdClient.request("/sdk/ads", position, codeId, new AdClient.Callback() {
            @Override
            public void onResult(JSONObject result) {
                JSONArray ads = result.optJSONArray("ads");
                // An absent or empty array becomes error code 0, "no video ad", rather than an
                // empty success; later entries are never read.
                if (ads == null || ads.length() == 0) {
                    listener.onError(0, "no video ad");
                } else {
                    listener.onLoaded(new RewardVideoEntity(ads.optJSONObject(0)));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        });
    }
}
