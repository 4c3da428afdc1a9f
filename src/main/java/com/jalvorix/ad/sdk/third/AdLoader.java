package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.api.AdClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;

import org.json.JSONObject;

/**
 * Gets the ad host's strategy for the ad's code id, then hands the ad to its platform loader at the strategy's
 * position.
 */
public abstract class AdLoader<A extends AdBase<?>> {

    public void load(final A ad) {
        AdClient.request("/sdk/strategy", 0, ad.getConfiguration().getCodeId(), new AdClient.Callback() {
            @Override
            public void onResult(JSONObject result) {
                AdShowStrategyInfo info = new AdShowStrategyInfo(result);
                ad.setShowStrategyInfo(info);
                show(ad, info.getPosition());
            }

            @Override
            public void onError(int errorCode, String message) {
                ad.notifyError(0, errorCode, message);
            }
        });
    }

    protected abstract void show(A ad, int position);
}
