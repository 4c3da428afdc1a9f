/*
 * Each start reads the reward-video entity from the intent and tells the media host the download
 * began. Then, on a new thread, it writes the fetched bytes to apk/<package>.apk under the cache
 * directory, turns that file into a content URI and opens the installer with read permission
 * granted. Any failure is only logged.
 */
package com.jalvorix.ad.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.jalvorix.ad.sdk.ZCMediaHost;
import com.jalvorix.ad.sdk.api.AdClient;
import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the app a reward video advertises ("key_data_rewardVideo") and hands the APK to the installer.
 */
public class JalvoRixUpdateAppService extends Service {
    private static final String TAG = "JalvoRixUpdateAppService";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final RewardVideoEntity entity = (RewardVideoEntity) intent.getSerializableExtra("key_data_rewardVideo");
        ZCMediaHost.getInstance().onDownloadStart(this, entity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(getCacheDir(), "apk");
                    dir.mkdirs();
                    File apk = new File(dir, entity.getPackageName() + ".apk");
                    FileOutputStream out = new FileOutputStream(apk);
                    out.write(AdClient.get(entity.getDownloadUrl()));
                    out.close();
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // paths configured for this authority; the catch below logs it like any other
                    // failure.
                    Uri uri = FileProvider.getUriForFile(JalvoRixUpdateAppService.this, JalvoRixFileProvider.authority(JalvoRixUpdateAppService.this), apk);
                    Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                } catch (Exception e) {
                    ZCLogger.e(TAG, "download failed: " + e.getMessage());
                }
                // Reached on success and failure alike; with its own start id, the service stops
                // only once no later start is pending.
                stopSelf(startId);
            }
        }).start();
        // If the process dies mid-download, the service isn't restarted for this intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
