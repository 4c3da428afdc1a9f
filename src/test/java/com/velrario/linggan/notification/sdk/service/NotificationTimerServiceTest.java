/*
 * Tests the polling notification service and provides helpers the receiver test reuses. boot
 * grants phone-state permission, sets the device and subscriber ids, sends the boot-completed
 * broadcast, checks it started NotificationTimerService, and creates that service inside
 * awaitThreads so its first poll and the notifications it posts are done on return. countedIds
 * reads the message ids under key f from the server's events for a status. The tests expect one
 * notification and one show count for each of three new messages on a first boot, no repeat on a
 * second poll, and nothing shown or counted for a blacklisted device id.
 */
package com.velrario.linggan.notification.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class NotificationTimerServiceTest extends ServerTest {
    /** Boots the device with these ids: the boot broadcast starts the service, whose first poll runs to its end. */
    public static ServiceController<NotificationTimerService> boot(String imei) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Reading the device id needs READ_PHONE_STATE, so it is granted before the ids are set.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(imei);
        shadowOf(tm).setSubscriberId("460001234567890");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the boot receiver, which records the service start that the next line reads back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationTimerService.class.getName(), started.getComponent().getClassName());
        ServiceController<NotificationTimerService> service = Robolectric.buildService(NotificationTimerService.class, started);
        // Creating the service is what starts its first poll; waiting for the threads it spawns
        // means the notifications exist when boot returns.
        awaitThreads(() -> service.create());
        return service;
    }

    /** Runs the action and waits (bounded) for the threads it starts to end, then for the main looper. */
    public static void awaitThreads(Runnable action) throws InterruptedException {
        // Snapshots the live threads so only those started by the action are joined.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads with Java's default Thread-N names are joined; named workers such as
            // pool threads are left running.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                // Each join is capped at 10 s, so two threads that never end delay the caller by
                // at most 20 s rather than hanging it.
                t.join(10000);
            }
        }
        // Runs what the joined threads posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ShadowNotificationManager notificationManager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static List<Notification> notifications() {
        return notificationManager().getAllNotifications();
    }

    /** The message ids the server counted under this status ("show", "click"), oldest first. */
    public static List<Object> countedIds(String status) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> e : server.events(status)) {
            ids.add(e.get("f"));
        }
        return ids;
    }

    @Test
    public void bootShowsEachNewMessageOnceAndCountsIt() throws Exception {
        ServiceController<NotificationTimerService> service = boot("860000000000001");

        Set<String> shown = new TreeSet<>();
        for (Notification n : notifications()) {
            // A TreeSet of title|text pairs is sorted and free of duplicates, so the assertion
            // does not depend on posting order.
            shown.add(n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals("[新游戏上线|点击下载安装, 本周热门壁纸|十款动态壁纸，点开看看, 灵感壁纸|今日壁纸已更新]", shown.toString());
        assertEquals("[101, 102, 103]", countedIds("show").toString());
        // The d field of a show report carries the device id set in boot.
        assertEquals("860000000000001", server.events("show").get(0).get("d"));

        // A second poll on the same service must post and count nothing more: still 3 of each.
        awaitThreads(() -> service.get().getNotificationData());
        assertEquals(3, notifications().size());
        assertEquals(3, countedIds("show").size());
    }

    @Test
    public void blacklistedDeviceGetsNone() throws Exception {
        // Taken first because the server's event lists may already hold counts from other tests.
        int counted = countedIds("show").size();
        boot("860000000000099");
        assertEquals(0, notifications().size());
        assertEquals(counted, countedIds("show").size());
    }
}
