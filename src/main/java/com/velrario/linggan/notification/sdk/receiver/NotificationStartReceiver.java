package com.velrario.linggan.notification.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velrario.linggan.notification.sdk.service.NotificationTimerService;

public class NotificationStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("bobowa","重新激活 "+intent.getAction());
        Intent intentService = new Intent(context,
                NotificationTimerService.class);
        context.startService(intentService);
    }
}
