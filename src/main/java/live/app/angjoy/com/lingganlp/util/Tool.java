/*
 * Static helpers with no shared state: a check for whether a service is running, a cache cleanup
 * of the video save directory, an installed-package check, and device and SIM queries. It also
 * fills placeholders in ad click and conversion URLs and finds a topic entry by id. Each method
 * works only from its arguments, system services, shared preferences and constants.
 */
package live.app.angjoy.com.lingganlp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.List;

import live.app.angjoy.com.lingganlp.constant.Constants;
import live.app.angjoy.com.lingganlp.i.entity.special_topic.Data;

public class Tool {

    /**
     * Looks at no more than 300 running services and matches the full class name exactly; a null
     * or empty name returns false.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;

        if ("".equals(className) || className == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(300);
        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Returns the total size in bytes of the files removed.
     */
    public static long clearCache(Context activity) {
        return clearFile(activity);
    }

    /**
     * Deletes only plain files directly inside Constants.videoSavePath and leaves subdirectories
     * alone. It keeps any file whose name contains the default ring name, and also any file whose
     * name contains the stored wallpaper path. Each file's size is added before it is deleted.
     */
    private static long clearFile(Context activity) {
        long size = 0;

        File file = new File(Constants.videoSavePath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            SharedPreferences sharedPreferences = activity.getSharedPreferences("linggan", Context.MODE_MULTI_PROCESS);
            // The directory prefix is stripped so that only the file name is matched. For example,
            // a stored path of videoSavePath + "a.mp4" keeps "a.mp4", while an empty stored value
            // leaves only the ring-name filter.
            String paperpath = sharedPreferences.getString("paperUrl", "").replace(Constants.videoSavePath, "");

            for (File f : files) {
                if (f.isFile()) {
                    if ("".equals(paperpath)) {
                        if (f.getName().indexOf(Constants.LINGGAN_DEFAULT_RING_NAME) == -1) {
                            size = size + f.length();
                            f.delete();
                        }
                    } else {
                        if (f.getName().indexOf(Constants.LINGGAN_DEFAULT_RING_NAME) == -1 && f.getName().indexOf(paperpath) == -1) {
                            size = size + f.length();
                            f.delete();
                        }
                    }
                }
            }
        }
        return size;
    }


    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, which means false
     * here. The GET_UNINSTALLED_PACKAGES flag also matches apps that were uninstalled but kept
     * their data.
     */
    public static boolean checkPackage(String packageName, Context cx) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            cx.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Any exception from the telephony call, such as a missing phone-state permission, leaves the
     * empty string. getDeviceId can also return null itself.
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    //0	未知
    //1	移动
    //2	联通
    //3	电信
    public static int getGDTcarrir(Context context) {
        // Compares the SIM's operator code with fixed values; any other code, a null operator or
        // an exception leaves 0.
        int carrir = 0;
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getSimOperator();

            if (operator != null) {
                if (operator.equals("46000") || operator.equals("46002")) {
                    /** 中国移动 **/
                    carrir = 1;
                } else if (operator.equals("46001")) {
                    /** 中国联通 **/
                    carrir = 2;
                } else if (operator.equals("46003")) {
                    /** 中国电信 **/
                    carrir = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carrir;
    }

    /**
     * replaceAll treats each placeholder as a regex, but these contain only letters and
     * underscores, so they match literally. The inserted numbers are plain digits. A null url is
     * returned as is.
     */
    public static String replaceGDTclick(String url, int width, int height, int downX, int downY, int upX, int upY) {
        if (url != null) {
            url = url.replaceAll("__WIDTH__", width + "");
            url = url.replaceAll("__HEIGHT__", height + "");
            url = url.replaceAll("__DOWN_X__", downX + "");
            url = url.replaceAll("__DOWN_Y__", downY + "");
            url = url.replaceAll("__UP_X__", upX + "");
            url = url.replaceAll("__UP_Y__", upY + "");
        }
        return url;
    }

    public static String replaceGDTConversionUrl(String url, String click_id, int action_id) {
        if (url != null) {
            url = url.replaceAll("__ACTION_ID__", action_id + "");
            // click_id is used as a regex replacement string, so a "$" or "\" in it would be read
            // as a group reference or escape rather than copied.
            url = url.replaceAll("__CLICK_ID__", click_id);
        }
        return url;
    }

    /**
     * Linear scan that returns the first entry whose id equals topic_id, or null when none does;
     * datas must not be null.
     */
    public static Data findTopicData(List<Data> datas, int topic_id) {
        for (Data data : datas) {
            if (data.getId() == topic_id) {
                return data;
            }
        }
        return null;
    }

}
