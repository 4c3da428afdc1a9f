/*
 * Loads a batch of ads for a carousel slot and, once they arrive, replaces what the slot's
 * container holds with a CarouselBannerView built from them. The flow runs from showCarousel to
 * FeedRequest.load and then to the FeedListener callbacks. Those callbacks report success or
 * failure back to the same JalvoRixLunBo under the position passed in. A view is built only when
 * the show strategy carries a template whose show type is 7. In every other case, and on request
 * errors or exceptions, the lunBo receives notifyError with that position.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.JalvoRixLunBo;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.TemplateItemInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaResponseInfo;
import com.jalvorix.ad.sdk.third.BaseCarouselLoader;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

public class BannerCarouselLoader extends BaseCarouselLoader {
    private final static String TAG = "t";

    /**
     * Aspect ratio string taken from the template style on each successful load; it is overwritten
     * every time and kept on the loader instance.
     */
    private String ratio;

    @Override
    protected void showCarousel(final JalvoRixLunBo lunBo, final int position) {

        try {
            // The position is captured by every callback below, so results and errors are reported
            // against the slot that started this request.
            FeedRequest request = new FeedRequest(lunBo.getContext(), position, lunBo.getConfiguration().getCodeId());

            request.setListener(new FeedListener() {
                @Override
                public void onLoaded(final List<WinaAdInfo> adInfoList, final WinaResponseInfo response) {

                    // Load time is recorded as soon as ads arrive and before the template is
                    // checked, so it is stored even when this load then ends in an error.
                    AdTracker.recordLoadTime(lunBo.getContext(), lunBo.getConfiguration().getCodeId(), System.currentTimeMillis());
                    final ViewGroup container = lunBo.getContainer();
                    // The container is cleared before validation, so a missing or mismatched
                    // template leaves it empty.
                    container.removeAllViews();
                    AdShowStrategyInfo strategyInfo = lunBo.getShowStrategyInfo();
                    // Each link in the strategy chain may be null, and any null ends the load with
                    // error code 0.
                    if(strategyInfo == null || strategyInfo.getTemplateConfig() == null || strategyInfo.getTemplateConfig().getTemplateInfo() == null){
                        String message = "轮播模板为null";
                        ZCLogger.e(TAG, "ErrorCode:" + 0 + "--ErrorMsg:" + message);
                        lunBo.notifyError(position, 0,message);
                        return;
                    }
                    TemplateItemInfo templateItemInfo = strategyInfo.getTemplateConfig().getTemplateInfo();
                    // show type 7: carousel template
                    if (templateItemInfo.getShowType() == 7) {
                        ratio = templateItemInfo.getStyle();

                        final CarouselBannerView carouselView;
                        // An empty or null style falls back to a 3:2 ratio, while a style such as
                        // 16:9 is passed through unchanged.
                        if (TextUtils.isEmpty(ratio)) {
                            carouselView = new CarouselBannerView(lunBo.getContext(), adInfoList, "3:2", response, lunBo.getConfiguration());
                        } else {
                            carouselView = new CarouselBannerView(lunBo.getContext(), adInfoList, ratio, response, lunBo.getConfiguration());
                        }

                        // Exposure is signalled through notifyAdShown, and clicks carry this load's
                        // position.
                        carouselView.setListener(new TemplateListener() {
                            @Override
                            public void onShow() {
                                lunBo.notifyAdShown();
                            }

                            @Override
                            public void onClick() {
                                lunBo.reportClick(position);
                            }

                            @Override
                            public void onRenderFail(String message) {

                            }
                        });
                        container.addView(carouselView);
                    } else {
                        // Any show type other than 7 is reported with the same message and code 0
                        // as a missing template.
                        String message = "轮播模板为null";
                        ZCLogger.e(TAG, "ErrorCode:" + 0 + "--ErrorMsg:" + message);
                        lunBo.notifyError(position, 0,message);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    ZCLogger.e(TAG, "ErrorCode:" + errorCode + "--ErrorMsg:" + message);
                    lunBo.notifyError(position, errorCode,message);
                }
            });
            request.load();
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are reported with code 0
            // and the exception message, which may be null.
            e.printStackTrace();
            lunBo.notifyError(position, 0,e.getMessage());
        }


    }
}
