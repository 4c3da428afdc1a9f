/*
 * Renders a Wina ad as an image with its title below, inside a BaseTemplateView. initView inflates
 * the layout into this view and gives the logo and the ad label the logo_height dimension as their
 * height. It sizes the image from the template width and scale, and clicks on the image are
 * handled by this view. bindData sets the title and loads the image, calling onImageLoaded after
 * the first bitmap arrives. It sends load failures to the ad listener and then reports exposure.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.third.wina.BaseTemplateView;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;

/**
 * 底部标题模板
 */
public class BottomTxtTemplate extends BaseTemplateView {

  private ImageView image;
  private TextView titleView;

  private boolean imageLoaded = false;  //是否已加载图片

  public BottomTxtTemplate(Context context, WinaAdInfo adInfo, String style, AdConfiguration configuration) {
    super(context, adInfo, style,configuration);
  }

  @Override
  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.zc_template_bottom_txt_xuanfu, this);
    image = rootView.findViewById(R.id.iv_img);
    titleView = rootView.findViewById(R.id.tv_title);
    logoView = rootView.findViewById(R.id.iv_ad_logo);
    adTxtView = rootView.findViewById(R.id.iv_ad_txt);
    double scale = getTemplateScale();
    // getDimensionPixelSize yields whole pixels, so the logo and the ad label share one exact
    // height.
    int logoHeight = context.getResources().getDimensionPixelSize(R.dimen.logo_height);
    int templateWidth = getTemplateWidth();
    logoView.getLayoutParams().height = logoHeight;
    adTxtView.getLayoutParams().height = logoHeight;
    image.getLayoutParams().width = templateWidth;
    // Width 1080 and scale 2.0 give an image height of 540 px; fractions are truncated.
    image.getLayoutParams().height = (int) (templateWidth / scale);
    image.setOnClickListener(this);
  }

  @Override
  public void bindData() {
    // Nothing is bound and no exposure is reported unless the ad data, the image view and the
    // loader are all present.
    if (adInfo == null || image == null || imageLoader == null) {
      return;
    }
    titleView.setText(adInfo.getTitle());    //设置广告标题文本
    imageLoader.loadImage(getImgUrl(),
        new IImageLoader.ImageLoadListener() {
          @Override
          public void onLoadSuccess(String url, Bitmap bitmap) {
            if (bitmap == null) {
              return;
            }
            image.setImageBitmap(bitmap);
            // onImageLoaded fires only for the first non-null bitmap in this view's lifetime, even
            // if bindData runs again. A null bitmap neither sets the image nor counts.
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

    // Comes after the title is set and the load is requested, whatever the load result.
    reportExposure();   //上报曝光统计
  }
}
