/*
 * Settings screen that shows how much cached video is stored, labels one entry as log in or log
 * out from the global login state, and sends taps to feedback, about, cache clearing, login or
 * logout. The cache size is summed on a background thread in initView and posted back to the UI
 * thread. Clearing the cache resets the label to 0MB without scanning again. Logout revokes
 * third-party authorization for the current login type, then replaces and saves the global user as
 * an empty LoginUser.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.DecimalFormat;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.Constants;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.LoginUser;
import live.app.angjoy.com.lingganlp.util.Tool;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    private TextView cacheSize;
    private TextView tv_logout;
    /**
     * Always two decimals, so 1572864 bytes (1.5 MB) shows as "1.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public int getLayoutId() {
        return R.layout.live_set_app;
    }

    @Override
    public void initView() {
        cacheSize = findViewById(R.id.cache_size);
        tv_logout = findViewById(R.id.tv_logout);
        // Listing and sizing files happens off the main thread; the label is then set through
        // runOnUiThread because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = findCache();
                // Two float divisions by 1024 turn bytes into megabytes, e.g. 3145728 bytes gives
                // 3.0, shown as "3.00MB".
                final float sizeMb = size / 1024f / 1024f;
                Log.d("bobowa", "size==" + sizeMb);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cacheSize.setText(df.format(sizeMb) + "MB");
                    }
                });
            }
        }).start();
        // "退出登录" (log out) appears only when a user object exists and reports logged in, otherwise
        // "登录" (log in); onClick repeats the same test, so the label and the action always match.
        if (LingGanData.loginUser != null && LingGanData.loginUser.isLogin()) {
            tv_logout.setText("退出登录");
        } else {
            tv_logout.setText("登录");
        }
    }

    /**
     * Sums the lengths of plain files directly inside Constants.videoSavePath, not inside
     * subfolders. A file is skipped if its name contains "defaultring_001.mp4", or, when a
     * "paperUrl" preference is stored, if its name contains that path with the save-folder prefix
     * removed. Returns 0 when the folder is missing.
     */
    private long findCache() {
        SharedPreferences sp = getSharedPreferences("linggan", Context.MODE_MULTI_PROCESS);
        String dirUrl = sp.getString("paperUrl", "");
        // Removing the folder prefix leaves a fragment comparable with File.getName(), which
        // carries no folder part.
        dirUrl = dirUrl.replace(Constants.videoSavePath, "");
        long size = 0;
        Log.d("bobowa", "url=" + dirUrl);
        File dir = new File(Constants.videoSavePath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    Log.d("bobowa", "file.getName()=" + file.getName());
                    // The empty case needs its own branch because indexOf("") returns 0 and never
                    // -1, so an empty fragment would exclude every file.
                    if (!"".equals(dirUrl)) {
                        if (file.getName().indexOf("defaultring_001.mp4") == -1 && file.getName().indexOf(dirUrl) == -1) {
                            size += file.length();
                        }
                    } else {
                        if (file.getName().indexOf("defaultring_001.mp4") == -1) {
                            size += file.length();
                        }
                    }
                }
            }
        }
        return size;
    }

    @Override
    public void setListener() {
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_us:
                goAboutUs();
                break;
            case R.id.back:
                back();
                break;
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.feedback:
                goFeedback();
                break;
            case R.id.logout:
                if (LingGanData.loginUser != null && LingGanData.loginUser.isLogin()) {
                    doLogout();
                } else {
                    goLogin();
                }
                // The screen closes after either action, so it is not left behind the login screen
                // or shown again after logout.
                finish();
                break;
            default:
                break;
        }
    }

    private void clearCache() {
        // Tool.clearCache returns bytes; integer division truncates, so 1572864 bytes shows as 1MB
        // in the toast, unlike the two-decimal label.
        long sizeb = Tool.clearCache(this);
        long size = sizeb / 1024 / 1024;
        String text = getResources().getString(R.string.clear_cache) + size + "MB";
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        cacheSize.setText("0MB");
    }

    private void goFeedback() {
        FeedbackAPI.openFeedbackActivity();
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    private void goAboutUs() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    /**
     * Type 1 revokes WEIXIN, type 2 revokes both QQ and WEIXIN, type 3 revokes SINA, and any other
     * type revokes nothing. The global user is reset in every case, including when it was null.
     */
    private void doLogout() {
        if (LingGanData.loginUser != null)
            switch (LingGanData.loginUser.getLoginType()) {
                case 1:
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                    break;
                case 2:
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, null);
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                    break;
                case 3:
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, null);
                    break;
            }

        // The empty user is assigned before saveUser, so the saved state is the logged-out one;
        // clearUserData runs last.
        LingGanData.loginUser = new LoginUser();
        LingGanData.saveUser();
        LingGanData.clearUserData();
    }

    private void back() {
        finish();
        // These exit animations pair with the live_in1/live_in2 animations used when screens are
        // opened from here.
        overridePendingTransition(R.anim.live_out1, R.anim.live_out2);
    }

    /**
     * Back goes through back(); every other key reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
