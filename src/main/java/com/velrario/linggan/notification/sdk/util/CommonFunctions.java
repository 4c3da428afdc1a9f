package com.velrario.linggan.notification.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.velrario.linggan.notification.sdk.LingGanData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class CommonFunctions
{
	
	public static void installApk(String apkPath, Context context)
	{
		File apkfile = new File(apkPath);
		if (!apkfile.isFile())
		{
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, LingGanData.installKey, apkfile);
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apkfile);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}


	public static Bitmap returnBitmap(String url)
	{
		URL fileUrl = null;
		Bitmap bitmap = null;


		try
		{
			fileUrl = new URL(url);
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		}

		if (fileUrl == null)
		{
			return bitmap;
		}

		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) fileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (conn != null)
				conn.disconnect();
		}

		return bitmap;
	}

	public static boolean isRecordSendId(int notificationid) {
		Log.d("bobowa", "isRecordSendId" + notificationid);

		boolean isExist = false;
		String path = Environment.getExternalStorageDirectory().getPath() + "/vic/download/";
		File file = new File(path + "send_notification_id.txt");

		try {
			List<String> list = FileHelper.readAsList(file);
			if (list != null) {
				for (String s : list) {
					if (notificationid == Integer.parseInt(s)) {
						isExist = true;
					}
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("bobowa", "isRecordSendId" + notificationid + isExist);
		return isExist;
	}

	public static void recordSendId(int notificationid) {
		Log.d("bobowa", "recordSendId" + notificationid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/vic/download/";
		File file = new File(path + "send_notification_id.txt");

		try {
			FileHelper.write(file, notificationid + "", true, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


}
