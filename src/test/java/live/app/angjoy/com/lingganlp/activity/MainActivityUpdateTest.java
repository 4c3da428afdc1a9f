/*
 * Routes the version endpoint to report version 2.0 with an APK served by the same server, then
 * checks the update window under two networks. On wifi, the update button downloads the file into
 * Constants.downloadFolder and relabels itself to install now; a second press starts the
 * installer. With the first network restored, a new MainActivity shows the window again, and its
 * button shows the no-wifi tip instead of downloading.
 */
package live.app.angjoy.com.lingganlp.activity;

import static live.app.angjoy.com.lingganlp.activity.MainActivityTest.ok;
import static live.app.angjoy.com.lingganlp.activity.MainActivityTest.start;
import static live.app.angjoy.com.lingganlp.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.Constants;
import stubserver.ServerTest;

/** The update window in MainActivity; a class of its own, as Constants keeps the first test's storage path. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest extends ServerTest {

    @Test
    public void newerVersionUpdatesOnWifiAndAsksOffWifi() {
        // The d field points the download at a path on the test server itself.
        server.route("/GetSoftLiveVersion_local", r -> ok(map("a", "2.0", "b", "更流畅", "c", 0, "d", server.url() + "/files/apk/app.apk", "e", 2)));
        MainActivity a = start();
        View window = a.findViewById(R.id.update_window);
        until(() -> window.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.update_title) + "2.0", ((TextView) a.findViewById(R.id.update_title)).getText().toString());
        assertEquals("更流畅", ((TextView) a.findViewById(R.id.update_info)).getText().toString());
        TextView button = a.findViewById(R.id.update_text);
        assertEquals(a.getString(R.string.common_update), button.getText().toString());

        ConnectivityManager net = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the second half.
        NetworkInfo mobile = net.getActiveNetworkInfo();
        // Switches to a connected wifi network before the update button is pressed.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        a.findViewById(R.id.update_btn).performClick();
        // The download runs in the background, so the test waits for the button's label to change.
        until(() -> window.getVisibility() == View.VISIBLE && button.getText().toString().equals(a.getString(R.string.common_update_immediately)));
        assertTrue(new File(Constants.downloadFolder + "app.apk").isFile());
        a.findViewById(R.id.update_btn).performClick();
        // The install intent is read from the application's shadow and is identified by the
        // package-archive MIME type.
        Intent install = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Back off wifi, the same update offer must ask before downloading.
        shadowOf(net).setActiveNetworkInfo(mobile);
        MainActivity b = start();
        until(() -> b.findViewById(R.id.update_window).getVisibility() == View.VISIBLE);
        b.findViewById(R.id.update_btn).performClick();
        // The no_wifi_tips view is shown at once on the press.
        assertEquals(View.VISIBLE, b.findViewById(R.id.no_wifi_tips).getVisibility());
    }
}
