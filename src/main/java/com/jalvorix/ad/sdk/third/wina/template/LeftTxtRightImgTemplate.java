/*
 * Renders a Wina ad with a title and a description on the left and an image on the right, inside a
 * BaseTemplateView. initView inflates the layout into this view and sizes the padded outer layout
 * from the template width and scale. It gives the image a fixed share of the width and makes the
 * outer layout the click target. bindData reports exposure, fills both texts and loads the image.
 * The first bitmap triggers onImageLoaded, and failures go to the ad listener.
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

/**
 * 左侧文本、右侧图片的模板
 */
public class LeftTxtRightImgTemplate extends BaseTemplateView {

  private LinearLayout mainLayout;
  private ImageView image;
  private TextView titleView;
  private TextView descView;

  private boolean imageLoaded = false;  //是否已加载图片

  public LeftTxtRightImgTemplate(
      Context context, WinaAdInfo adInfo, String style, AdConfiguration adConfig) {
    super(context, adInfo, style,adConfig);
  }

  @Override
  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.zc_template_left_txt_right_img, this);
    image = rootView.findViewById(R.id.iv_img);
    titleView = rootView.findViewById(R.id.tv_title);
    descView = rootView.findViewById(R.id.tv_desc);
    logoView = rootView.findViewById(R.id.iv_ad_logo);
    adTxtView = rootView.findViewById(R.id.iv_ad_txt);
    mainLayout = rootView.findViewById(R.id.ll_main_layout);

    double rate = getTemplateScale();
    int templateWidth = getTemplateWidth();
    // dp2px turns the 14 dp side padding and the 9 dp top and bottom padding into pixels for this
    // context.
    mainLayout.setPadding(DensityUtil.dp2px(context, 14.0F),DensityUtil.dp2px(context, 9.0F),
            DensityUtil.dp2px(context, 14.0F),DensityUtil.dp2px(context, 9.0F));
    mainLayout.getLayoutParams().width = templateWidth;
    // Width 900 and scale 3.0 give an outer height of 300 px, truncated by the int cast.
    mainLayout.getLayoutParams().height = (int) (templateWidth / rate);

    // With width 900 the image width is (int)(900 × 0.3027…) = 272 px. Its height is left to the
    // layout.
    image.getLayoutParams().width = (int)(templateWidth * 0.30277777777777776);

    // Clicks on the outer layout are handled by this view's own click handling.
    mainLayout.setOnClickListener(this);
  }

  @Override
  public void bindData() {
    // Nothing is bound and no exposure is reported unless the ad data, the image view and the
    // loader are all present.
    if (adInfo == null || image == null || imageLoader == null) {
      return;
    }

    // Sent before the texts are set and before the image request, so it does not wait on the load.
    reportExposure();   //上报曝光统计

    titleView.setText(adInfo.getTitle());
    descView.setText(adInfo.getDescription());
    imageLoader.loadImage(getImgUrl(),
        new IImageLoader.ImageLoadListener() {
          @Override
          public void onLoadSuccess(String url, Bitmap bitmap) {
            if (bitmap == null) {
              return;
            }
            image.setImageBitmap(bitmap);
            // onImageLoaded runs once for this view's lifetime, on the first non-null bitmap only.
            if (!imageLoaded) {
              imageLoaded = true;
              onImageLoaded();    //图片加载完成的回调
            }
          }

          @Override
          public void onLoadFailed() {
            // Each failure notifies the listener only when one is set.
            if (adListener != null) {
              adListener.onError("图片加载失败");
            }
          }
        });
  }
}
