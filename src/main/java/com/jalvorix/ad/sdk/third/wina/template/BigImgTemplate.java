/*
 * Renders a Wina ad as a single image inside a BaseTemplateView. initView inflates the layout into
 * this view and sizes the image: its width is the template width and its height is that width
 * divided by the template scale. The image is made the click target handled by this view. bindData
 * then requests the image, shows each delivered bitmap, fires onImageLoaded once, forwards load
 * failures to the ad listener and reports exposure.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.third.wina.BaseTemplateView;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;

/**
 * 大图模板
 */
public class BigImgTemplate extends BaseTemplateView {

  private ImageView image;

  private boolean imageLoaded = false;  //是否已加载图片

  public BigImgTemplate(Context context, WinaAdInfo adInfo, String style, AdConfiguration adConfig) {
    super(context, adInfo, style,adConfig);
  }

  @Override
  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.zc_template_big_img_landscape, this);
    image = rootView.findViewById(R.id.iv_img);
    logoView = rootView.findViewById(R.id.iv_ad_logo);
    adTxtView = rootView.findViewById(R.id.iv_ad_txt);
    double scale = getTemplateScale();
    int templateWidth = getTemplateWidth();
    image.getLayoutParams().width = templateWidth;
    // Height follows the template ratio. Width 720 with scale 2.0 gives 360 px; the int cast
    // truncates any fraction.
    image.getLayoutParams().height = (int) (templateWidth / scale);
    image.setOnClickListener(this);
  }

  @Override
  public void bindData() {
    // Nothing is loaded and no exposure is reported unless the ad data, the image view and the
    // loader are all present.
    if (adInfo == null || image == null || imageLoader == null) {
      return;
    }
    imageLoader.loadImage(getImgUrl(),
        new IImageLoader.ImageLoadListener() {
          @Override
          public void onLoadSuccess(String url, Bitmap bitmap) {
            if (bitmap == null) {
              return;
            }
            image.setImageBitmap(bitmap);
            // A repeated success callback still replaces the bitmap but does not repeat
            // onImageLoaded. The flag is never reset, so this holds across later bindData calls
            // too.
            if (!imageLoaded) {
              imageLoaded = true;
              onImageLoaded();    //图片加载完成的回调
            }
          }

          @Override
          public void onLoadFailed() {
            if (adListener != null) {
              adListener.onError("图片加载失败");
            }
          }
        });

    // Reached after the load request is issued, whatever the load later reports.
    reportExposure();   //上报曝光统计
  }
}
