package live.app.angjoy.com.lingganlp.activity;

import static live.app.angjoy.com.lingganlp.activity.Screens.started;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import live.app.angjoy.com.lingganlp.util.PermissionUtil23;
import stubserver.ServerTest;

/** A test class of the app's screens against the stand-in server: the user's part on the splash, and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppServerTest extends ServerTest {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /** The user grants the splash's permission request; returns what the splash then starts, which must be of that type. */
    static Intent grantAndRoute(Activity splash, Class<?> to) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(PermissionUtil23.CODE, PERMISSIONS, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return started(splash, to);
    }
}
