/*
 * Adapts a WContentItem.Image bean to the JalvoRixContentItem interface as content type 2. The
 * first call to getTitle, getDescription, getImageUrls or handleClick sends the bean's exposure
 * URLs through AdTracker, once per instance. Each click opens JalvoRixActivity on the detail URL
 * and then sends the click URLs.
 */
package com.jalvorix.ad.sdk.third.wina.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalvorix.ad.sdk.JalvoRixActivity;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.wina.content.WContentItem;
import com.jalvorix.ad.sdk.content.JalvoRixContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 组图内容条目
 */
public class ImageListContentItem implements JalvoRixContentItem {

  private Context context;
  private WContentItem.Image image;

  /**
   * Set by the first trackExposure call and never reset, so exposure URLs go out at most once per
   * instance.
   */
  private boolean exposed = false;  //是否已上报曝光

  public ImageListContentItem(Context context, WContentItem.Image image) {
    this.context = context;
    this.image = image;
  }

  @Override
  public int getContentType() {
    return 2;
  }

  @Override
  public String getTitle() {
    trackExposure();
    return image.getTitle();
  }

  @Override
  public String getDescription() {
    trackExposure();
    return "";
  }

  /**
   * Flattens the bean's ImageUrl objects into plain URL strings. A null list gives a new empty
   * list and null entries are skipped, so [a, null, b] yields [a's url, b's url].
   */
  @Override
  public List<String> getImageUrls() {
    trackExposure();
    if (image.getImageUrls() == null) {
      return new ArrayList<>();
    }

    List<String> imgUrls = new ArrayList<>();
    for (WContentItem.ImageUrl imageUrl : image.getImageUrls()) {
      if (imageUrl != null) {
        imgUrls.add(imageUrl.getUrl());
      }
    }

    return imgUrls;
  }

  @Override
  public long getDurationInSecond() {
    return 0;
  }

  @Override
  public void handleClick(@NonNull View view) {
    trackExposure();
    // The intent is built with the stored context but launched from the view's context. Click URLs
    // are reported only after startActivity returns.
    view.getContext().startActivity(
            JalvoRixActivity.newIntent(context, image.getDetailUrl(), image.getTitle()));
    reportUrls(image.getClickUrls());
  }

  private void trackExposure() {
    if (exposed) {
      return;
    }
    exposed = true;
    reportUrls(image.getExposureUrls());
  }

  /**
   * A null list reports nothing; otherwise each URL, duplicates included, is passed to AdTracker
   * in list order.
   */
  private void reportUrls(List<String> urls) {
    if (urls == null) {
      return;
    }
    for (String url : urls) {
      AdTracker.reportUrl(context, url);
    }
  }
}
