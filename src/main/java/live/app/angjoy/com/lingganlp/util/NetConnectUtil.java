/*
 * Answers questions about the device's network from Android's ConnectivityManager and
 * TelephonyManager, and runs a static reachability probe. ping() blocks its thread in a loop that
 * resolves a fixed host and pings it every two seconds while probing is on. setIsPingRun turns
 * probing on and off, shutDownPing ends the loop, and isEnable() reports the last result. These
 * flags are volatile because they are written and read on different threads. The mobile-type
 * methods map TelephonyManager network types either to fast or slow, or to a 2G, 3G or 4G class.
 */
package live.app.angjoy.com.lingganlp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 判断网络情况
 * 
 *
 */

public class NetConnectUtil {
	/**
	 * Unknown network class
	 */
	public static final int NETWORK_CLASS_UNKNOWN = 0;
	/**
	 * wifi
	 */
	public static final int NETWORK_WIFI = 1;
	/**
	 * 2G 3G 4G
	 */
	public static final int NETWORK_CLASS_2_G = 2;
	public static final int NETWORK_CLASS_3_G = 3;
	public static final int NETWORK_CLASS_4_G = 4;

	private static final String TAG_PING = "ping";
	private static final String DOMAIN = "ping.service.example";
	/**
	 * Result of the last probe; set false when the host does not resolve and unchanged while
	 * probing is off.
	 */
	private static volatile boolean isEnable = false;
	/**
	 * Gate for probing: while it is false the loop keeps running but only sleeps.
	 */
	private static volatile boolean run = false;
	/**
	 * Checked only at the top of each round, so a shutdown takes effect after the current ping and
	 * sleep.
	 */
	private static volatile boolean isShutDownPing = false;
	/**
	 * Pause between rounds, in milliseconds.
	 */
	private static final long timeWait = 2000;

	public boolean isMobileConnected(Context context, long last,
			TelephonyManager mobileManager) {
		// True when the active network is Wi-Fi, or when mobile data is available and at least
		// 300000 ms (five minutes) have passed since last: with last taken 120000 ms ago the
		// result is false unless on Wi-Fi. Mobile uses isAvailable, not isConnected, and a null
		// context gives false.
		boolean result = false;
		if (context != null) {
			ConnectivityManager mgrConn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// 获取活动网络连接信息
			NetworkInfo info = mgrConn.getActiveNetworkInfo();
			// 判断是否为wifi
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				result = true;
			}

			info = mgrConn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null) {

				// 移动网络可用且距上次至少5分钟
				boolean isAvailable = info.isAvailable()
						&&
						(System.currentTimeMillis() - last) >= 5 * 60 * 1000;

				if (isAvailable) {
					result = true;
				}
			}
		}
		return result;
	}

	public boolean isMobileConnected(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 判断wifi是否连接
			NetworkInfo networkInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi is checked first, and mobile data only when Wi-Fi is not connected; a null
			// context gives false.
			if (networkInfo != null && networkInfo.isConnected()) {
				result = true;
			} else {
				// 判断手机数据是否连接
				networkInfo = connectivity
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (networkInfo != null && networkInfo.isConnected()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 是否为wifi
	 * @param context
	 * @return
	 */
	public boolean isWifi(Context context) {
		// Unlike the isMobileConnected overloads, this does not guard against a null context.
		ConnectivityManager mgrConn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgrConn.getActiveNetworkInfo();

		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 是否为移动数据
	 * @param context
	 * @return
	 */
	public boolean isMoblie(Context context) {
		ConnectivityManager mgrConn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgrConn.getActiveNetworkInfo();

		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
	
	public boolean isFastMobileNetwork(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// LTE and the 3G-class types count as fast; the 2G-class types, unknown and any type not
		// listed count as slow. This is the same split as getNetWorkClass: true exactly for its 3G
		// and 4G classes.
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return true;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return true;
		// Unknown
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		default:
			return false;
		}
	}

	public static void ping() {

		// 循环探测, 直到关闭
		while (!isShutDownPing) {
			// Each round starts a new process, so the finally below can destroy it.
			Process process = null;
			try {

				// Resolving every round follows DNS changes, and a failed lookup marks the network
				// unavailable even while probing is off.
				String address = getInetAddress(DOMAIN);
				if (address == null)
					isEnable = false;
				if (run && address != null) {
					// Sends one echo (-c 1) with a one-second deadline (-w 1) and an empty payload
					// (-s 0).
					process = Runtime.getRuntime().exec(
							"/system/bin/ping -c 1 -w 1 -s 0 " + address);
					InputStream input = process.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(input));
					StringBuffer stringBuffer = new StringBuffer();
					String content = "";
					// The output is drained before waitFor so that the child cannot stall on a
					// full pipe.
					while ((content = bufferedReader.readLine()) != null) {
						stringBuffer.append(content);
					}
					int status = process.waitFor();
					// Exit status 0 means a reply came back.
					if (status == 0) {
						isEnable = true;
					} else
						isEnable = false;

					bufferedReader.close();
					Log.d(TAG_PING, "ping:" + address + " isEnable=" + isEnable);
				} else
					Log.d(TAG_PING, "ping wait");
				// Sleeps on both paths, so the loop does not spin while probing is off.
				Thread.sleep(timeWait);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				// Exceptions are logged and the loop continues; an interrupt does not end it, only
				// shutDownPing(true) does.
				e.printStackTrace();
			} finally {
				if (process != null)
					process.destroy();
			}
		}

	}

	public static boolean isEnable() {
		return isEnable;
	}

	public static String getInetAddress(String domain) {
		try {
			// Returns the resolved address as text, or null when the name does not resolve.
			return InetAddress.getByName(domain).getHostAddress();
		} catch (UnknownHostException e) {
			Log.i(TAG_PING, "no host");
			return null;
		}
	}

	public static void setIsPingRun(boolean isRun) {
		Log.d(TAG_PING, "set ping run=" + isRun);
		NetConnectUtil.run = isRun;
	}

	public static void shutDownPing(boolean isShutDownPing) {
		NetConnectUtil.isShutDownPing = isShutDownPing;
		Log.d(TAG_PING, "set shutDownPing=" + isShutDownPing);
	}
	
	
	public static int getNetWorkClass(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// Maps types to classes: 1xRTT, CDMA, EDGE, GPRS and IDEN to 2G; the EVDO, HSPA, UMTS and
		// EHRPD types to 3G; LTE to 4G; anything else to unknown (0).
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NETWORK_CLASS_4_G;
		// Unknown
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		default:
			return NETWORK_CLASS_UNKNOWN;
		}
	}
	

}
