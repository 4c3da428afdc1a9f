/*
 * Adapts a WContentItem.News bean to JalvoRixContentItem as content type 3. The bean's exposure
 * URLs are reported once, on the first title, description, image or click access. Each click opens
 * JalvoRixActivity on the detail URL and reports the bean's click URLs.
 */
package com.jalvorix.ad.sdk.third.wina.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalvorix.ad.sdk.JalvoRixActivity;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.wina.content.WContentItem;
import com.jalvorix.ad.sdk.content.JalvoRixContentItem;

import java.util.List;

/**
 * 新闻内容条目
 */
public class NewsContentItem implements JalvoRixContentItem {

  private Context context;
  private WContentItem.News news;
  private boolean exposed = false;  //是否已上报曝光

  public NewsContentItem(Context context, WContentItem.News news) {
    this.context = context;
    this.news = news;
  }

  @Override
  public int getContentType() {
    return 3;
  }

  @Override
  public String getTitle() {
    trackExposure();
    return news.getTitle();
  }

  @Override
  public String getDescription() {
    trackExposure();
    return "";
  }

  /**
   * Returns the bean's list unfiltered. Unlike the image-list item there is no fallback to an
   * empty list, so a null from the bean reaches the caller as null.
   */
  @Override
  public List<String> getImageUrls() {
    trackExposure();
    return news.getImageUrls();
  }

  @Override
  public long getDurationInSecond() {
    return 0;
  }

  @Override
  public void handleClick(@NonNull View view) {
    // Exposure is sent before the activity starts, so exposure URLs precede click URLs even when
    // no getter ran before the click.
    trackExposure();
    view.getContext().startActivity(
            JalvoRixActivity.newIntent(context, news.getDetailUrl(), news.getTitle()));
    reportUrls(news.getClickUrls());
  }

  private void trackExposure() {
    if (exposed) {
      return;
    }
    exposed = true;
    reportUrls(news.getExposureUrls());
  }

  /**
   * A null list reports nothing; every other URL goes to AdTracker in list order.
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
