/*
 * Acts as the app's launch screen and decides when to leave it for the main or login screen. If
 * the runtime permissions are already held, it shows a full-screen splash ad, and the ad's
 * dismissed or failed callbacks trigger navigation. Otherwise it requests the permissions, shows a
 * static logo and polls the shared permissionsOk flag through a Handler until a grant arrives.
 * Screen size and density are stored in static Constants fields, and ad shows and clicks are
 * reported on background threads.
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

public class LogoNotificationActivity extends BaseActivity {
    private final int GO_ACTIVITY = 0;

    /**
     * Re-posts itself every 200 ms until permissionsOk turns true, then navigates. For example,
     * the first check runs at 1000 ms; if the grant lands at 1450 ms, the checks at 1200 and 1400
     * ms fail and the one at 1600 ms navigates.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == GO_ACTIVITY) {
                if (permissionsOk) {
                    goActivity();
                } else {
                    handler.sendEmptyMessageDelayed(GO_ACTIVITY, 200);
                }
            }

            return false;

        }
    };

    Handler handler = new Handler(callback);

    /**
     * Written on the main thread either in onCreate, when every permission is already held, or
     * when all requested permissions come back granted; only the polling callback reads it.
     */
    boolean permissionsOk = false;

    /**
     * Counts granted entries so the total can be compared with the length of the result array.
     */
    int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断活动开启标识
        if ((getIntent().getFlags() & android.content.Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            finish();
            Log.d("bobowa", "LogoACtivity   return");
            return;
        }
        permissionUtil23 = new PermissionUtil23(this);

        // The ad is shown only when permissions are already held; after a later grant the polling
        // navigates straight away with no ad.
        if (!permissionUtil23.checkPermissions()) {
            permissionUtil23.getPermissions();
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.transfer_bg,
                    (ImageView) findViewById(
                            R.id.logo_img),
                    LiveApplication.getInstance().getDisplayImageOptions());
            handler.sendEmptyMessageDelayed(GO_ACTIVITY, 1000);
        } else {
            //如果有权限
            permissionsOk = true;
            // In this branch no timer is posted, so only the ad listener's callbacks move the user
            // on.
            showAdFull();
        }

        // Runs in both branches, before any navigation can happen.
        LingGanData.loadLogoData(getApplicationContext());
        try {


            // Other code reads the display metrics through the static Constants fields; if this
            // fails, the exception is only printed and the fields keep their previous values.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            Constants.WIDTH = dm.widthPixels;
            Constants.HEIGHT = dm.heightPixels;

            DisplayMetrics dm2 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm2);
            Constants.DENSITY = dm2.density;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for any request code other than the one PermissionUtil23 uses.
        if (requestCode == PermissionUtil23.CODE) {
            // An empty result, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionUtil23.toastPermission(permissions[i]);
                    } else {
                        number++;
                    }
                }

                // A single denial closes the screen; onDestroy then clears the polling messages.
                if (number == grantResults.length) {
                    permissionsOk = true;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

    }

    private PermissionUtil23 permissionUtil23;

    private ViewGroup mVAdContainer;
    private ViewGroup mVAdSkipContainer;
    private TextView mVClose;
    private ImageView splashHolder;
    private View adview;

    /**
     * Binds the ad views, then builds a splash that shows for DURATION_AD milliseconds and starts
     * loading it; the listener below drives the rest of the flow.
     */
    private void showAdFull() {
        adview = findViewById(R.id.adview);
        mVAdContainer = findViewById(R.id.ad_container);
        mVAdSkipContainer = findViewById(R.id.ad_skip_container);
        splashHolder = findViewById(R.id.splash_holder);
        mVClose = findViewById(R.id.close);

        AdConfiguration config = new AdConfiguration.Builder()
                .setCodeId("nC3Wo8h11686")
                .build();
        JalvoRixSplash splash = new JalvoRixSplash(mVAdContainer, mVClose, config, DURATION_AD);
        splash.addListener(new JalvoRixSplashListener() {
            @Override
            public void onDismissed() {
                Log.d("bobowa", "onDismissed");
                // Dismissal and failure both go through the handler, so navigation runs on the
                // main thread via the same permission check, which already passes here.
                LogoNotificationActivity.this.handler.sendEmptyMessage(GO_ACTIVITY);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d("bobowa", "onFailed");
                LogoNotificationActivity.this.handler.sendEmptyMessage(GO_ACTIVITY);
            }

            @Override
            public void onAdShown() {
                // Hides the placeholder image once a real ad is visible.
                adImpression(false);
                splashHolder.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
                adImpression(true);
            }

            @Override
            public void onADTick(int secondsRemaining) {
                // Updates the close label with the remaining seconds on each countdown tick.
                mVClose.setText("点击关闭 " + secondsRemaining);
            }
        });
        splash.loadAd();
    }

    /**
     * The display time in milliseconds passed to the splash constructor.
     */
    final long DURATION_AD = 5000;

    /**
     * Sends the report on a new thread, so the network call stays off the main thread; only
     * JSONException is caught.
     */
    public void adImpression(final boolean isclick) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isclick) {
                        HttpReceiver.getInstance().countGDT(getPackageName(),
                                LingGanData.chanels, "0", "click", LingGanData.userId + "",
                                Tool.getImei(LogoNotificationActivity.this), "kaiping", "zc_sdk");
                    } else {
                        HttpReceiver.getInstance().countGDT(getPackageName(),
                                LingGanData.chanels, "0", "impression", LingGanData.userId + "",
                                Tool.getImei(LogoNotificationActivity.this), "kaiping", "zc_sdk");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void goActivity() {
        // A logged-in user goes to MainActivity; otherwise LoginActivity opens with logo_from set
        // to 1.
        if (LingGanData.loginUser.isLogin()) {
            startActivity(new Intent(LogoNotificationActivity.this, MainActivity.class));
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("logo_from", 1);
            startActivity(intent);

        }
        // Calling finish after the transition removes this screen from the back stack.
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
        finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.live_app_logo;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending GO_ACTIVITY messages so the polling cannot start an activity after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
