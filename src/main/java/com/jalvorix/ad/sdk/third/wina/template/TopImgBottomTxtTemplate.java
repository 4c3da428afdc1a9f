/*
 * Renders a Wina ad as an image above a title and a description, inside a BaseTemplateView.
 * initView inflates the layout into this view and derives the template height from width and
 * scale. It uses that height for the outer layout's size, its top padding and the image height,
 * and makes the outer layout the click target. bindData reports exposure, fills both texts and
 * loads the image. The first bitmap triggers onImageLoaded, and failures go to the ad listener.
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
 * 上部图片、下部文本模板
 */
public class TopImgBottomTxtTemplate extends BaseTemplateView {

  private LinearLayout mainLayout;
  private ImageView image;
  private TextView titleView;
  private TextView descView;

  private boolean imageLoaded = false;  //是否已加载图片

  public TopImgBottomTxtTemplate(Context context, WinaAdInfo adInfo, String style, AdConfiguration configuration) {
    super(context, adInfo, style,configuration);
  }

  @Override
  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.zc_template_top_img_bottom_txt, this);
    image = rootView.findViewById(R.id.iv_img);
    logoView = rootView.findViewById(R.id.iv_ad_logo);
    adTxtView = rootView.findViewById(R.id.iv_ad_txt);
    titleView = rootView.findViewById(R.id.tv_title);
    descView = rootView.findViewById(R.id.tv_desc);
    mainLayout = rootView.findViewById(R.id.ll_main_layout);

    double rate = getTemplateScale();
    int templateWidth = getTemplateWidth();
    // Width 600 and scale 2.4 give templateHeight 250. The top padding is then (int)(0.0766… ×
    // 250) = 19 px, and the bottom padding is 0.
    int templateHeight = (int) (templateWidth / rate);
    mainLayout.setPadding(DensityUtil.dp2px(context, 14.0F), (int)(0.07666666666666666 * templateHeight),
            DensityUtil.dp2px(context, 14.0F), 0);
    mainLayout.getLayoutParams().width = templateWidth;
    mainLayout.getLayoutParams().height = templateHeight;

    // With the same 250 px height the image is (int)(0.6233… × 250) = 155 px tall. Its width is
    // not set here.
    image.getLayoutParams().height = (int)(0.6233333333333333 * templateHeight);

    // Clicks anywhere handled by the outer layout go to this view's click handling, not a listener
    // on the image.
    mainLayout.setOnClickListener(this);
  }

  @Override
  public void bindData() {
    // Nothing is bound and no exposure is reported unless the ad data, the image view and the
    // loader are all present.
    if (adInfo == null || image == null || imageLoader == null) {
      return;
    }

    // Sent before any text is set or image requested, so it does not depend on the load outcome.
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
            // The flag is never reset, so onImageLoaded fires once per view even across repeated
            // bindData calls. A null bitmap does not count.
            if (!imageLoaded) {
              imageLoaded = true;
              onImageLoaded();    //图片加载完成的回调
            }
          }

          @Override
          public void onLoadFailed() {
            // Only notifies when a listener is set; the texts already bound stay on screen.
            if (adListener != null) {
              adListener.onError("图片加载失败");
            }
          }
        });
  }
}
