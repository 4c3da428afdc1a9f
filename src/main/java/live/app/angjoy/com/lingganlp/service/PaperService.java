package live.app.angjoy.com.lingganlp.service;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import live.app.angjoy.com.lingganlp.util.CommonFunctions;

/**
 * Started by the "set" button with the extras paper (local video file), userid and videoid. It
 * keeps the file as the current wallpaper under paperUrl in the linggan preferences, which
 * VideoWallpaperService plays and the cache clearing spares, then opens the system's live
 * wallpaper preview on that engine.
 */
public class PaperService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String paper = (String) intent.getSerializableExtra("paper");
        CommonFunctions.getSharedPreferences().edit().putString("paperUrl", paper).commit();
        Intent chooser = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        chooser.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, VideoWallpaperService.class));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
