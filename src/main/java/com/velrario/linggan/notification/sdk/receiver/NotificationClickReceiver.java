package com.velrario.linggan.notification.sdk.receiver;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.velrario.linggan.notification.sdk.LingGanData;
import com.velrario.linggan.notification.sdk.lisenter.OnFileDownloadListener;
import com.velrario.linggan.notification.sdk.util.CommonFunctions;
import com.velrario.linggan.notification.sdk.util.DownloadFile;
import com.velrario.linggan.notification.sdk.util.HttpReceiver;
import live.app.angjoy.com.lingganlp.util.NetConnectUtil;

import java.io.File;
import java.net.MalformedURLException;

/**
 * 通知栏点击事件
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    private final int VV_2_WEB = 15;
    private final int VV_2_APP = 16;
    private static final int OPEN_NOTIFICATION_APP = 17;
    private static final int OPEN_APP = 21;
    private static final int OPEN_TOAST = 23;
    private static final int INSTALL_APP = 24;
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case VV_2_WEB:
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(ext_data);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                    break;
                case VV_2_APP:
                    openApp(data_package,data_activity,data_install_path);
                    break;
                case OPEN_NOTIFICATION_APP:
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(ext_data));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                    break;
                case OPEN_APP:
                    try {
                        Intent appIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        ComponentName cn = new ComponentName(data_package, data_package+ data_activity);
                        appIntent.setComponent(cn);
                        appIntent.setData(Uri.parse("package:"+context.getPackageName()));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        context.startActivity(appIntent);
                    } catch (ActivityNotFoundException ane) {

                    }

                    break;
                case OPEN_TOAST:
                    Toast.makeText(context, (String) msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                case INSTALL_APP:
                    CommonFunctions.installApk(localFileUrl, context);
                    break;
            }
            return false;
        }
    };

    private String data_package;
    private String data_activity;
    private String data_install_path;
    Handler handler = new Handler(callback);
    private Context context;
    private String title;
    private String act;
    private String content;
    private int type;
    private int id;
    private int act_id;
    private boolean isVideo = false;
    private String ext_data;
    public String actionDownloadFolder;
    private String localFileUrl;

    private DownloadFile downloadFile;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("bobowa", " " + intent.getIntExtra("type", 0));
        this.context = context;
        actionDownloadFolder = context.getFilesDir().getPath() + "/vic/download/";
        type = intent.getIntExtra("type", 0);
        id = intent.getIntExtra("id", 0);

        /*用浏览器打开 ext_data*/
        if (type == 1) {
            Log.d("bobowa", " " + intent.getStringExtra("ext_data"));
            ext_data = intent.getStringExtra("ext_data");
            handler.sendEmptyMessage(VV_2_WEB);
        }
        /*打开或下载应用*/
        if (type == 2) {
            Log.d("bobowa", " " + intent.getStringExtra("data_package"));
            Log.d("bobowa", " " + intent.getStringExtra("data_activity"));
            Log.d("bobowa", " " + intent.getStringExtra("data_install_path"));
            data_package = intent.getStringExtra("data_package");
            data_activity = intent.getStringExtra("data_activity");
            data_install_path = intent.getStringExtra("data_install_path");
            handler.sendEmptyMessage(VV_2_APP);
        }
        /*打开 ext_data*/
        if (type == 3) {
            Log.d("bobowa", " " + intent.getStringExtra("ext_data"));
            ext_data = intent.getStringExtra("ext_data");
            handler.sendEmptyMessage(OPEN_NOTIFICATION_APP);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpReceiver.getInstance().count_push(LingGanData.packageName,
                        LingGanData.channel,
                        "click",
                        LingGanData.imei,
                        LingGanData.imsi,
                        id);
            }
        }).start();
    }

    public void openApp(String packageName,String activityName,String installUrl) {

        data_package = packageName;
        data_activity = activityName;
        if (checkPackage(data_package)) {
            Log.d("bobowa", "1111");
            handler.sendEmptyMessage(OPEN_APP);
            //启动
        } else {
            if (!new NetConnectUtil().isMobileConnected(context)) {
                Message message = new Message();
                message.what = OPEN_TOAST;
                message.obj = "无网络连接！";
                handler.sendMessage(message);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("bobowa", "22222");
                        synchronized (this) {
                            downloadFile = new DownloadFile(actionDownloadFolder
                                    + getAppName(installUrl), installUrl);
                            localFileUrl = actionDownloadFolder + getAppName(installUrl);
                            File file = new File(localFileUrl);
                            downloadFile.setListener(new OnFileDownloadListener() {

                                @Override
                                public void onDownloadStart() {
                                    Message message = new Message();
                                    message.what = OPEN_TOAST;
                                    message.obj = "开始下载app！";
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void onDownloadPause() {
                                }

                                @Override
                                public void onDownloadFinish() {
                                    Log.d("bobowa", "333333");
                                    handler.sendEmptyMessage(INSTALL_APP);
                                }

                                @Override
                                public void onDownload(long length) {
                                }
                            });
                            try {
                                if (file.exists()) {
                                    Log.d("bobowa", "44444");
                                    handler.sendEmptyMessage(INSTALL_APP);
                                } else {
                                    if (new NetConnectUtil().isWifi(context)) {
                                        Log.d("bobowa", "5555");
                                        downloadFile.download();
                                    }
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }
    }

    public static String getAppName(String url){
        String[] parts=url.split("/");
        return parts[parts.length-1];
    }

    /**
     * 检查包是否存在
     */
    public boolean checkPackage(String packname) {
        if (packname == null || "".equals(packname))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packname,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
