/*
 * Adapts a WinaContent bean to JalvoRixContentItem as content type 1. Unlike the image-list, news
 * and video items, it returns the bean's own description. Exposure URLs are reported once, on the
 * first title, description, image or click access. Each click opens JalvoRixActivity with the
 * detail URL and title, then reports the click URLs.
 */
package com.jalvorix.ad.sdk.third.wina.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalvorix.ad.sdk.JalvoRixActivity;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.wina.content.WinaContent;
import com.jalvorix.ad.sdk.content.JalvoRixContentItem;

import java.util.Arrays;
import java.util.List;

/**
 * 单图内容条目
 */
public class SingleImageContentItem implements JalvoRixContentItem {

  private Context context;
  private WinaContent content;
  /**
   * Never reset once set, so later getter calls on the same instance send no further exposure
   * reports.
   */
  private boolean exposed = false;  //是否已上报曝光

  public SingleImageContentItem(Context context, WinaContent content) {
    this.context = context;
    this.content = content;
  }

  @Override
  public int getContentType() {
    return 1;
  }

  @Override
  public String getTitle() {
    trackExposure();
    return content.getTitle();
  }

  @Override
  public String getDescription() {
    trackExposure();
    return content.getDescription();
  }

  /**
   * Wraps the single image URL in a fixed-size one-element list. A null URL gives a list holding
   * one null rather than an empty list.
   */
  @Override
  public List<String> getImageUrls() {
    trackExposure();
    return Arrays.asList(content.getImageUrl());
  }

  @Override
  public long getDurationInSecond() {
    return 0;
  }

  @Override
  public void handleClick(@NonNull View view) {
    trackExposure();
    view.getContext().startActivity(
            JalvoRixActivity.newIntent(context, content.getDetailUrl(), content.getTitle()));
    reportUrls(content.getClickUrls());
  }

  private void trackExposure() {
    if (exposed) {
      return;
    }
    exposed = true;
    reportUrls(content.getExposureUrls());
  }

  /**
   * A null list reports nothing; otherwise every URL goes to AdTracker in order.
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
