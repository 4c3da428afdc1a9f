/*
 * Runs the login screen, which offers a phone number plus SMS code login and third-party platform
 * logins whose results arrive through an auth listener. Network calls run on plain worker threads.
 * They report back by posting message codes to a handler built with the activity, and that handler
 * shows toasts, moves focus or leaves the screen on the main thread. Both login paths store the
 * result through LoginHelper.saveUserInfo with a login type from 1 to 4 and a flag that is true
 * only when the screen was opened with logo_from equal to 1. The skip button, the back key and a
 * successful phone login all close the screen through back().
 */
package live.app.angjoy.com.lingganlp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UmengTool;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.Map;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.LoginHelper;
import live.app.angjoy.com.lingganlp.util.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for the callback below: a toast whose string resource id travels in msg.obj,
     * closing through back(), and moving focus to the code field.
     */
    private static final int SEND_MSG = 1;
    private static final int Login_finish = 2;
    private static final int SMS_REQUESTFOCUS = 3;

    private EditText inputPhoneNum;
    private EditText inputVaildNum;
    /**
     * Read from the launching intent's logo_from extra, and 0 when the extra is absent. A value of
     * 1 means the splash screen opened this one, which changes both the flag passed to
     * saveUserInfo and where back() goes.
     */
    int logo_from;
    /**
     * Set while an SMS code request is in flight; onClick ignores the send-code button while it is
     * true.
     */
    private boolean lock = false;
    /**
     * 登陆结果回调
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main thread, because the handler is created along with the activity, so
            // worker threads route every UI effect through here. Handled codes return true and
            // anything else returns false.
            switch (msg.what) {
                case SEND_MSG:
                    toast((Integer) msg.obj);
                    return true;
                case Login_finish:
                    back();
                    return true;
                case SMS_REQUESTFOCUS:/* 验证码输入框获取焦点 */
                    inputVaildNum.requestFocus();
                    return true;

            }
            return false;
        }
    };
    Handler handler = new Handler(callback);

    /**
     * 第三方登陆的回调
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Builds a log line from the returned key names only, one per line, without their
            // values.
            String showText = "";
            Iterator<String> iterator = data.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                showText += key + "\n";
            }
            Log.i("MainActivity", showText);

            // The login type comes from the platform: QQ gives 2, SINA gives 3, and anything else,
            // including WEIXIN, keeps 1. The phone login in doLogin uses 4.
            int loginType = 1;
            try {
                if (platform == SHARE_MEDIA.QQ) {
                    loginType = 2;
                } else if (platform == SHARE_MEDIA.SINA) {
                    loginType = 3;
                }
                // Maps platform fields to the short keys a to e. A gender of "女" becomes 2 and any
                // other value becomes 1. Key d takes uid for SINA and openid for the other
                // platforms.
                JSONObject json = new JSONObject();
                json.put("a", data.get("screen_name"));
                json.put("b", data.get("gender").equals("女") ? 2 : 1);
                json.put("c", data.get("profile_image_url"));
                if (loginType == 3) {
                    json.put("d", data.get("uid"));
                } else {
                    json.put("d", data.get("openid"));
                }
                json.put("e", data.get("iconurl"));

                if (logo_from == 1) {
                    LoginHelper.saveUserInfo(loginType, json, true);
                } else {
                    LoginHelper.saveUserInfo(loginType, json, false);
                }
                // For WEIXIN only, the union id and open id are also sent to the server on a
                // separate thread. This runs after saveUserInfo and reads LingGanData.userId at
                // that moment.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                HttpReceiver.getInstance().saveWXUnion("" + LingGanData.userId, data.get("unionid"), data.get("openid"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } catch (JSONException e) {
                // A JSONException anywhere in the try block stops the remaining steps and shows a
                // failure toast instead.
                e.printStackTrace();
                text("登录失败：数据获取错误！");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            text("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            text("授权取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logo_from = getIntent().getIntExtra("logo_from", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_app_login;
    }

    @Override
    public void initView() {
        inputPhoneNum = findViewById(R.id.input_phone_num);
        inputVaildNum = findViewById(R.id.input_vaild_num);
    }

    @Override
    public void setListener() {
        findViewById(R.id.skip).setOnClickListener(this);
        findViewById(R.id.weixin).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.sina).setOnClickListener(this);
        findViewById(R.id.getsms).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three platform buttons only show a toast saying the feature is not open. The
        // send-code button does nothing while a request is in flight.
        switch (v.getId()) {
            case R.id.skip: // 跳过登陆
                back();
                break;
            case R.id.weixin: // 微信登陆
                Toast.makeText(this, "未开通", Toast.LENGTH_SHORT).show();
                break;
            case R.id.qq: // QQ登陆
                Toast.makeText(this, "未开通", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sina: // 新浪登陆
                Toast.makeText(this, "未开通", Toast.LENGTH_SHORT).show();
                break;
            case R.id.getsms:// 获取验证码
                if (!lock)
                    getSmsCode();
                break;
            case R.id.login: // 登陆按钮
                doLogin();
                break;
        }
    }

    /**
     * 执行登陆逻辑
     */
    private void doLogin() {
        // Both inputs are checked on the main thread before any request: the phone number by
        // StrUtil.isMobileNO and the code by StrUtil.isNumber. Each failure shows its own error
        // toast and returns.
        if (!StrUtil.isMobileNO(inputPhoneNum.getText().toString())) {
            toast(R.string.error_phone);
            return;
        }
        if (!StrUtil.isNumber(inputVaildNum.getText().toString())) {
            toast(R.string.error_vaild_code);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request runs on a worker thread. A response with r equal to 1 counts as
                    // success, and the user data sits under d.
                    JSONObject json = HttpReceiver.getInstance().login(LingGanData.userId, inputPhoneNum.getText().toString(), inputVaildNum.getText().toString());
                    Log.d("bobowa", "json==" + json.getInt("r"));
                    if (json.getInt("r") == 1) {// 登陆成功
                        Log.d("bobowa", "logo_from=" + logo_from);
                        // Saved with login type 4; the flag is true only when the screen came from
                        // the splash.
                        if (logo_from == 1) {
                            LoginHelper.saveUserInfo(4, json.getJSONObject("d"), true);
                        } else {
                            LoginHelper.saveUserInfo(4, json.getJSONObject("d"), false);
                        }
                        LiveApplication.onEvent("3");
                        Log.d("bobowa", "11111111111111111=" + logo_from);
                        // Closing is posted rather than called directly, so back() runs on the
                        // main thread.
                        handler.sendEmptyMessage(Login_finish);
                    } else {
                        // Any other r value is reported as a wrong code, not as a server problem.
                        Message msg = new Message();
                        msg.what = SEND_MSG;
                        msg.obj = R.string.error_vaild_code;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A missing or malformed field in the response shows the server-busy toast.
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = SEND_MSG;
                    msg.obj = R.string.server_busy;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 使用第三方新浪登陆
     */
    private void doSinaLogin() {
        // Checks for the client app first. When it is present, this requests the user's platform
        // info, whose result arrives in authListener.onComplete, and then logs the string returned
        // by UmengTool.checkSinaBySelf.
        if (!CommonFunctions.isSinaClientAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_sina_install), Toast.LENGTH_SHORT).show();
        } else {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
            String weiboKey = UmengTool.checkSinaBySelf(this);
            Log.i("umeng", weiboKey);
        }
    }

    /**
     * 执行微信登陆逻辑
     */
    private void doWeixinLogin() {
        // Stops with a toast when the WEIXIN app is missing; otherwise the platform info request
        // reports to authListener, the same way as the QQ and SINA paths.
        if (!LiveApplication.getInstance().getWeixinAPI().isWXAppInstalled()) {
            Toast.makeText(this, getResources().getString(R.string.no_weixin_install), Toast.LENGTH_SHORT).show();
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * 执行QQ登陆逻辑
     */
    private void doQQLogin() {
        if (!CommonFunctions.isQQClientAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_qq_install), Toast.LENGTH_SHORT).show();
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through back(). Other keys return false without
        // reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    private void back() {
        // When opened from the splash (logo_from 1), the next screen starts first: LikeActivity
        // when LingGanData.first is set, otherwise MainActivity, and then this screen finishes. In
        // every other case the screen just finishes and plays an exit animation after finish().
        if (logo_from == 1) {// 返回主页面
            if (LingGanData.first) {
                startActivity(new Intent(this, LikeActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
            finish();
        } else {// 返回个人中心
            finish();
            overridePendingTransition(R.anim.live_out1, R.anim.live_out2);
        }
    }


    /**
     * 获取手机验证码
     */
    public void getSmsCode() {
        Log.d("bobowa", "getSmsCode");
        // The number is validated on the main thread; an invalid number shows the phone error
        // toast and sends nothing.
        if (StrUtil.isMobileNO(inputPhoneNum.getText().toString())) {
            // The lock is taken before the worker thread starts, and finally always releases it,
            // so a second tap sends nothing and a failed request does not leave the button dead.
            lock = true;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject json = HttpReceiver.getInstance().getSmsCode(inputPhoneNum.getText().toString());
                        // A null response, or r other than 1, counts as failure. On success the
                        // toast message is queued before the focus message, so they run in that
                        // order.
                        if (json != null && json.getInt("r") == 1) {
                            Log.d("bobowa", "in");
                            Message msg = new Message();
                            msg.what = SEND_MSG;
                            msg.obj = R.string.sms_has_send;
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(SMS_REQUESTFOCUS);
                        } else {
                            Message msg = new Message();
                            msg.what = SEND_MSG;
                            msg.obj = R.string.server_busy;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = SEND_MSG;
                        msg.obj = R.string.server_busy;
                        handler.sendMessage(msg);
                    }finally {
                        lock = false;
                    }
                }
            }).start();
        } else {
            toast(R.string.error_phone);
        }
    }


    /**
     * Takes a string resource id, as carried in SEND_MSG messages, while text() below takes a
     * literal string.
     */
    private void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no toast, focus change or back() runs after the activity
        // is gone. Worker threads already started are not stopped.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Used by the auth callbacks for fixed message strings.
     */
    private void text(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
