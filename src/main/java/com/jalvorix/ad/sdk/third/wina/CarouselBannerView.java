/*
 * The constructor drops ads without an image, reads the ratio, inflates the pager layout and adds
 * one indicator dot per kept ad. Page changes, whether swiped or made by the turn runnable, go to
 * select, which lights the matching dot and reports that page's ad as shown the first time; the
 * first such report also tells the listener onShow. Attaching selects the current page and starts
 * turning. setListener must come before attach, since selection, clicks and image failures all
 * call the listener.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaResponseInfo;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.UilImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel: one page per ad image, turning every 3 seconds, with a dot per page; as high as the "w:h"
 * ratio gives for its width. Each ad's show is counted once, when its page is first shown.
 */
public class CarouselBannerView extends FrameLayout {
    private static final long TURN_MILLIS = 3000;

    private final List<WinaAdInfo> ads = new ArrayList<>();
    /**
     * Ads already reported as shown; its size reaching 1 marks the carousel's first show.
     */
    private final List<WinaAdInfo> shown = new ArrayList<>();
    private final double ratio;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final IImageLoader imageLoader;
    private TemplateListener listener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 3 ads, page 2 turns to (2 + 1) % 3 = 0.
            // It is only posted when ads is non-empty, so the modulus never divides by zero.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % ads.size());
            // Reposts itself, so the turn keeps going until onDetachedFromWindow removes it.
            postDelayed(this, TURN_MILLIS);
        }
    };

    public CarouselBannerView(Context context, List<WinaAdInfo> adInfoList, String ratio, WinaResponseInfo response, AdConfiguration configuration) {
        super(context);
        // Ads with no image are dropped here, so each page's get(0) on its image list always finds
        // one, and pages, dots and ads share the same indices.
        for (WinaAdInfo ad : adInfoList) {
            if (!ad.getImageUrls().isEmpty()) {
                ads.add(ad);
            }
        }
        String[] wh = ratio.split(":");
        this.ratio = Double.parseDouble(wh[0]) / Double.parseDouble(wh[1]);
        imageLoader = new UilImageLoader(context);
        LayoutInflater.from(context).inflate(R.layout.zc_template_lunbo, this);
        pager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.view_indicator);
        int dot = DensityUtil.dp2px(context, 8);
        for (int i = 0; i < ads.size(); i++) {
            ImageView point = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            lp.leftMargin = lp.rightMargin = dot / 2;
            indicator.addView(point, lp);
        }
        pager.setAdapter(new Adapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager doesn't call this for the page it starts on; onAttachedToWindow
                // selects that one itself.
                select(position);
            }
        });
    }

    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? R.drawable.lunbo_point_select_true : R.drawable.lunbo_point_select_false);
        }
        WinaAdInfo ad = ads.get(position);
        // Each ad's show is reported at most once per view, however often the carousel comes back
        // to it.
        if (!shown.contains(ad)) {
            shown.add(ad);
            ad.show(getContext());
            // The listener hears onShow once, for the first ad shown, not once per ad.
            if (shown.size() == 1) {
                listener.onShow();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no ads there is no page to select and no turning.
        if (!ads.isEmpty()) {
            select(pager.getCurrentItem());
            // Posted once per attach and removed on detach, so reattaching doesn't stack turns.
            postDelayed(turn, TURN_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(turn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width and ignores the parent's height spec: 1080 px wide at 16:9 gives
        // (int) (1080 / 1.777…) = 607 px.
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final WinaAdInfo ad = ads.get(position);
            // Inflated against the container for its layout params but not attached; addView below
            // attaches it.
            final ImageView page = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.zc_page_adapter_item, container, false);
            imageLoader.loadImage(ad.getImageUrls().get(0), new IImageLoader.ImageLoadListener() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    page.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed() {
                    // Sent for every page load that fails, so the listener may hear it more than
                    // once as pages are rebuilt.
                    listener.onRenderFail("图片加载失败");
                }
            });
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click is reported, unlike shows.
                    ad.click(getContext());
                    listener.onClick();
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
