package com.velrario.linggan.notification.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 需要用到的一些数据
 */
public class LingGanData {
    //安装包关键字
    public static String installKey="live.app.velrario.com.lingganlp.fileprovider";
    //需要返回的数值
    public static String imsi,imei,packageName="live.app.velrario.com.lingganlp",channel;

    private static ApplicationInfo appInfo;

    public static void initData(Context context){
        // 获取渠道
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("LG_SDK_PAY_CHANNEL");
            Log.d("bobowa", "channel1111111" + channel);
        }catch (Exception e){
        }
        if (channel == null) {
            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
                Log.d("bobowa", "channel22222222" + channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        Log.d("bobowa", "channel" + channel);

        // 获取 IMSI
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = telephonyManager.getSubscriberId() ;
        if (imsi == null) {
            imsi = "";
        }

        // 获取 IMEI
        imei = telephonyManager.getDeviceId();
    }
}
