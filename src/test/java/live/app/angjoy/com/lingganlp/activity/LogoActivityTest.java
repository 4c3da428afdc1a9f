/*
 * Builds the splash with no permissions granted and follows each answer to its request. splash()
 * asserts the request itself: code PermissionUtil23.CODE, exactly the two PERMISSIONS, and the
 * logo visible while waiting. Granting both routes a logged-out user to login, or to the main
 * screen when the preferences hold login_user_login_type 4. Denying the second permission closes
 * the splash with a toast about storage.
 */
package live.app.angjoy.com.lingganlp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.util.PermissionUtil23;

/** The splash without the permissions it needs: it asks, then routes on or closes. */
public class LogoActivityTest extends AppServerTest {
    private LogoActivity splash() {
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Robolectric records the last requestPermissions call, so its code and names can be
        // checked here.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(PermissionUtil23.CODE, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logo).getVisibility());
        return splash;
    }

    @Test
    public void grantedRoutesALoggedOutUserToLogin() {
        LogoActivity splash = splash();
        Intent next = grantAndRoute(splash, LoginActivity.class);
        // The splash sets logo_from. Reading it with a default of 0 makes a missing extra fail the
        // check.
        assertEquals(1, next.getIntExtra("logo_from", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oneDeniedIsNamedAndTheSplashCloses() {
        LogoActivity splash = splash();
        // Result 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so only the second name,
        // write storage, is denied.
        splash.onRequestPermissionsResult(PermissionUtil23.CODE, PERMISSIONS, new int[]{0, -1});
        assertEquals("请开启读写手机存储权限", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // Idles for two seconds, longer than the 1200 ms grantAndRoute allows, so any delayed
        // start would already be queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Nothing is started after the permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreen() {
        // Storing login type 4 before the splash is built makes it take the logged-in route.
        RuntimeEnvironment.getApplication().getSharedPreferences("linggan", Context.MODE_PRIVATE).edit()
                .putInt("login_user_login_type", 4).commit();
        LogoActivity splash = splash();
        grantAndRoute(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
