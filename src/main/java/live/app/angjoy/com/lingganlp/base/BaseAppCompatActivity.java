/*
 * Abstract base for screens built on AppCompatActivity, with the same setup order as the
 * FragmentActivity base. A screen first becomes portrait and untitled and has its status bar
 * tinted, then receives its saved Bundle, and only after that is its layout inflated. Next come
 * initView and setListener, and finally the activity joins the shared activity manager. Display
 * metrics are cached into the static fields of Constants only when one of them is still zero.
 * Resume and pause bracket the screen for both analytics hooks and switch the global ping flag on
 * and off.
 */
package live.app.angjoy.com.lingganlp.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Root view from getLayoutId. It is null if no positive id was given, so callers of
     * getBaseContentView must allow for null.
     */
    private View contentView;
    protected SystemBarTintManager mTintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs before inflation. Subclasses may override getStatusBar; by default tinting is on
        // with the statusbar_bg color.
        setNotificationBarColor(getStatusBar());
        // 处理SaveInstanceState
        handlerSaveInstanceState(savedInstanceState);

        // getLayoutId is called here and again on the next line, so it should return the same
        // value both times.
        if (getLayoutId() > 0) {
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            setContentView(contentView);
        }
        initView();
        setListener();
        addActivity(this);
    }


    public void addActivity(Activity activity) {
        // For example, if WIDTH is still 0, all three values are re-read from the default display
        // and overwritten together.
        if (Constants.DENSITY == 0f || Constants.WIDTH == 0 || Constants.HEIGHT == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Constants.WIDTH = dm.widthPixels;
            Constants.HEIGHT = dm.heightPixels;
            Constants.DENSITY = dm.density;
        }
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
        if (sbv.isStatusBarOccupying) {
            // On versions below KitKat no translucent flag is set, yet tinting is still enabled
            // for both bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(sbv.statusBarColor);//通知栏所需颜色
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The AND with the inverted mask clears just this bit and keeps every other flag, for
        // example when on is false.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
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
        // Paired with the false set in onPause, so the flag follows whichever screen is in front.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes back by finishing, so fragment back stacks are not popped by this key here.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
