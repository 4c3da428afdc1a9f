/*
 * Abstract base for the app's FragmentActivity screens. onCreate first sets up a title-less
 * portrait window and tints the status bar from getStatusBar. It then hands saved state to the
 * subclass, inflates the layout named by getLayoutId, and calls initView and setListener in that
 * order before registering the activity. The first activity that finds a zero screen metric fills
 * the shared static width, height and density in Constants. onResume and onPause toggle the shared
 * ping flag and report screen start and end to both analytics hooks in matching pairs.
 */
package live.app.angjoy.com.lingganlp.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.analyze.LGAnalyze;
import live.app.angjoy.com.lingganlp.constant.Constants;
import live.app.angjoy.com.lingganlp.global.LingGanActivityManager;
import live.app.angjoy.com.lingganlp.util.NetConnectUtil;
import live.app.angjoy.com.lingganlp.util.StatusBarValue;
import live.app.angjoy.com.lingganlp.util.SystemBarTintManager;

/**
 * 公共实体基类
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Stays null when getLayoutId is zero or negative, and getBaseContentView then returns null.
     */
    private View contentView;
    protected SystemBarTintManager mTintManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content is set below, since window features must be chosen before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setNotificationBarColor(getStatusBar());
        // 处理SaveInstanceState
        handlerSaveInstanceState(savedInstanceState);

        if (getLayoutId() > 0) {
            // Inflated with no parent, so the root element's layout params are not resolved
            // against a container.
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            setContentView(contentView);
        }
        initView();
        setListener();
        addActivity(this);
    }


    public void addActivity(Activity activity) {
        // A zero in any of the three triggers a refresh of all three. At startup the static
        // defaults are 0 and 0f, so the first activity fills them and later activities skip this
        // block.
        if (Constants.DENSITY == 0f || Constants.WIDTH == 0 || Constants.HEIGHT == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Constants.WIDTH = dm.widthPixels;
            Constants.HEIGHT = dm.heightPixels;
            Constants.DENSITY = dm.density;
        }
        // Registration happens last, after initView and setListener have already run.
        LingGanActivityManager.getAppManager().addActivity(activity);
    }

    public abstract void initView();

    public abstract int getLayoutId();

    protected void handlerSaveInstanceState(Bundle savedInstanceState) {
    }

    protected View getBaseContentView() {
        return contentView;
    }

    public abstract void setListener();

    public void setNotificationBarColor(StatusBarValue sbv) {
        // When this flag is false the window is left unchanged and mTintManager stays null.
        if (sbv.isStatusBarOccupying) {
            // The translucent flag is applied only from KitKat on, but the tint manager below is
            // created on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(sbv.statusBarColor);
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the FLAG_TRANSLUCENT_STATUS bit is added or cleared; other window flags keep
            // their values until setAttributes writes the params back.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.statusbar_bg);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The ping flag is true only while a screen of this type is resumed; onPause sets it back
        // to false.
        NetConnectUtil.setIsPingRun(true);
        LGAnalyze.activityStart(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetConnectUtil.setIsPingRun(false);

        LGAnalyze.activityEnd(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly and consumes the event, so default back handling
        // never runs. Other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
