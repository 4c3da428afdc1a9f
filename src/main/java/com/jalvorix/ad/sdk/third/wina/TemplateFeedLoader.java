/*
 * Requests feed ads and turns each one into a template view chosen by the slot's show strategy,
 * then hands the whole list to the JalvoRixFeedTemplate through loadWinaFeed. The strategy must
 * carry template info. With show type 6, the template type picks one of seven layouts; any other
 * show type uses TopImgBottomTxtTemplate. Every view gets a listener that reports render failures,
 * exposures and clicks back to the template. Request errors and exceptions go to notifyError with
 * the position of this load.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.bean.TemplateItemInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaResponseInfo;
import com.jalvorix.ad.sdk.third.BaseTemplateFeedLoader;
import com.jalvorix.ad.sdk.third.wina.template.BigImgTemplate;
import com.jalvorix.ad.sdk.third.wina.template.BottomTxtTemplate;
import com.jalvorix.ad.sdk.third.wina.template.LeftImgRightTxtTemplate;
import com.jalvorix.ad.sdk.third.wina.template.LeftTxtRightImgTemplate;
import com.jalvorix.ad.sdk.third.wina.template.MultiImgTemplate;
import com.jalvorix.ad.sdk.third.wina.template.SingleImgTemplate;
import com.jalvorix.ad.sdk.third.wina.template.TopImgBottomTxtTemplate;
import com.jalvorix.ad.sdk.util.ListUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

public class TemplateFeedLoader extends BaseTemplateFeedLoader {

    private static final String TAG = "r";

    @Override
    protected void loadTemplateFeed(final JalvoRixFeedTemplate template, final int position) {

        try {
            FeedRequest request = new FeedRequest(template.getContext(), position, template.getConfiguration().getCodeId());
            request.setListener(new FeedListener() {
                @Override
                public void onLoaded(List<WinaAdInfo> adInfoList, WinaResponseInfo response) {

                    final Context context = template.getContext();
                    final AdConfiguration configuration = template.getConfiguration();
                    // Load time is recorded as soon as ads arrive and before the template check,
                    // so it is kept even if this load then fails.
                    AdTracker.recordLoadTime(context, configuration.getCodeId(), System.currentTimeMillis());

                    AdShowStrategyInfo strategyInfo = template.getShowStrategyInfo();
                    // A missing strategy, template config or template info ends the load with code
                    // 0, and no views are built.
                    if (strategyInfo == null || strategyInfo.getTemplateConfig() == null || strategyInfo.getTemplateConfig().getTemplateInfo() == null) {
                        String message = "信息流模板为null";
                        ZCLogger.e(TAG, "ErrorCode:" + 0 + "--ErrorMsg:" + message);
                        template.notifyError(position, 0, message);
                        return;
                    }
                    TemplateItemInfo templateItemInfo = strategyInfo.getTemplateConfig().getTemplateInfo();
                    // The list stays empty when ListUtil reports no ads, and loadWinaFeed is still
                    // called with it. An empty response therefore reaches the template as an empty
                    // list rather than as an error.
                    List<BaseTemplateView> result = new ArrayList<>();
                    BaseTemplateView itemView;
                    if (!ListUtil.isEmpty(adInfoList)) {
                        for (final WinaAdInfo entity : adInfoList) {
                            // Batch and request ids from the response are copied onto every ad
                            // before it is given to a view.
                            entity.setBatchId(response.getBatchId());
                            entity.setRequestId(response.getRequestId());
                            // Every item gets the same template style, passed to the chosen layout
                            // without any check.
                            final String style = templateItemInfo.getStyle();
                            // show type 6: feed item template, chosen by template type
                            if (templateItemInfo.getShowType() == 6) {
                                // Template types 1 to 7 map to the seven layouts below. For
                                // example, type 3 gives LeftImgRightTxtTemplate, while 0 or 8 fall
                                // back to TopImgBottomTxtTemplate.
                                int type = templateItemInfo.getTemplateType();
                                if (type == 1) {
                                    itemView = new TopImgBottomTxtTemplate(context, entity, style, configuration);
                                } else if (type == 2) {
                                    itemView = new SingleImgTemplate(context, entity, style, configuration);
                                } else if (type == 3) {
                                    itemView = new LeftImgRightTxtTemplate(context, entity, style, configuration);
                                } else if (type == 4) {
                                    itemView = new LeftTxtRightImgTemplate(context, entity, style, configuration);
                                } else if (type == 5) {
                                    itemView = new BottomTxtTemplate(context, entity, style, configuration);
                                } else if (type == 6) {
                                    itemView = new BigImgTemplate(context, entity, style, configuration);
                                } else if (type == 7) {
                                    itemView = new MultiImgTemplate(context, entity, style, configuration);
                                } else {
                                    itemView = new TopImgBottomTxtTemplate(context, entity, style, configuration);
                                }
                            } else {
                                // Show types other than 6 use the same default layout as an
                                // unknown template type.
                                itemView = new TopImgBottomTxtTemplate(context, entity, style, configuration);
                            }

                            // The position in these callbacks is the one for the whole load, so
                            // every item in the list reports the same position.
                            itemView.setListener(new TemplateListener() {
                                @Override
                                public void onRenderFail(String failMessage) {

                                    template.notifyRenderFail(failMessage);

                                }

                                @Override
                                public void onShow() {
                                    template.reportExposure(position);
                                }

                                @Override
                                public void onClick() {
                                    template.reportClick(position);
                                }
                            });
                            result.add(itemView);
                        }
                    }

                    // The views are built but not rendered here; they are handed over in the order
                    // the ads arrived.
                    template.loadWinaFeed(context, result);

                }

                @Override
                public void onError(int errorCode, String message) {
                    ZCLogger.e(TAG, "ErrorCode:" + errorCode + "--ErrorMsg:" + message);
                    template.notifyError(position, errorCode, message);
                }
            });
            request.load();
        } catch (Exception e) {
            // Exceptions while creating or starting the request are reported with code 0 and the
            // exception message.
            e.printStackTrace();
            template.notifyError(position, 0, e.getMessage());
        }
    }
}
