package com.jalvorix.ad.sdk.content;

import android.view.View;

import java.util.List;

/**
 * One item of content (1 single image, 2 image list, 3 news, 4 video). Reading it counts its exposure once;
 * handleClick opens its detail page.
 */
public interface JalvoRixContentItem {
    int getContentType();

    String getTitle();

    String getDescription();

    List<String> getImageUrls();

    long getDurationInSecond();

    void handleClick(View view);
}
