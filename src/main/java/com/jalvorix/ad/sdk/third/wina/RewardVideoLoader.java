/*
 * Loads a reward video for a JalvoRixNativeMedia slot and opens JalvoRixNativeMediaActivity with
 * the loaded entity. showRewardVideo first checks that the context is a live Activity and that the
 * configuration is an AdVideoConfiguration, then starts a RewardVideoRequest. On load it stores
 * the media in the ZCMediaHost singleton, records the load time and hands the caller a
 * WiNaRewardVideoController through notifyAdLoad. The activity is started only when that
 * controller's listener fires onWiNaRewardVideoADLoad.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalvorix.ad.sdk.AdVideoConfiguration;
import com.jalvorix.ad.sdk.ZCMediaHost;
import com.jalvorix.ad.sdk.JalvoRixNativeMedia;
import com.jalvorix.ad.sdk.JalvoRixNativeMediaActivity;
import com.jalvorix.ad.sdk.api.AdTracker;
import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;
import com.jalvorix.ad.sdk.third.BaseRewardVideoLoader;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class RewardVideoLoader extends BaseRewardVideoLoader {
    private static final String TAG = "v";

    @Override
    protected void showRewardVideo(final JalvoRixNativeMedia media,final int position) {
        try {
            Context context = media.getContext();
            // Each failed precondition in this group ends the call with error code 0 before any
            // request is made.
            if (context == null) {
                media.notifyError(position, 0, "context dont null");
                return;
            }
            if (!(context instanceof Activity)) {
                media.notifyError(position, 0, "只支持 Activity 宿主");
                return;
            }


            if (media.getConfiguration() == null) {
                media.notifyError(position, 0, "AdConfiguration is null" );
                return;
            }

            // The media must carry an AdVideoConfiguration; a plain AdConfiguration is rejected
            // here.
            if (!(media.getConfiguration() instanceof AdVideoConfiguration)) {
                media.notifyError(position, 0, "please AdConfiguration replace of AdVideoConfiguration");
                return;
            }

            final Activity activity = (Activity) context;
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices
            // check isFinishing alone. These two exits only write a log entry and send no error to
            // the media.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
                    return;
                }
            }
            if (activity.isFinishing()) {
                ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
                return;
            }



            RewardVideoRequest request = new RewardVideoRequest(media.getContext(), position, media.getConfiguration().getCodeId());
            request.setListener(new RewardVideoListener() {

                @Override
                public void onLoaded(final RewardVideoEntity entity) {

                    // The activity is checked again because it may have been destroyed, or may
                    // have started finishing, while the request was in flight.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity.isDestroyed()) {
                            ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
                            return;
                        }
                    }
                    if (activity.isFinishing()) {
                        ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
                        return;
                    }

                    // The media is stored in the ZCMediaHost singleton before notifyAdLoad, so it
                    // is already set by the time the caller holds the controller.
                    ZCMediaHost.getInstance().setMedia(media);
                    AdTracker.recordLoadTime(media.getContext(), media.getConfiguration().getCodeId(), System.currentTimeMillis());
                    WiNaRewardVideoController controller = new WiNaRewardVideoController();
                    controller.setListener(new WiNaRewardVideoController.WiNaRewardVideoListener() {
                        @Override
                        public void onWiNaRewardVideoADLoad() {
                            ZCLogger.i(TAG, "onWiNaRewardVideoADLoad()接口回调！！！");
                            // The intent uses the media's context, which was checked above to be
                            // an Activity, so starting it needs no new-task flag. The entity
                            // travels as an intent extra under key_data_rewardVideo.
                            Intent intent = new Intent(media.getContext(), JalvoRixNativeMediaActivity.class);
                            intent.putExtra("key_data_rewardVideo", entity);
                            media.getContext().startActivity(intent);
                        }
                    });
                    media.notifyAdLoad(controller);
                }

                @Override
                public void onError(int errorCode, String message) {
                    ZCLogger.e(TAG, "ErrorCode:" + errorCode + "--ErrorMsg:" + message);
                    media.notifyError(position, errorCode,message);
                }
            } );
            request.load();
        } catch (Exception e) {
            // Exceptions from validation or request setup are logged and reported with code 0 and
            // the exception message.
            e.printStackTrace();
            ZCLogger.e(TAG, "ErrorMsg:" + e.getMessage());
            media.notifyError(position, 0,e.getMessage());
        }

    }



}
