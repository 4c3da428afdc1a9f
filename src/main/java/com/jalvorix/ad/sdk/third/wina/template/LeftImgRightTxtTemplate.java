/*
 * Renders a Wina ad as an image on the left with a title and a description on the right, inside a
 * BaseTemplateView. initView inflates the layout into this view. It pads and sizes the outer
 * layout from the template width and scale, gives the image a fixed share of that width, and makes
 * the outer layout the click target. bindData reports exposure first, then fills both texts and
 * loads the image. It calls onImageLoaded on the first bitmap and passes load failures to the ad
 * listener.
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
 * 左侧图片、右侧文本的模板
 */
public class LeftImgRightTxtTemplate extends BaseTemplateView {

  private LinearLayout mainLayout;
  private ImageView image;
  private TextView titleView;
  private TextView descView;

  private boolean imageLoaded = false;  //是否已加载图片

  public LeftImgRightTxtTemplate(Context context, WinaAdInfo adInfo, String style, AdConfiguration adConfig) {
    super(context, adInfo, style,adConfig);
  }

  @Override
  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.zc_template_left_img_right_txt, this);
    image = rootView.findViewById(R.id.iv_img);
    titleView = rootView.findViewById(R.id.tv_title);
    descView = rootView.findViewById(R.id.tv_desc);
    logoView = rootView.findViewById(R.id.iv_ad_logo);
    adTxtView = rootView.findViewById(R.id.iv_ad_txt);
    mainLayout = rootView.findViewById(R.id.ll_main_layout);

    // Taken as width divided by height, so a larger value gives a flatter template.
    double rate = getTemplateScale();
    int templateWidth = getTemplateWidth();
    // 控件适配 mainLayout是一个有内容边距(14dp & 9dp)的Layout, image宽度约为模板宽度的0.3028
    mainLayout.setPadding(DensityUtil.dp2px(context, 14.0F),
            DensityUtil.dp2px(context, 9.0F),DensityUtil.dp2px(context, 14.0F), DensityUtil.dp2px(context, 9.0F));
    mainLayout.getLayoutParams().width = templateWidth;
    // Width 1000 and scale 4.0 give an outer height of 250 px. The padding lies inside that box.
    mainLayout.getLayoutParams().height = (int)(templateWidth / rate);

    // With width 1000 the image gets (int)(1000 × 0.3027…) = 302 px. Its height is not set here.
    image.getLayoutParams().width = (int)(templateWidth * 0.30277777777777776);

    // The click listener sits on the outer layout, not on the image as in the single-image
    // templates.
    mainLayout.setOnClickListener(this);
  }

  @Override
  public void bindData() {
    // Nothing is bound and no exposure is reported unless the ad data, the image view and the
    // loader are all present.
    if (adInfo == null || image == null || imageLoader == null) {
      return;
    }

    // Unlike the big-image and bottom-title templates, exposure goes out before any view is filled
    // or any load is requested.
    reportExposure();   //上报曝光统计

    titleView.setText(adInfo.getTitle());      //设置广告标题文本
    descView.setText(adInfo.getDescription());

    imageLoader.loadImage(getImgUrl(),
        new IImageLoader.ImageLoadListener() {
          @Override
          public void onLoadSuccess(String url, Bitmap bitmap) {
            if (bitmap == null) {
              return;
            }
            image.setImageBitmap(bitmap);
            // The flag is never reset, so a later bindData does not call onImageLoaded again. A
            // null bitmap is ignored and does not set it.
            if (!imageLoaded) {
              imageLoaded = true;
              onImageLoaded();    //图片加载完成的回调
            }
          }

          @Override
          public void onLoadFailed() {
            // Each failure notifies the listener if one is set; the texts already bound are left
            // in place.
            if (adListener != null) {
              adListener.onError("图片加载失败");
            }
          }
        });
  }
}
