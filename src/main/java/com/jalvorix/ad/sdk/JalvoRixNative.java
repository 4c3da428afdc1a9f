package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One native ad. Its show is reported once, when the view registered for it is attached; each click on that
 * view is reported and opens the ad's landing page.
 */
public class JalvoRixNative {
    private final Context context;
    private final WinaAdInfo adInfo;
    private final List<JalvoRixImage> imageList = new ArrayList<>();
    private boolean shown;

    public JalvoRixNative(Context context, WinaAdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        for (String url : adInfo.getImageUrls()) {
            imageList.add(new JalvoRixImage(url));
        }
    }

    public List<JalvoRixImage> getImageList() {
        return imageList;
    }

    public String getTitle() {
        return adInfo.getTitle();
    }

    public void registerViewForInteraction(ViewGroup view, final JalvoRixNativeInteractionListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    shown = true;
                    adInfo.show(context);
                    listener.onAdShow(JalvoRixNative.this);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.click(context);
                listener.onAdClicked(v, JalvoRixNative.this);
            }
        });
    }
}
