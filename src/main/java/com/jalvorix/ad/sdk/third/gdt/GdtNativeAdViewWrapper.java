/*
 * Adapts a NativeExpressADView to the SDK's native ad view interface, passing render and destroy
 * straight to it; setView must come first, since every method uses the view.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtNativeAdViewWrapper implements IJalvoRixNativeAdView {
    private NativeExpressADView view;

    public void setView(NativeExpressADView view) {
        this.view = view;
    }

    @Override
    public void render() {
        view.render();
    }

    @Override
    public void destroy() {
        view.destroy();
    }

    @Override
    public ViewGroup getOriginalView() {
        return view;
    }
}
