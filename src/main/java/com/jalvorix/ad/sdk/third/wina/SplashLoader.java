/*
 * Shows a splash ad at full size inside the JalvoRixSplash container and forwards its lifecycle to
 * that splash. The timeout is clamped first, then a SplashAd view is built with the skip view
 * settings and given its listener. That view replaces the container's contents, and only then is
 * loadAd called. Dismissals, errors, exposures and clicks are relayed to the splash under the
 * given position, while countdown ticks are relayed with the seconds left only.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.third.BaseSplashLoader;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class SplashLoader extends BaseSplashLoader {
    @Override
    protected void showSplash(final JalvoRixSplash splash, final int position) {

        try {
            long timeout = splash.getTimeout();
            // A timeout of zero or less, or of 5000 or more, becomes 5000. For example, 3000 stays
            // 3000, while 0 and 8000 both become 5000.
            if (timeout <= 0 || splash.getTimeout() >= 5 * 1000) {
                timeout = 5 * 1000;
            } else {
                timeout = splash.getTimeout();
            }
            SplashAd splashAd = new SplashAd(splash.getContext(), position, splash.getConfiguration().getCodeId(), timeout, splash.getSkipView(), splash.isShowSkip());
            splashAd.setAdListener(new SplashAdListener() {

                @Override
                public void onDismissed() {
                    splash.notifyDismissed(position);
                }

                @Override
                public void onTick(int secondsLeft) {
                    splash.notifyTick(secondsLeft);
                }

                @Override
                public void onError(int errorCode, String message) {
                    ZCLogger.e("WiNaSplash", "onAdFailed--code:" + errorCode + "--message:" + message);
                    splash.notifyError(position, errorCode,message);
                }

                @Override
                public void onShow() {
                    splash.reportExposure(position);
                    // Load time is recorded only once the ad is shown, after the exposure report.
                    AdTracker.recordLoadTime(splash.getContext(), splash.getConfiguration().getCodeId(), System.currentTimeMillis());
                }

                @Override
                public void onClick() {
                    splash.reportClick(position);
                }
            });
            final ViewGroup container = splash.getContainer();
            container.removeAllViews();
            // The view is attached before loadAd, so it already fills the container when loading
            // starts.
            container.addView(splashAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            splashAd.loadAd();

        } catch (Exception e) {
            // Exceptions during setup, including a null container, are logged and reported with
            // code 0.
            e.printStackTrace();
            ZCLogger.e("WiNaSplash", "Error--e.getMessage():" + e.getMessage());
            splash.notifyError(position, 0,e.getMessage());
        }

    }
}
