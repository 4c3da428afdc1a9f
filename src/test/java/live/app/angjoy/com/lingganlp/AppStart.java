/*
 * Runs a loop of at most 100 rounds that follows the activity intents the app starts. Each round
 * either answers a permission request, logs an intent whose target lies outside the app and goes
 * no further with it, or builds the target activity, runs it for a second and captures the screen;
 * it then waits up to 60 times 200 ms for the next started activity. The loop ends when nothing is
 * started in that window or the round limit is reached. run alternates the paused main looper with
 * real sleeps so other threads also move.
 */
package live.app.angjoy.com.lingganlp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host runner behind the README's start command; not part of the test run. It does the device's part and no more:
 * gives the device ids that TelephonyManager reports, launches the launcher activity that the manifest declares (Robolectric
 * has created the manifest's application), grants the permissions an activity asks for, lets the looper and the activities
 * that the app starts run, and prints each screen it reaches (activity and visible texts) with a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server address is only printed, read from the linggan.server system property.
        System.out.println("server: " + System.getProperty("linggan.server"));
        TelephonyManager phone = (TelephonyManager) app.getSystemService(TelephonyManager.class);
        // Both ids are set before the launcher activity is built, so they are in place when the
        // app first reads them.
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSubscriberId("460000000000001");

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 0;
        Activity shown = null;
        // next turns null, ending the loop, when no activity follows within the wait below.
        for (int round = 0; round < 100 && next != null; round++) {
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            // A permission request is answered for the activity shown last instead of being
            // launched.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                grantAsked(app, shown);
            } else if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("leaves the app: " + next);
            } else {
                Class<?> type = Class.forName(target.activityInfo.name);
                // Built from the same intent, so the activity sees its data and extras.
                shown = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
                // Checked right after setup, as an activity may request permissions while it is
                // created or resumed.
                grantAsked(app, shown);
                run(1000);
                show(shown, ++screen);
            }
            // Up to 60 waits of 200 ms, 12 s of looper time, for the app to start another
            // activity; if none comes, next stays null.
            for (int wait = 0; wait < 60 && (next = shadowOf(app).getNextStartedActivity()) == null; wait++) {
                run(200);
            }
        }
    }

    /** Lets the main looper run for that long, with the app's background threads. */
    private static void run(long millis) throws InterruptedException {
        // Advances in 100 ms steps: run(1000) makes 10 steps, 1 s of looper time and about 200 ms
        // of real sleep.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads time, since advancing the looper's clock
            // does not run them.
            Thread.sleep(20);
        }
    }

    private static void grantAsked(Application app, Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked; if it is already granted the request
        // counts as answered.
        if (asked == null || app.checkSelfPermission(asked.requestedPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered by hand with every permission granted, as after a user allows
        // all of them.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName() + texts);
        // Math.max keeps the bitmap at least 1x1, as createBitmap rejects a zero width or height,
        // which a view not yet laid out has.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png);
    }

    private static void collect(View view, StringBuilder texts) {
        // Returning here skips the view and all its children; isShown is false when the view or
        // any ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; the walk is depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  text: ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
