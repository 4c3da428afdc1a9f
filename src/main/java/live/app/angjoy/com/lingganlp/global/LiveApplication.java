/*
 * Application subclass that exposes itself through a static instance and, only inside the process
 * named after the package, sets up analytics, the two sharing clients, image display options, the
 * image loader, a background anonymous login and further SDK ids. onCreate must call
 * isProcessNameNotNull before isAppProcess, because the first stores the name that the second
 * reads. Within initProcessCreate, options must be built before initImageLoader, which installs it
 * as the loader's default. The static onEvent helpers go through instance, so they need onCreate
 * to have run.
 */
package live.app.angjoy.com.lingganlp.global;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.qq.tencent.Tencent;
import com.jalvorix.ad.sdk.JalvoRixSDK;

import java.util.HashMap;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.analyze.LGAnalyze;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.constant.UmengShare;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.i.InterFaceConstant;
import live.app.angjoy.com.lingganlp.i.entity.login.LoginResult;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;

import org.json.JSONException;

public class LiveApplication extends Application {
    /**
     * Assigned at the start of onCreate and null before that.
     */
    public static LiveApplication instance;

    private String processName;

    private IWXAPI weixinAPI;
    private Tencent QQAPI;

    /**
     * Built only in initProcessCreate, so outside the main process both getters return null.
     */
    private DisplayImageOptions options, roundOptions;

    public IWXAPI getWeixinAPI() {
        return weixinAPI;
    }

    public Tencent getQQAPI() {
        return QQAPI;
    }

    /**
     * 返回图片加载设置
     */
    public DisplayImageOptions getDisplayImageOptions() {
        return options;
    }

    /**
     * 返回圆角图片加载设置
     */
    public DisplayImageOptions getDisplayImageRoundOptions() {
        return roundOptions;
    }

    public static LiveApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // If no process name is found, initProcessCreate does not run, whatever the process.
        if (isProcessNameNotNull()) {
            //只在主进程中初始化
            if (isAppProcess()) {
                initProcessCreate();
            }
        }
        // These analytics settings sit outside the process check, so they run in every process of
        // the app.
        Log.d("bobowa", "umeng init!!!");
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
    }

    private void initProcessCreate() {
        LGAnalyze.init(this);
        UmengShare.init();

        // Creation is skipped when a client already exists, but registration with the app id from
        // resources repeats on each call.
        if (weixinAPI == null)
            weixinAPI = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.WXAppId), false);
        weixinAPI.registerApp(getResources().getString(R.string.WXAppId));

        if (QQAPI == null)
            QQAPI = Tencent.createInstance(getResources().getString(R.string.QQAppId), this);

        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, which halves the memory per
        // bitmap; IN_SAMPLE_INT decodes at an integer subsampling factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.live_load_gray)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.live_load_gray)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.live_load_gray)        //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .cacheOnDisk(true)                            //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)                    //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();

        // Same settings as options, plus a displayer that draws images with a 100-pixel corner
        // radius.
        roundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.live_load_gray)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.live_load_gray)    //设置图片Uri为空或是错误的时候显示的图片
                .displayer(new RoundedBitmapDisplayer(100))  //是否设置为圆角，弧度为多少
                .showImageOnFail(R.drawable.live_load_gray)        //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .cacheOnDisk(true)                            //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)                    //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();

        // Must follow the builders above: the loader takes options as its default, and options
        // would still be null if this ran first.
        initImageLoader(getApplicationContext());

        // Without READ_PHONE_STATE no anonymous login runs and LingGanData.userId is left
        // unchanged.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            final String imei, imsi;
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
            imei = telephonyManager.getDeviceId();
            // The login is a network call, so it runs off the main thread; only a non-null result
            // whose code equals RESULT_OK (1) updates the shared LingGanData.userId, and a
            // JSONException is just printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LoginResult result = HttpReceiver.getInstance().anonyLogin(imei,
                                imsi, LingGanData.chanels, LingGanData.versionName);
                        if (result != null && result.getResult() == InterFaceConstant.RESULT_OK) {
                            LingGanData.userId = result.getData().getUserId();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        FeedbackAPI.init(instance, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");

        JalvoRixSDK.INSTANCE.setAppId(this, "YOUR_JALVORIX_APP_ID");

    }


    /**
     * Sets up the global loader: MD5 disk file names, 10 loader threads, a usage-frequency-limited
     * memory cache of 10 * 1024 * 1024 = 10,485,760 bytes, at most 10000 disk files, and one size
     * per image kept in memory.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.threadPoolSize(10);
        config.memoryCache(new WeakMemoryCache());
        config.memoryCache(new UsingFreqLimitedMemoryCache(10 * 1024 * 1024));
        config.diskCacheFileCount(10000);
        // Initialize ImageLoader with configuration.
        config.defaultDisplayImageOptions(options);
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Throws NullPointerException if processName was never set, which is why the lookup in
     * isProcessNameNotNull comes first.
     */
    private boolean isAppProcess() {
        return processName.equals(getPackageName());
    }

    /**
     * True for the secondary process named after the package with the ":wallpaper" suffix.
     */
    private boolean isPaperProcess() {
        return processName.equals(getPackageName() + ":wallpaper");
    }

    /**
     * Stores the current process name in processName as a side effect, then reports whether it was
     * found.
     */
    private boolean isProcessNameNotNull() {
        processName = CommonFunctions.getProcessName(this,
                android.os.Process.myPid());
        if (processName != null)
            return true;
        return false;
    }


    /**
     * Sends a named event to the analytics SDK through the application context; fails with
     * NullPointerException if called before onCreate.
     */
    public static void onEvent(String event) {
        MobclickAgent.onEvent(LiveApplication.getInstance().getApplicationContext(), event);
    }

    /**
     * Same as above, with string attributes attached to the event.
     */
    public static void onEvent(String event, HashMap<String, String> params) {
        MobclickAgent.onEvent(LiveApplication.getInstance().getApplicationContext(), event, params);
    }
}
