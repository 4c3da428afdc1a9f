/*
 * Runs PaperService and VideoWallpaperService under Robolectric, with no server. set() starts
 * PaperService with a video path, user id and video id, then returns the activity the service
 * launched. The first test checks that the path is kept in the linggan preferences. It also checks
 * that the launched intent is the live-wallpaper change action naming VideoWallpaperService. The
 * second test creates a wallpaper engine, records every MediaPlayer Robolectric builds, and
 * follows playback through hide and show and a switch to a second file.
 */
package live.app.angjoy.com.lingganlp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import live.app.angjoy.com.lingganlp.constant.Constants;

@RunWith(RobolectricTestRunner.class)
public class PaperServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts PaperService as the "set" button does and returns the activity it opened. */
    private Intent set(String paper) {
        Intent intent = new Intent(app, PaperService.class);
        intent.putExtra("paper", paper);
        intent.putExtra("userid", "7");
        intent.putExtra("videoid", "12");
        // No flags and start id 1. The results are read right after, so the service must act
        // within onStartCommand.
        Robolectric.buildService(PaperService.class, intent).create().startCommand(0, 1);
        // Registers media info for the path, with a 3000 ms duration and 0 ms preparation delay.
        // Without it, Robolectric's ShadowMediaPlayer rejects the data source. Registering after
        // the service starts still works because the player is only built once the engine is
        // shown.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paper), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void keepsTheFileAndOpensTheLiveWallpaperPreviewOnTheEngine() {
        Intent opened = set(Constants.videoSavePath + "a.mp4");

        // The kept path sits under the paperUrl key; the second test shows the engine playing the
        // file stored there.
        assertEquals(Constants.videoSavePath + "a.mp4",
                app.getSharedPreferences("linggan", Context.MODE_MULTI_PROCESS).getString("paperUrl", ""));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, opened.getAction());
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                opened.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Exactly one service in the app's own package answers the WallpaperService interface, so
        // the system can offer VideoWallpaperService as a live wallpaper.
        assertEquals(1, app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).size());
    }

    @Test
    public void enginePlaysTheKeptFileLoopedAndMutedWhileVisible() {
        final List<MediaPlayer> players = new ArrayList<>();
        // The create listener collects each player as it is constructed, reaching players the
        // engine makes internally. Index 0 is the first file's player and index 1 the one built
        // after the switch.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        set(Constants.videoSavePath + "a.mp4");
        // The calls follow the system's order: the engine is created, then its surface, then it is
        // made visible.
        WallpaperService.Engine engine = Robolectric.setupService(VideoWallpaperService.class).onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);

        MediaPlayer a = players.get(0);
        assertEquals(DataSource.toDataSource(Constants.videoSavePath + "a.mp4"), shadowOf(a).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a).getState());
        assertTrue(a.isLooping());
        // Both channel volumes are 0, so the wallpaper plays silently.
        assertEquals(0f, shadowOf(a).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(a).getRightVolume(), 0f);

        engine.onVisibilityChanged(false);
        assertFalse(a.isPlaying());
        engine.onVisibilityChanged(true);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a).getState());

        set(Constants.videoSavePath + "b.mp4");
        // Setting b.mp4 only changes the stored path. The engine acts on it at the next hide and
        // show: it releases the old player, whose state is then END, and starts a new one on
        // b.mp4.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a).getState());
        assertEquals(DataSource.toDataSource(Constants.videoSavePath + "b.mp4"), shadowOf(players.get(1)).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }
}
