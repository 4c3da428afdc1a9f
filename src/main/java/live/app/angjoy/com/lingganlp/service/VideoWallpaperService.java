package live.app.angjoy.com.lingganlp.service;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

import live.app.angjoy.com.lingganlp.util.CommonFunctions;

/**
 * The app's live wallpaper, run by the system in the ":wallpaper" process. Its engine plays the
 * file kept under paperUrl by PaperService, looped and muted, while it is visible. The file is
 * read again each time the wallpaper shows, so a newly set video takes over then.
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;
        private String playing;

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!visible) {
                if (player != null) {
                    player.pause();
                }
                return;
            }
            String paper = CommonFunctions.getSharedPreferences().getString("paperUrl", "");
            if (player != null && paper.equals(playing)) {
                player.start();
                return;
            }
            release();
            playing = paper;
            player = new MediaPlayer();
            try {
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(paper);
                player.setLooping(true);
                player.setVolume(0, 0);
                player.prepare();
                player.start();
            } catch (IOException e) {
                release();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            if (isVisible()) {
                onVisibilityChanged(true);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
