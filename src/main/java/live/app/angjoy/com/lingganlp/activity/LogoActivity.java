/*
 * Runs the splash screen, which makes sure runtime permissions are granted, shows a full-screen
 * splash ad, and then opens either the main screen or the login screen. When the permissions are
 * already held, the ad loads at once, and the ad listener posts GO_ACTIVITY when the ad is
 * dismissed or fails. Otherwise the screen requests the permissions, shows a static logo image,
 * and polls through the handler until onRequestPermissionsResult marks them granted; it closes if
 * any is denied. Screen size and density are also written into static fields of Constants.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.JalvoRixSplashListener;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.Constants;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.util.PermissionUtil23;
import live.app.angjoy.com.lingganlp.util.Tool;

import org.json.JSONException;

public class LogoActivity extends BaseActivity {
    private final int GO_ACTIVITY = 0;
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Navigation waits for permissions: while permissionsOk is false, the message reposts
            // itself every 200 ms. For example, if the first check at 1000 ms finds no grant,
            // further checks follow at 1200 ms, 1400 ms and so on until the grant is recorded.
            if (msg.what == GO_ACTIVITY) {
                if (permissionsOk)
                    goActivity();
                else
                    handler.sendEmptyMessageDelayed(GO_ACTIVITY, 200);
            }
            return false;
        }
    };
    Handler handler = new Handler(callback);

    private PermissionUtil23 permissionUtil23;
    /**
     * Set true only when the permissions were already held at start, or when every requested one
     * was granted; the handler's polling reads it.
     */
    boolean permissionsOk = false;
    /**
     * Counts the granted entries in permission results and is compared with the result count to
     * decide whether all of them were granted.
     */
    int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brings an existing task to the front closes this instance at once,
        // skipping the permission, ad and data setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            Log.d("bobowa", "LogoACtivity   return");
            return;
        }
        permissionUtil23 = new PermissionUtil23(this);
        if (!permissionUtil23.checkPermissions()) {
            permissionUtil23.getPermissions();// 请求权限，之后延迟检查授权结果
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.transfer_bg, ((ImageView) findViewById(R.id.logo_img)), LiveApplication.getInstance().getDisplayImageOptions());
            handler.sendEmptyMessageDelayed(GO_ACTIVITY, 1000);
        } else {
            permissionsOk = true;
            showAdFull();
        }

        LingGanData.loadLogoData(getApplicationContext());
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Pixel size and density go into static fields of Constants; any failure here is only
            // logged.
            Constants.WIDTH = dm.widthPixels;
            Constants.HEIGHT = dm.heightPixels;

            DisplayMetrics dms = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dms);
            Constants.DENSITY = dms.density;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for other request codes. Each denied permission shows a toast, and any
        // denial, or an empty result as when the request is cancelled, closes the splash.
        if (requestCode == PermissionUtil23.CODE && grantResults.length > 0) {
            // For example, three results with two granted leave number at 2, not 3, so the screen
            // finishes. With all three granted, permissionsOk becomes true and the pending poll
            // navigates.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionUtil23.toastPermission(permissions[i]);
                } else {
                    number++;
                }
            }
            if (number == grantResults.length) {
                permissionsOk = true;
            } else {
                finish();
            }
        } else if (requestCode == PermissionUtil23.CODE) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_app_logo;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }

    /**
     * Ad display time in milliseconds, passed to JalvoRixSplash.
     */
    final long DURATION_AD = 5000;
    private TextView mVClose;
    private ImageView splashHolder;
    private ViewGroup mVAdContainer;// 广告显示层
    private ViewGroup mVAdSkipContainer;// 跳过广告按钮的层
    private View adview;// 广告显示

    // 开屏广告
    private void showAdFull() {
        // Binds the ad views and starts loading the splash ad into the ad container, with mVClose
        // as the close control and DURATION_AD as the display time. All further progress comes
        // through the listener below.
        adview = findViewById(R.id.adview);
        mVAdContainer = findViewById(R.id.ad_container);
        mVAdSkipContainer = findViewById(R.id.ad_skip_container);
        splashHolder = findViewById(R.id.splash_holder);// 容器只负责用来放图片资源的View。
        mVClose = findViewById(R.id.close);
        String codeId = "YOUR_AD_CODE_ID";// 广告ID
        AdConfiguration.Builder builder = new AdConfiguration.Builder().setCodeId(codeId);
        AdConfiguration adConfiguration = builder.build();
        JalvoRixSplash splash = new JalvoRixSplash(mVAdContainer, mVClose, adConfiguration, DURATION_AD);
        splash.addListener(mJalvoRixSplashListener);
        splash.loadAd();
    }

    private JalvoRixSplashListener mJalvoRixSplashListener = new JalvoRixSplashListener() {

        @Override
        public void onDismissed() {
            // The end of the ad and a load failure post the same GO_ACTIVITY message, so
            // navigation follows either outcome.
            Log.d("bobowa", "onDismissed");
            handler.sendEmptyMessage(GO_ACTIVITY);
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            Log.d("bobowa", "onFailed");
            handler.sendEmptyMessage(GO_ACTIVITY);
        }

        @Override
        public void onAdShown() {
            // Reports an impression and hides the placeholder image so the ad can be seen.
            adImpression(false);
            splashHolder.setVisibility(View.GONE);
        }

        @Override
        public void onAdClick() {
            adImpression(true);
        }

        @Override
        public void onADTick(int secondsLeft) {
            // Shows the remaining seconds on the close control; for example, a tick of 3 shows the
            // close label followed by 3.
            mVClose.setText("点击关闭 " + secondsLeft);
        }
    };

    /**
     * Sends a click or impression count on a worker thread, with the package name, channel, user
     * id and IMEI. Failures are only logged.
     */
    public void adImpression(final boolean isclick) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isclick)
                        HttpReceiver.getInstance().countGDT(getPackageName(), LingGanData.chanels, "0", "click", "" + LingGanData.userId, Tool.getImei(LogoActivity.this), "kaiping", "zc_sdk");
                    else
                        HttpReceiver.getInstance().countGDT(getPackageName(), LingGanData.chanels, "0", "impression", "" + LingGanData.userId, Tool.getImei(LogoActivity.this), "kaiping", "zc_sdk");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 跳转到主页面
     */
    private void goActivity() {
        // A logged-in user goes straight to MainActivity. Otherwise LoginActivity opens with
        // logo_from set to 1, which makes its back() start the main screen instead of just
        // finishing.
        if (LingGanData.loginUser.isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {// 跳转到登陆页面
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("logo_from", 1);
            startActivity(intent);
        }
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops the polling loop, so goActivity cannot run after the
        // splash has finished, for instance after a denied permission.
        handler.removeCallbacksAndMessages(null);
    }
}
