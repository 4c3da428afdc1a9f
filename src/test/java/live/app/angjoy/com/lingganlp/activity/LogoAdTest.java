/*
 * Runs the splash under DeviceApplication, where no permission request is made (asserted first),
 * and follows the ad the server serves. The test waits for the holder to hide and the ad container
 * to fill. It then checks the close button's countdown after about a second and waits for exactly
 * one impression event in the server's log. Nothing is started until the countdown has run out;
 * after five more seconds of looper time the splash routes to login.
 */
package live.app.angjoy.com.lingganlp.activity;

import static live.app.angjoy.com.lingganlp.activity.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.global.DeviceApplication;

/** The splash with its permissions granted: the served ad, its countdown, the impression count, then on. */
@Config(application = DeviceApplication.class)
public class LogoAdTest extends AppServerTest {
    @Test
    public void showsTheServedAdCountsItAndRoutesOnAfterIt() throws Exception {
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Under this application class the splash skips the permission request.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        waitFor(() -> splash.findViewById(R.id.splash_holder).getVisibility() == View.GONE);
        assertTrue(((ViewGroup) splash.findViewById(R.id.ad_container)).getChildCount() > 0);
        // 1.1 seconds of main-looper time takes one tick off the countdown, so the label reads 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("点击关闭 4", ((TextView) splash.findViewById(R.id.close)).getText().toString());
        // The impression is reported off the main thread, so the server's event log is polled.
        waitFor(() -> server.events("gdt").size() == 1);
        assertEquals("impression", server.events("gdt").get(0).get("d"));
        // The ad is still showing, so no next screen has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Five more seconds run the countdown out, which triggers the route to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        started(splash, LoginActivity.class);
    }
}
