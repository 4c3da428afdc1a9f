/*
 * Subclasses inflate their layout in initView and bind the ad in bindData, which render calls.
 * Image failures travel from a subclass through adListener to the template listener's
 * onRenderFail. Shows, clicks and failures all go to that listener, so setListener must be called
 * before render or any click.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.UilImageLoader;

/**
 * A feed template: one ad drawn from a layout, as wide as the screen and as high as its "w:h" style gives.
 * render() binds the ad; its show is counted once, each click is counted and opens the landing page.
 */
public abstract class BaseTemplateView extends FrameLayout implements View.OnClickListener {
    protected Context context;
    protected WinaAdInfo adInfo;
    protected ImageView logoView;
    protected ImageView adTxtView;
    protected IImageLoader imageLoader;
    protected AdListener adListener;
    private final String style;
    private TemplateListener listener;
    /**
     * Set by the first reportExposure, so later renders report no second show.
     */
    private boolean exposed;

    public BaseTemplateView(Context context, WinaAdInfo adInfo, String style, AdConfiguration configuration) {
        super(context);
        this.context = context;
        this.adInfo = adInfo;
        this.style = style;
        imageLoader = new UilImageLoader(context);
        adListener = new AdListener() {
            @Override
            public void onError(String message) {
                listener.onRenderFail(message);
            }
        };
        // Runs before the subclass's constructor body and field initializers, so fields a subclass
        // assigns in initView must have no initializer, which would overwrite them.
        initView();
    }

    protected abstract void initView();

    public abstract void bindData();

    public void render() {
        bindData();
    }

    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    /** Width over height, from the style "w:h". */
    protected double getTemplateScale() {
        String[] ratio = style.split(":");
        // For "16:9" this is 16 / 9 = 1.777…; a style without ':' throws here.
        return Double.parseDouble(ratio[0]) / Double.parseDouble(ratio[1]);
    }

    protected int getTemplateWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    protected String getImgUrl() {
        return adInfo.getImageUrls().isEmpty() ? null : adInfo.getImageUrls().get(0);
    }

    protected void onImageLoaded() {
        requestLayout();
    }

    protected void reportExposure() {
        if (!exposed) {
            exposed = true;
            adInfo.show(context);
            listener.onShow();
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the show, every click is reported and passed on.
        adInfo.click(context);
        listener.onClick();
    }

    public interface AdListener {
        void onError(String message);
    }
}
