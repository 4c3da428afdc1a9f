/*
 * Full-screen video player screen for a native media entity passed in the intent under
 * "key_data_rewardVideo". onCreate checks the shared JalvoRixNativeMedia configuration, picks an
 * orientation and sets up JalvoRixVideoPlayer, which then reports back through OnVideoLisenter.
 * Playback pauses in onStop, resumes in onRestart and is released in onDestroy. At video end the
 * screen either closes or opens JalvoRixMediaGroundActivity with the landing HTML. Clicks either
 * open the click URL or run the install check that launches the app or starts
 * JalvoRixUpdateAppService.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;
import com.jalvorix.ad.sdk.service.JalvoRixUpdateAppService;
import com.jalvorix.ad.sdk.util.AppInstallUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class JalvoRixNativeMediaActivity extends Activity implements JalvoRixVideoPlayer.OnVideoLisenter{

    private static final String TAG = "JalvoRixNativeMediaActivity";

    private RewardVideoEntity rewardVideo;//视频数据
    private JalvoRixVideoPlayer mJalvoRixVideoPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ZCLogger.i(TAG,"onCreat()->savedInstanceState:"+savedInstanceState);

        // A saved state means the system recreated this activity, so it closes instead of
        // restarting the video.
        if(savedInstanceState!=null){
            finish();
            return;
        }
        setContentView(R.layout.zc_activity_native_media);

        mJalvoRixVideoPlayer = findViewById(R.id.nvp_video_player);

        rewardVideo = (RewardVideoEntity) getIntent().getSerializableExtra("key_data_rewardVideo");

        JalvoRixNativeMedia jalvoRixNativeMedia = ZCMediaHost.getInstance().getNativeMedia();
        if(null == jalvoRixNativeMedia || null == jalvoRixNativeMedia.getConfiguration()){
            finish();
            return;
        }
        // A configuration without video settings reports failure code 0 to the host listeners and
        // closes the screen.
        if(!(jalvoRixNativeMedia.getConfiguration() instanceof AdVideoConfiguration)){
            jalvoRixNativeMedia.notifyFailed(0, "please AdConfiguration replace of AdVideoConfiguration");
            finish();
            return;
        }

        AdVideoConfiguration adConfiguration = (AdVideoConfiguration)jalvoRixNativeMedia.getConfiguration();
        // Orientation is chosen in this order: auto-switch uses the sensor; otherwise a configured
        // value above 0 is used, where values above 2 change nothing; otherwise the video's shape
        // decides. For example, 720x1280 is taller than wide and gives portrait, while a square
        // 720x720 gives landscape.
        if(adConfiguration.isAutoSwitchScreen()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }else{
            int videoOrientation = adConfiguration.getVideoOrientation();
            if(videoOrientation > 0){
                setOriention(videoOrientation);
            }else{
                if(rewardVideo.getVideoWidth() < rewardVideo.getVideoHeight()){
                    //竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    //横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        // The player is set up after orientation has been requested, and its close, error, start,
        // end and click events come back to this activity.
        mJalvoRixVideoPlayer.setupVideo(rewardVideo);
        mJalvoRixVideoPlayer.setMuted(adConfiguration.isVideoMuted());
        mJalvoRixVideoPlayer.setOnVideoLisenter(this);
    }

    /**
     * setRequestedOrientation
     * @param orientation
     */
    private void setOriention(int orientation){
        // Unlike the landing page, an unknown value here keeps the current orientation instead of
        // forcing landscape.
        switch (orientation) {
            // horizontal
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            // vertical
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZCLogger.i(TAG,"onConfigurationChanged->"+newConfig.orientation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Every saved state carries this entry, and onCreate finishes on any non-null saved state.
        outState.putString("text", "text");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZCLogger.i(TAG,"onDestroy");
        if(mJalvoRixVideoPlayer!=null){
            mJalvoRixVideoPlayer.release();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mJalvoRixVideoPlayer!=null){
            // Playback pauses while the activity is not visible, and onRestart resumes it when the
            // user returns.
            mJalvoRixVideoPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(mJalvoRixVideoPlayer!=null){
            mJalvoRixVideoPlayer.resume();
        }
    }

    @Override
    public void onCloseClick() {
        ZCMediaHost.getInstance().onVideoClose(this, rewardVideo);
        finish();
    }

    @Override
    public void onVideoError(String errMsg) {
        ZCLogger.e(TAG,"onVideoError->errMsg:"+errMsg);
        // The error is reported to ZCMediaHost with its message before the screen closes.
        ZCMediaHost.getInstance().onVideoError(this, rewardVideo, errMsg);
        finish();
    }

    @Override
    public void onVideoStart() {
        ZCMediaHost.getInstance().onVideoStart(this, rewardVideo);
    }

    @Override
    public void onVideoEnd() {
        // The end is reported first. The screen then closes if there is no landing HTML; otherwise
        // it opens the landing page with the entity under the key that page reads, and closes
        // itself.
        if (rewardVideo != null) {
            ZCMediaHost.getInstance().onVideoEnd(this, rewardVideo);

            if (TextUtils.isEmpty(rewardVideo.getLandingHtml())) {
                finish();
            } else {
                //打开详情页
                Intent intent = new Intent(this, JalvoRixMediaGroundActivity.class);
                intent.putExtra("zc_web_video_entity", rewardVideo);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onVideoClick(int clickArea) {
        if (rewardVideo == null) {
            return;
        }
        // Area 1 opens the click URL in JalvoRixActivity and closes. Any other area runs the
        // install check: an installed app is launched, both reports are sent and the screen
        // closes. Otherwise the service starts with the click flag true and the video stays on
        // screen.
        if (clickArea == 1) {
            startActivity(JalvoRixActivity.newIntent(this, rewardVideo.getClickUrl(), ""));
            finish();
        } else {
            // 如果本地已安装应用,则直接打开
            if (AppInstallUtil.isInstalled(this, rewardVideo.getPackageName())) {
                AppInstallUtil.launchApp(this, rewardVideo.getPackageName());

                ZCMediaHost.getInstance().reportLaunchClick(this, rewardVideo);

                ZCMediaHost.getInstance().reportAppLaunched(this, rewardVideo);
                finish();
            } else {

                Intent intent = new Intent(this, JalvoRixUpdateAppService.class);
                intent.putExtra("key_data_rewardVideo", rewardVideo);
                intent.putExtra("key_zc_video_click", true);
                startService(intent);

            }
        }
    }
}
