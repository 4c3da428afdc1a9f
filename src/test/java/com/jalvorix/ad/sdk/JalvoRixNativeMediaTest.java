/*
 * Drives the native video ad end to end. player() loads the ad for code id video, waits for
 * onADLoad, asks the controller to start playback, and builds the JalvoRixNativeMediaActivity from
 * the intent that this starts. The @Before step registers the served video with the shadow media
 * player, so idling three seconds reaches its end. Callbacks go into heard in arrival order, and
 * server hits are checked per event name and ad id. The tests cover the end of playback opening
 * the landing activity, the landing HTML reaching the WebView whole, and the click and download
 * paths.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;
import com.jalvorix.ad.sdk.service.JalvoRixUpdateAppService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class JalvoRixNativeMediaTest extends AdServerTest {
    /**
     * Shared by every player() call within one test, so the callbacks of successive players pile
     * up in one list.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void videoOfThreeSeconds() {
        // MediaInfo(3000, 10) gives the video a 3000 ms duration and a 10 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/files/ad/v1.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 10));
    }

    /** Loads the served video and starts its player, as a caller does from an Activity. */
    private Activity player() throws Exception {
        Activity host = activity();
        final List<JalvoRixNativeMediaController> controllers = new ArrayList<>();
        JalvoRixNativeMedia media = new JalvoRixNativeMedia(host, new AdVideoConfiguration("video", 0, false, true));
        media.addListener(new JalvoRixNativeMediaListener() {
            @Override
            public void onADLoad(JalvoRixNativeMediaController controller) {
                controllers.add(controller);
            }

            @Override
            public void onVideoStart() {
                heard.add("start");
            }

            @Override
            public void onVideoEnd() {
                heard.add("end");
            }

            @Override
            public void onDownloadClick() {
                heard.add("download");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                heard.add("failed");
            }
        });
        media.loadAd();
        waitFor(() -> !controllers.isEmpty());
        controllers.get(0).startMediaPlayer();
        // Robolectric only records started activities, so the player activity is built here from
        // the recorded intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JalvoRixNativeMediaActivity.class.getName(), intent.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(JalvoRixNativeMediaActivity.class, intent).setup().get();
        // A short idle lets the player prepare and report onVideoStart before the caller looks at
        // heard.
        idle(100);
        return player;
    }

    @Test
    public void playsTheServedVideoAndOpensTheLandingPageAtItsEnd() throws Exception {
        Activity player = player();
        assertEquals("[start]", heard.toString());
        // Three seconds is the registered duration, so playback completes, onVideoEnd fires and
        // the player finishes itself.
        idle(3000);
        assertEquals("[start, end]", heard.toString());
        assertTrue(player.isFinishing());
        JalvoRixMediaGroundActivity landing = Robolectric.buildActivity(JalvoRixMediaGroundActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        // loadedPage reads the HTML the same way whether the activity passed it base64-encoded or
        // as plain data.
        assertTrue(loadedPage(landing.vWebView).contains("<h1>塔防新作</h1>"));
        waitFor(() -> hits("start", "v1") == 1 && hits("end", "v1") == 1);
    }

    /** The page that a WebView reads from its last loadData: the base64 decoded, or else a data URL's text up to its first '#'. */
    private static String loadedPage(WebView web) {
        ShadowWebView.LoadData last = shadowOf(web).getLastLoadData();
        // Plain data is cut at the first '#', so the next test, whose page has '#' in its CSS,
        // passes only when the page is base64-encoded: for example plain data would yield just
        // "<html><body><h1 style=\"color:" there.
        return "base64".equals(last.encoding) ? new String(Base64.getDecoder().decode(last.data), StandardCharsets.UTF_8) : last.data.split("#")[0];
    }

    @Test
    public void aLandingPageWithCssColoursIsReadWhole() throws Exception {
        // Registers a media object with the ZCMediaHost singleton before the landing activity is
        // built from an intent made by hand.
        ZCMediaHost.getInstance().setMedia(new JalvoRixNativeMedia(activity(), new AdVideoConfiguration("video", 0, false, true)));
        String html = "<html><body><h1 style=\"color:#e4393c\">塔防新作</h1><a href=\"download\">下载</a></body></html>";
        // The entity carries only landingHtml, under the extra key zc_web_video_entity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JalvoRixMediaGroundActivity.class)
                .putExtra("zc_web_video_entity", new RewardVideoEntity(new JSONObject().put("landingHtml", html)));
        assertEquals(html, loadedPage(Robolectric.buildActivity(JalvoRixMediaGroundActivity.class, intent).setup().get().vWebView));
    }

    @Test
    public void aClickOpensTheClickUrlLaunchesTheInstalledAppOrElseDownloadsIt() throws Exception {
        Activity player = player();
        // A tap on the main layout opens the ad's click URL on the stub server in a started
        // activity.
        player.findViewById(R.id.rl_main_layout).performClick();
        assertEquals(server.url() + "/sdk/landing?ad=v1", openedPage(shadowOf(player).getNextStartedActivity()));

        // Each scenario gets a fresh player, while heard keeps growing across them.
        player = player();
        player.findViewById(R.id.tv_download).performClick();
        // With the app not installed, the download button starts JalvoRixUpdateAppService rather
        // than an activity.
        Intent download = shadowOf(player).getNextStartedService();
        assertEquals(JalvoRixUpdateAppService.class.getName(), download.getComponent().getClassName());
        // The started service is only recorded, so it is created and given one start command
        // (flags 0, start id 1) here.
        Robolectric.buildService(JalvoRixUpdateAppService.class, download).create().startCommand(0, 1);
        // The install prompt is waited for, as it follows the download rather than the start
        // command at once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(heard.contains("download"));

        // Once a package named com.example.towers is installed, the same tap starts no service and
        // the player finishes, the launch path the test name gives.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.towers";
        shadowOf(player.getPackageManager()).installPackage(app);
        player = player();
        player.findViewById(R.id.tv_download).performClick();
        assertNull(shadowOf(player).getNextStartedService());
        assertTrue(player.isFinishing());
        // Three taps are made across the players, yet exactly one download hit and one click hit
        // for v1 are expected.
        waitFor(() -> hits("download", "v1") == 1 && hits("click", "v1") == 1);
    }
}
