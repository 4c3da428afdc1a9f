/*
 * Shows a popup interstitial ad for a JalvoRixAd slot and relays its events back under the given
 * position. The PopupDialog is created, given a listener and then shown. Errors go to notifyError,
 * a displayed ad counts as an exposure, and a tap is reported as a click.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixAd;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.third.BaseInterstitialLoader;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class InterstitialLoader extends BaseInterstitialLoader {

    @Override
    public void showInterstitial(final JalvoRixAd ad, final int position) {
        PopupDialog dialog = new PopupDialog(ad.getContext(), position, ad.getConfiguration().getCodeId());

        dialog.setListener(new InterstitialListener() {
            @Override
            public void onError(int errorCode, String message) {
                ZCLogger.e("WiNaInterstital", "ErrorCode:" + errorCode + "--ErrorMsg:" + message);
                ad.notifyError(position, errorCode,message);
            }

            @Override
            public void onShow() {
                // Load time is recorded when the dialog reports it is shown, just before the
                // exposure report.
                AdTracker.recordLoadTime(ad.getContext(), ad.getConfiguration().getCodeId(), System.currentTimeMillis());
                ad.reportExposure(position);
            }

            @Override
            public void onClick() {
                ad.reportClick(position);
            }
        });

        dialog.show();
    }
}
