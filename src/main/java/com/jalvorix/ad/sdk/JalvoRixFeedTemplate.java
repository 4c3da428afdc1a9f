/*
 * Feed-template ad object that passes a FeedTemplateLoader to AdBase and turns what the loader
 * produces into listener callbacks. Each of the two load methods wraps every incoming
 * NativeExpressADView or BaseTemplateView in its matching IJalvoRixNativeAdView wrapper. It then
 * hands the whole list to every registered listener in a single onFeedLoad call. Exposure and
 * click reports notify listeners first and then write an AdEventLogger entry keyed by the
 * configuration's code id and the caller's position index.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.jalvorix.ad.sdk.log.AdEventLogger;
import com.jalvorix.ad.sdk.third.FeedTemplateLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtNativeAdViewWrapper;
import com.jalvorix.ad.sdk.third.wina.BaseTemplateView;
import com.jalvorix.ad.sdk.third.wina.NativeAdViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class JalvoRixFeedTemplate extends AdBase<JalvoRixFeedTemplateListener> {

    public JalvoRixFeedTemplate(Context context, AdConfiguration configuration) {
        super(context, configuration, new FeedTemplateLoader());
    }

    /**
     * Wraps the loaded GDT views and passes them to the listeners.
     *
     * @param views the loaded GDT views
     */
    public void loadGdtFeed(Context context, List<NativeExpressADView> views) {
        // A null or empty input still reaches listeners as an empty list, so every load call
        // produces exactly one onFeedLoad per listener.
        List<IJalvoRixNativeAdView> wrapper = new ArrayList<>();
        if (null != views && !views.isEmpty()) {
            for (NativeExpressADView view : views) {
                GdtNativeAdViewWrapper nativeAdViewWrapper = new GdtNativeAdViewWrapper();
                nativeAdViewWrapper.setView(view);
                wrapper.add(nativeAdViewWrapper);
            }
        }

        for (JalvoRixFeedTemplateListener l : listeners) {
            l.onFeedLoad(wrapper);
        }
    }

    /**
     * Same flow as loadGdtFeed, except that each BaseTemplateView is wrapped in a
     * NativeAdViewWrapper instead.
     */
    public void loadWinaFeed(Context context, List<BaseTemplateView> views) {
        List<IJalvoRixNativeAdView> wrapper = new ArrayList<>();
        if (null != views && !views.isEmpty()) {
            for (BaseTemplateView view : views) {
                NativeAdViewWrapper nativeAdViewWrapper = new NativeAdViewWrapper();
                nativeAdViewWrapper.setView(view);
                wrapper.add(nativeAdViewWrapper);
            }
        }

        for (JalvoRixFeedTemplateListener l : listeners) {
            l.onFeedLoad(wrapper);
        }
    }

    public void notifyRenderFail(String message) {
        for (JalvoRixFeedTemplateListener l : listeners) {
            l.onRenderFail(message);
        }
    }

    public void notifyClosed(ViewGroup viewGroup) {
        for (JalvoRixFeedTemplateListener l : listeners) {
            l.onADClosed(viewGroup);
        }
    }

    /**
     * Listeners hear the exposure before it is logged, so a listener that throws stops the log
     * entry from being written.
     */
    public void reportExposure(int adPositionIndex) {
        for (JalvoRixFeedTemplateListener l : listeners) {
            l.onADExposure();
        }
        // A new logger is built per event, taking the code id from the configuration and the
        // position index from the caller, so different slots in one feed are logged apart.
        new AdEventLogger(getContext(), getConfiguration().getCodeId(), adPositionIndex).logExposure();
    }

    public void reportClick(int adPositionIndex) {
        for (JalvoRixFeedTemplateListener l : listeners) {
            l.onADClicked();
        }
        new AdEventLogger(getContext(), getConfiguration().getCodeId(), adPositionIndex).logClick();
    }
}
