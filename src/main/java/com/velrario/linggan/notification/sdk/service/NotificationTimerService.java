package com.velrario.linggan.notification.sdk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.velrario.linggan.notification.sdk.LingGanData;
import com.velrario.linggan.notification.sdk.entity.MessagePushEntity;
import com.velrario.linggan.notification.sdk.receiver.NotificationClickReceiver;
import com.velrario.linggan.notification.sdk.util.CommonFunctions;
import com.velrario.linggan.notification.sdk.util.HttpReceiver;
import com.velrario.linggan.notification.sdk.util.Res;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTimerService extends Service {
    private Timer timer;
    private Bitmap bitmap;
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            sendNotification((MessagePushEntity) msg.obj);
            return false;
        }
    };
    Handler handler = new Handler(callback);
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Log.d("bobowa", "1小时了");
            getNotificationData();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("bobowa", "onCreate");

        Res.setContext(getApplicationContext());
        LingGanData.initData(getApplicationContext());
        getNotificationData();
        startTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        stopTime();
        bitmap = null;
        Log.d("bobowa", "TimerService  onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void getNotificationData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject blacklist_jsonObject = HttpReceiver.getInstance().get_blacklist(LingGanData.imei, LingGanData.imsi);
                    Log.d("bobowa", "blacklist_jsonObject" + blacklist_jsonObject);
                    if (blacklist_jsonObject != null && blacklist_jsonObject.getInt("r") == 1) {
                        JSONObject notifi_json = HttpReceiver.getInstance().get_data(LingGanData.packageName, LingGanData.channel);
                        Log.d("bobowa", "notifi_json" + notifi_json);
                        if (notifi_json != null && notifi_json.getInt("r") == 1) {
                            JSONArray jsonArray = notifi_json.getJSONArray("d");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                MessagePushEntity messagePushEntity = new MessagePushEntity();
                                messagePushEntity.setId(o.getInt("a"));
                                messagePushEntity.setTitle(o.getString("b"));
                                messagePushEntity.setChannel(o.getString("c"));
                                int type = o.getInt("d");
                                messagePushEntity.setActId(type);
                                if (type == 1) {
                                    JSONObject dataObject = o.getJSONObject("e");
                                    String ext_Data = dataObject.getString("ext_data");
                                    messagePushEntity.setExt_data(ext_Data);

                                }

                                if (type == 2) {
                                    JSONObject dataObject = o.getJSONObject("e");
                                    String activity = dataObject.getString("activity");
                                    String app_package = dataObject.getString("package");
                                    String install_path = dataObject.getString("install_path");
                                    messagePushEntity.setData_activity(activity);
                                    messagePushEntity.setData_package(app_package);
                                    messagePushEntity.setData_install_path(install_path);
                                }
                                if (type == 3) {
                                    JSONObject dataObject = o.getJSONObject("e");
                                    String ext_Data = dataObject.getString("ext_data");
                                    messagePushEntity.setExt_data(ext_Data);

                                }
                                messagePushEntity.setIconPath(o.getString("f"));
                                messagePushEntity.setPackageName(o.getString("g"));
                                messagePushEntity.setSoundType(o.getInt("h"));
                                messagePushEntity.setMemo(o.getString("i"));

                                if (!CommonFunctions.isRecordSendId(messagePushEntity.getId())) {
                                    bitmap = CommonFunctions.returnBitmap(messagePushEntity.getIconPath());
                                    handler.sendMessage(handler.obtainMessage(0, messagePushEntity));
                                    Log.d("bobowa", "LingGanData.channel" + LingGanData.channel);
                                    HttpReceiver.getInstance().count_push(LingGanData.packageName, LingGanData.channel, "show", LingGanData.imei, LingGanData.imsi, messagePushEntity.getId());
                                    CommonFunctions.recordSendId(messagePushEntity.getId());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * 启动定时器
     */
    public void startTime() {

        //获取当前时间
        String formatType = "HH";
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        String time = sdf.format(new Date(System.currentTimeMillis())); // 当前小时
        System.out.println("aaa=" + time);

        //创建起始时间
        int hour = Integer.parseInt(time);
        if (hour == 23) {
            hour = 0;
        } else {
            hour = hour + 1;
        }
        Calendar calendar = Calendar.getInstance();

        //设置起始时间
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        //获取时间
        Date date = calendar.getTime();


        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 300000, 300000);//每五分钟执行一次
        }

    }

    /**
     * 销毁定时器
     */
    public void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void sendNotification(MessagePushEntity entity) {

        Intent i = new Intent(this, NotificationClickReceiver.class);   //点击时获取 设置的值
        i.putExtra("type", entity.getActId());
        i.putExtra("id", entity.getId());
        if (entity.getActId() == 1) {
            i.putExtra("ext_data", entity.getExt_data());
        }
        if (entity.getActId() == 2) {
            i.putExtra("data_package", entity.getData_package());
            i.putExtra("data_activity", entity.getData_activity());
            i.putExtra("data_install_path", entity.getData_install_path());
        }
        if (entity.getActId() == 3) {
            i.putExtra("ext_data", entity.getExt_data());
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, entity.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(Res.drawable("notification_icon"))
                .setContentTitle(entity.getTitle())
                .setContentText(entity.getMemo())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        int sound_type = entity.getSoundType();

        if (sound_type == 1) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);   //声音
        }
        if (sound_type == 2) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            mBuilder.setVibrate(new long[]{0, 200, 2000, 2500});
        }
        if (sound_type == 3) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            mBuilder.setVibrate(new long[]{0, 200, 2000, 2500});
        }
        if (sound_type == 4) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            mBuilder.setLights(Color.WHITE, 300, 0);
        }
        if (sound_type == 5) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            mBuilder.setLights(Color.WHITE, 300, 0);
        }
        if (sound_type == 6) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            mBuilder.setLights(Color.WHITE, 300, 0);
            mBuilder.setVibrate(new long[]{0, 200, 2000, 2500});
        }
        if (sound_type == 7) {
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setLights(Color.WHITE, 300, 0);
            mBuilder.setVibrate(new long[]{0, 200, 2000, 2500});
        }
        manager.notify(entity.getId(), mBuilder.build());
    }

}
