/*
 * Renders a Wina ad as a title, a description and a row of three images inside a BaseTemplateView.
 * initView inflates the layout into this view and derives the template height from width and
 * scale. It uses that height for the outer padding and the image-row height, and collects the
 * three image views in order for bindData. bindData fills the texts, reports exposure and loads
 * images only when the ad carries at least three URLs. The first bitmap from any image triggers
 * onImageLoaded once, and each failed load notifies the ad listener.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.third.wina.BaseTemplateView;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图片模板
 */
public class MultiImgTemplate extends BaseTemplateView {

  private LinearLayout mainLayout;
  private LinearLayout imgLayout;
  private ImageView firstImage;
  private ImageView secondImage;
  private ImageView thirdImage;
  private TextView titleView;
  private TextView descView;
  /**
   * Holds firstImage, secondImage and thirdImage in that order, so the i-th URL goes to the i-th
   * view. Its size of 3 caps how many URLs are loaded.
   */
  private List<ImageView> imageViews;

  /**
   * One flag shared by all three image callbacks and never reset.
   */
  private boolean imagesLoaded = false;  //是否已加载图片

  public MultiImgTemplate(
      Context context, WinaAdInfo adInfo, String style, AdConfiguration adConfig) {
    super(context, adInfo, style,adConfig);
  }

  @Override
  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.zc_template_multi_img, this);
    firstImage = rootView.findViewById(R.id.iv_img_1);
    secondImage = rootView.findViewById(R.id.iv_img_2);
    thirdImage = rootView.findViewById(R.id.iv_img_3);
    titleView = rootView.findViewById(R.id.tv_title);
    descView = rootView.findViewById(R.id.tv_desc);
    imgLayout = rootView.findViewById(R.id.ll_img_layout);
    mainLayout = rootView.findViewById(R.id.ll_main_layout);
    logoView = rootView.findViewById(R.id.iv_ad_logo);
    adTxtView = rootView.findViewById(R.id.iv_ad_txt);
    // 控件比例适配：mainLayout 左右内边距 14dp，上内边距为模板高度的 19/180，
    //  图片区高度为模板高度的 73/180

    double rate = getTemplateScale();
    int templateWidth = getTemplateWidth();
    // Width 800 and scale 2.0 give templateHeight 400. The top padding is then (int)(0.1055… ×
    // 400) = 42 px, and the bottom padding is 0.
    int templateHeight = (int) (templateWidth / rate);
    mainLayout.setPadding(DensityUtil.dp2px(context, 14.0F), (int)(0.10555555555555556 * templateHeight),
            DensityUtil.dp2px(context, 14.0F), 0);
    mainLayout.getLayoutParams().width = templateWidth;
    mainLayout.getLayoutParams().height = templateHeight;

    // With the same 400 px height the image row is (int)(0.4055… × 400) = 162 px tall.
    imgLayout.getLayoutParams().height = (int)(0.40555555555555556 * templateHeight);

    imageViews = new ArrayList<ImageView>();
    imageViews.add(firstImage);
    imageViews.add(secondImage);
    imageViews.add(thirdImage);

    // The whole outer layout is the click target, handled by this view.
    mainLayout.setOnClickListener(this);
  }

  @Override
  public void bindData() {
    // Only firstImage is checked among the views. When this returns early, the texts, exposure and
    // images are all skipped.
    if (adInfo == null || firstImage == null || imageLoader == null) {
      return;
    }

    titleView.setText(adInfo.getTitle());      //设置广告标题文本
    descView.setText(adInfo.getDescription());

    List<String> images = adInfo.getImageUrls();   //广告图片地址
    // Comes before the URL-count check, so exposure is sent even when no image will be requested.
    reportExposure();   //上报曝光
    // With fewer than three URLs, or a null list, no image is requested and onImageLoaded never
    // fires. With five URLs only the first three load.
    if (images != null && images.size() > 2) {
      for (int i = 0; i < images.size() && i < imageViews.size(); i++) {
        // A final copy of i, so each callback writes to the view its URL was requested for.
        final int index = i;
        imageLoader.loadImage(images.get(i),
            new IImageLoader.ImageLoadListener() {
              @Override
              public void onLoadSuccess(String url, Bitmap bitmap) {
                if (bitmap == null) {
                  return;
                }
                imageViews.get(index).setImageBitmap(bitmap);
                // Whichever bitmap arrives first fires onImageLoaded; the later ones only set
                // their own view's bitmap.
                if (!imagesLoaded) {
                  imagesLoaded = true;
                  onImageLoaded();    //图片加载完成的回调
                }
              }

              @Override
              public void onLoadFailed() {
                // Each failed image reports separately, so one bind can send up to three errors to
                // the listener.
                if (adListener != null) {
                  adListener.onError("图片加载失败");
                }
              }
            });
      }
    }
  }
}
