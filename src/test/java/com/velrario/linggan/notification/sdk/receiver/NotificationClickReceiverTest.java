/*
 * Tests what a tap on a pushed notification does, reusing boot, awaitThreads and the counters from
 * NotificationTimerServiceTest. tap sends the PendingIntent of a posted notification, waits for
 * the threads that starts, and returns the next activity the application started. One test taps
 * three messages that open a web page, an installed app and a deep link handled by
 * LogoNotificationActivity, and expects the three clicks counted in order. Two others follow the
 * download path for an app that is not installed, on wifi: one with an older file of the same name
 * in external storage, one resuming a half-written download from a server that ignores Range.
 */
package com.velrario.linggan.notification.sdk.receiver;

import static com.velrario.linggan.notification.sdk.service.NotificationTimerServiceTest.awaitThreads;
import static com.velrario.linggan.notification.sdk.service.NotificationTimerServiceTest.boot;
import static com.velrario.linggan.notification.sdk.service.NotificationTimerServiceTest.countedIds;
import static com.velrario.linggan.notification.sdk.service.NotificationTimerServiceTest.notificationManager;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import live.app.angjoy.com.lingganlp.activity.LogoNotificationActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.ServerTest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the notification of this message and returns what it started. */
    private Intent tap(int id) throws InterruptedException {
        awaitThreads(() -> {
            try {
                // Sending the PendingIntent runs what it wraps; checked exceptions are rethrown
                // unchecked because a Runnable cannot throw them.
                notificationManager().getNotification(id).contentIntent.send();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Idling inside the action lets the receiver run and start its threads there, so
            // awaitThreads sees them as new and joins them.
            shadowOf(Looper.getMainLooper()).idle();
        });
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tapsOpenTheirTargetsAndAreCounted() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.pushgame";
        // Makes message 102's target an installed package, so it is launched rather than
        // downloaded.
        shadowOf(app.getPackageManager()).installPackage(game);
        boot("860000000000001");
        // Server counts can carry over from other tests, so only clicks after this offset are
        // compared.
        int counted = countedIds("click").size();

        Intent web = tap(101);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/topic/7", web.getDataString());

        Intent open = tap(102);
        assertEquals("com.example.pushgame/com.example.pushgame.MainActivity", open.getComponent().flattenToString());

        Intent link = tap(103);
        assertEquals("lp://scheme_activity", link.getDataString());
        assertEquals(LogoNotificationActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // Built with that link, the activity stays open rather than finishing at once.
        assertFalse(Robolectric.buildActivity(LogoNotificationActivity.class, link).setup().get().isFinishing());

        assertEquals("[101, 102, 103]", countedIds("click").subList(counted, countedIds("click").size()).toString());
    }

    /**
     * The expected APK bytes come from the stub server's push seed, stored there base64-encoded
     * under the file's path.
     */
    private final byte[] apk = Base64.getDecoder().decode((String) ((Map<?, ?>) StubServer.seed("push").get("files")).get("/files/push/pushgame.apk"));

    /** FileProvider keeps each authority's roots in a static map, and each test has a files folder of its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is reached by reflection; clearing it makes the
        // provider compute its roots anew from this test's files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** On wifi, a tap on the message of an app that is not installed downloads it and installs the served APK. */
    private void tapDownloadsAndInstallsTheApp() throws Exception {
        // Marks the active network as connected wifi, the condition the download needs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        boot("860000000000001");

        Intent install = tap(102);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI names the root files_vic and the path download/pushgame.apk, which
        // together map to vic/download/pushgame.apk under the app's files folder, the file read on
        // the next line.
        assertEquals("content://live.app.velrario.com.lingganlp.fileprovider/files_vic/download/pushgame.apk", install.getDataString());
        // The installed file must match the served APK byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getFilesDir(), "vic/download/pushgame.apk").toPath()));
    }

    @Test
    public void tapOnAnAppNotInstalledDownloadsItOnWifiAndInstallsItAndNotAFileOfItsNameInTheSharedFolder() throws Exception {
        // An older file of the same name in external storage must not be installed in place of the
        // download.
        File shared = new File(Environment.getExternalStorageDirectory(), "vic/download/pushgame.apk");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), "an older pushgame.apk".getBytes());
        tapDownloadsAndInstallsTheApp();
    }

    @Test
    public void aDownloadResumedFromAServerThatSendsTheWholeFileInstallsTheApk() throws Exception {
        // A half-length .download file stands for an interrupted download that is to be resumed.
        File part = new File(app.getFilesDir(), "vic/download/pushgame.apk.download");
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), Arrays.copyOf(apk, apk.length / 2));
        // The server then answers a resumed request with the whole file, so the exact-bytes check
        // holds only if the half already on disk is not kept in front of it.
        server.ignoreRange = true;
        try {
            tapDownloadsAndInstallsTheApp();
        } finally {
            // Reset in finally so a failure does not leave the flag set for the tests that follow.
            server.ignoreRange = false;
        }
    }
}
