/*
 * Wraps a BaseTemplateView so it can be used through IJalvoRixNativeAdView. render passes through
 * to the view while one is set. destroy clears the view's children and drops the reference, after
 * which render does nothing and getOriginalView returns null.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;

public class NativeAdViewWrapper implements IJalvoRixNativeAdView {

    private BaseTemplateView view;

    @Override
    public void render() {
        if (view != null) {
            view.render();
        }
    }

    @Override
    public void destroy() {
        if (view != null) {
            if (view.getChildCount() > 0) {
                view.removeAllViews();
            }
            view = null;
        }
    }

    @Override
    public ViewGroup getOriginalView() {
        return view;
    }

    public void setView(BaseTemplateView view) {
        this.view = view;
    }
}
