/*
 * Adapts a WContentItem.Video bean to JalvoRixContentItem as content type 4. It is the one item
 * among these whose duration comes from the bean. Exposure URLs are reported once, on the first
 * title, description, image or click access. Each click opens JalvoRixActivity on the detail URL,
 * then reports click URLs.
 */
package com.jalvorix.ad.sdk.third.wina.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalvorix.ad.sdk.JalvoRixActivity;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.wina.content.WContentItem;
import com.jalvorix.ad.sdk.content.JalvoRixContentItem;

import java.util.Arrays;
import java.util.List;

/**
 * 视频内容的条目
 */
public class VideoContentItem implements JalvoRixContentItem {

  private Context context;
  private WContentItem.Video video;

  private boolean exposed = false;  //是否已上报曝光

  public VideoContentItem(Context context, WContentItem.Video video) {
    this.context = context;
    this.video = video;
  }

  @Override
  public int getContentType() {
    return 4;
  }

  @Override
  public String getTitle() {
    trackExposure();
    return video.getTitle();
  }

  @Override
  public String getDescription() {
    trackExposure();
    return "";
  }

  /**
   * The cover URL is returned as a one-element list; a null cover gives a list holding one null.
   */
  @Override
  public List<String> getImageUrls() {
    trackExposure();
    return Arrays.asList(video.getCoverUrl());
  }

  /**
   * Converts the bean's duration with Long.valueOf. Any exception from the conversion is swallowed
   * and 0 is returned, the same value the other items always return.
   */
  @Override
  public long getDurationInSecond() {
    long duration = 0;
    try {
      duration = Long.valueOf(video.getDuration());
    } catch (Exception e) {
      // ignore exception
    }
    return duration;
  }

  @Override
  public void handleClick(@NonNull View view) {
    trackExposure();
    view.getContext().startActivity(
            JalvoRixActivity.newIntent(context, video.getDetailUrl(), video.getTitle()));
    reportUrls(video.getClickUrls());
  }

  /**
   * Guarded by exposed, so however many getters run, exposure URLs are sent once per instance.
   * getContentType and getDurationInSecond never trigger it.
   */
  private void trackExposure() {
    if (exposed) {
      return;
    }
    exposed = true;
    reportUrls(video.getExposureUrls());
  }

  private void reportUrls(List<String> urls) {
    if (urls == null) {
      return;
    }
    for (String url : urls) {
      AdTracker.reportUrl(context, url);
    }
  }
}
