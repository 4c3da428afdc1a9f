/*
 * Builds a title-above-image template. initView sizes the image to the screen width at the style's
 * ratio and routes clicks on the main layout to the base class's onClick; bindData sets the title,
 * reports the show, then loads the first image.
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
 * 上部文本、下部单图模板
 */
public class SingleImgTemplate extends BaseTemplateView {

  private ImageView image;
  private TextView titleView;

  public SingleImgTemplate(Context context, WinaAdInfo adInfo, String style, AdConfiguration configuration) {
    super(context, adInfo, style, configuration);
  }

  @Override
  protected void initView() {
    View rootView = LayoutInflater.from(context).inflate(R.layout.zc_template_top_txt_bottom_img, this);
    titleView = rootView.findViewById(R.id.tv_title);
    image = rootView.findViewById(R.id.iv_img);
    logoView = rootView.findViewById(R.id.iv_ad_logo);
    adTxtView = rootView.findViewById(R.id.iv_ad_txt);
    // Screen width over ratio: a 1080 px screen at "3:2" gives 1080 / 1.5 = 720 px.
    image.getLayoutParams().height = (int) (getTemplateWidth() / getTemplateScale());
    rootView.findViewById(R.id.ll_main_layout).setOnClickListener(this);
  }

  @Override
  public void bindData() {
    titleView.setText(adInfo.getTitle());
    // The show is counted at bind, before the image arrives and even if it then fails.
    reportExposure();
    imageLoader.loadImage(getImgUrl(), new IImageLoader.ImageLoadListener() {
      @Override
      public void onLoadSuccess(String url, Bitmap bitmap) {
        image.setImageBitmap(bitmap);
        onImageLoaded();
      }

      @Override
      public void onLoadFailed() {
        // Reaches the template listener's onRenderFail through the base class's adListener.
        adListener.onError("图片加载失败");
      }
    });
  }
}
