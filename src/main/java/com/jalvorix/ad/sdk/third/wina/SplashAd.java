/*
 * loadAd runs a FeedRequest, fetchImage loads the first ad's first image, and show binds it,
 * reports the show and starts a countdown of timeout milliseconds that ticks about every second.
 * Every exit goes through end, which the ended flag lets run only once: a skip click or the
 * countdown's finish gives onDismissed, a load failure gives onError, and a running timer is
 * cancelled. setAdListener must come before loadAd.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaResponseInfo;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.UilImageLoader;

import java.util.List;

/**
 * The splash ad: fetches the first ad of its code id, shows its image and counts down in seconds. It ends once,
 * either dismissed (the skip view clicked or the time up) or failed (no ad, no image, no network).
 */
public class SplashAd extends FrameLayout {
    private final int position;
    private final String codeId;
    private final long timeout;
    private final ImageView imageView;
    private SplashAdListener listener;
    private CountDownTimer timer;
    private boolean ended;

    public SplashAd(Context context, int position, String codeId, long timeout, View skipView, boolean showSkip) {
        super(context);
        this.position = position;
        this.codeId = codeId;
        this.timeout = timeout;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The label is added only when skipView is a ViewGroup, but any non-null skipView gets the
        // click listener below.
        if (showSkip && skipView instanceof ViewGroup) {
            TextView skip = new TextView(context);
            skip.setText("跳过");
            ((ViewGroup) skipView).addView(skip);
        }
        if (skipView != null) {
            skipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A skip counts as a dismissal even before the ad has loaded; a later image is
                    // then not shown.
                    end(true, 0, null);
                }
            });
        }
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        FeedRequest request = new FeedRequest(getContext(), position, codeId);
        request.setListener(new FeedListener() {
            @Override
            public void onLoaded(List<WinaAdInfo> adInfoList, WinaResponseInfo response) {
                // Only the first ad is tried; one without an image counts as no ad.
                if (adInfoList.isEmpty() || adInfoList.get(0).getImageUrls().isEmpty()) {
                    end(false, 0, "no splash ad");
                } else {
                    fetchImage(adInfoList.get(0));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                end(false, errorCode, message);
            }
        });
        request.load();
    }

    private void fetchImage(final WinaAdInfo ad) {
        new UilImageLoader(getContext()).loadImage(ad.getImageUrls().get(0), new IImageLoader.ImageLoadListener() {
            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                show(ad, bitmap);
            }

            @Override
            public void onLoadFailed() {
                end(false, 0, "splash image failed");
            }
        });
    }

    private void show(final WinaAdInfo ad, Bitmap bitmap) {
        // A skip or failure already ended the splash, so the ad is neither shown nor counted.
        if (ended) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.click(getContext());
                listener.onClick();
            }
        });
        // The show is reported once the image is set, before the countdown starts.
        ad.show(getContext());
        listener.onShow();
        timer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so a partial second still counts: 4300 ms left gives (4300 + 999) /
                // 1000 = 5, and 1 ms gives 1.
                listener.onTick((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Running out of time is a dismissal, like a skip.
                end(true, 0, null);
            }
        }.start();
    }

    private void end(boolean dismissed, int errorCode, String message) {
        if (ended) {
            return;
        }
        ended = true;
        // Null when the splash ends before its image was shown.
        if (timer != null) {
            timer.cancel();
        }
        if (dismissed) {
            listener.onDismissed();
        } else {
            listener.onError(errorCode, message);
        }
    }
}
