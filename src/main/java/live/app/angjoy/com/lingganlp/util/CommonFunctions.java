package live.app.angjoy.com.lingganlp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import live.app.angjoy.com.lingganlp.constant.Constants;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;

/**
 * App-wide helpers: the "linggan" preferences, where videos are kept, versions, installing, images.
 */
public class CommonFunctions {

	public static SharedPreferences getSharedPreferences() {
		return LiveApplication.getInstance().getApplicationContext().getSharedPreferences("linggan", Context.MODE_MULTI_PROCESS);
	}

	/** A self-made video (type 1) stays where it is; a server video is kept under Constants.videoSavePath. */
	public static String getLocalPath(VideoInfos video) {
		if (video.getType() == 1) {
			return video.getDiyVideoPath();
		}
		return getLocalPath(video.getNetUrl());
	}

	public static String getLocalPath(String url) {
		return Constants.videoSavePath + MD5.md5(url) + ".mp4";
	}

	/** The local file when there is one, else the server's URL. */
	public static String getPlayUrl(VideoInfos video) {
		String local = getLocalPath(video);
		if (video.getType() == 1 || new File(local).exists()) {
			return local;
		}
		return video.getNetUrl();
	}

	public static String getVideoInfoPicUrl(VideoInfos video, boolean big) {
		if (video.getType() == 1) {
			return "file://" + video.getDiyPicPath();
		}
		return big ? video.getPicurlbig() : video.getPicurl();
	}

	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/** Below 0 when the remote version is newer. */
	public static int compareVersion(int local, int remote) {
		return local - remote;
	}

	/** Opens the installer in a new task, as the push SDK does. */
	public static void installApk(String path, Context context) {
		com.velrario.linggan.notification.sdk.util.CommonFunctions.installApk(path, context);
	}

	public static boolean isQQClientAvailable(Context context) {
		return isInstalled(context, "com.tencent.mobileqq");
	}

	public static boolean isSinaClientAvailable(Context context) {
		return isInstalled(context, "com.sina.weibo");
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Fits the video into the screen, keeping its aspect ratio. */
	public static void reSize(Context context, int width, int height, VideoView videoView) {
		if (width <= 0 || height <= 0) {
			return;
		}
		float scale = Math.min((float) Constants.WIDTH / width, (float) Constants.HEIGHT / height);
		ViewGroup.LayoutParams params = videoView.getLayoutParams();
		params.width = (int) (width * scale);
		params.height = (int) (height * scale);
		videoView.setLayoutParams(params);
	}

	/** A camera picture, sampled down to about the screen's width. */
	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, Constants.WIDTH));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Writes the bitmap as a JPEG into the file. */
	public static void sizeCompress(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}

	/** The first n items (all of them when there are fewer). */
	public static List subList(List list, int n) {
		return new ArrayList(list.subList(0, Math.min(n, list.size())));
	}
}
