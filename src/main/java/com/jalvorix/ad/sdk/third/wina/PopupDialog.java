/*
 * show() is overridden to start a FeedRequest; the dialog itself appears later, from showAd, once
 * the first ad and its first image have both loaded. No ad, no image, a failed request or a failed
 * image load each go to the listener's onError, and nothing is shown. setListener must come before
 * show.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaResponseInfo;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.UilImageLoader;

import java.util.List;

/**
 * The interstitial: show() fetches the first ad of the code id and, once its image is in, shows it in a dialog
 * with a close button. A click on the image is counted, opens the landing page and closes the dialog.
 */
public class PopupDialog extends Dialog {
    private final int position;
    private final String codeId;
    private InterstitialListener listener;

    public PopupDialog(Context context, int position, String codeId) {
        super(context);
        this.position = position;
        this.codeId = codeId;
        // Must run before setContentView in showAd, since a window feature can't be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        FeedRequest request = new FeedRequest(getContext(), position, codeId);
        request.setListener(new FeedListener() {
            @Override
            public void onLoaded(List<WinaAdInfo> adInfoList, WinaResponseInfo response) {
                // Only the first ad is tried, and one without an image counts as no ad.
                if (adInfoList.isEmpty() || adInfoList.get(0).getImageUrls().isEmpty()) {
                    listener.onError(0, "no interstitial ad");
                    return;
                }
                final WinaAdInfo ad = adInfoList.get(0);
                // The dialog stays hidden until this load succeeds.
                new UilImageLoader(getContext()).loadImage(ad.getImageUrls().get(0), new IImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        showAd(ad, bitmap);
                    }

                    @Override
                    public void onLoadFailed() {
                        listener.onError(0, "图片加载失败");
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        });
        request.load();
    }

    private void showAd(final WinaAdInfo ad, Bitmap bitmap) {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        ImageView image = new ImageView(context);
        // Keeps the bitmap's aspect ratio as the dialog sizes the image.
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.click(getContext());
                listener.onClick();
                // Closing after the click means one click per dialog is reported.
                dismiss();
            }
        });
        root.addView(image);
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.zc_ad_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button reports nothing to the listener.
                dismiss();
            }
        });
        int size = DensityUtil.dp2px(context, 28);
        // Added after the image, so the 28 dp button sits on top of it at the top right.
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        setContentView(root);
        // super.show, because this class's show() would start another request instead of showing
        // the dialog.
        super.show();
        // The show is reported only once the dialog is up.
        ad.show(context);
        listener.onShow();
    }
}
