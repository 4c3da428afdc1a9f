package live.app.angjoy.com.lingganlp.util;

import android.content.Context;

import live.app.angjoy.com.lingganlp.R;

/**
 * Checks and formats the texts the screens show or read.
 */
public class StrUtil {

	/** An 11-digit mainland mobile number, such as 13800138000. */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}

	/** Non-empty and only digits. */
	public static boolean isNumber(String str) {
		return str != null && str.matches("\\d+");
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}

	/** A count as shown: 9999 stays "9999", 12345 becomes "1.2万". */
	public static String getTextStr(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		return String.format("%.1f万", count / 10000f);
	}

	/** A price as shown: free when not above 0. */
	public static String getPriceStr(int price, Context context) {
		if (price <= 0) {
			return context.getString(R.string.price_free);
		}
		return context.getString(R.string.price, price);
	}
}
