package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;

import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedConverter {

    /**
     * Callers draw each native ad's first image, so ads without an image are left out.
     */
    public static List<JalvoRixNative> convert(Context context, List<WinaAdInfo> adInfoList) {
        List<JalvoRixNative> list = new ArrayList<>();
        for (WinaAdInfo info : adInfoList) {
            if (!info.getImageUrls().isEmpty()) {
                list.add(new JalvoRixNative(context, info));
            }
        }
        return list;
    }
}
