package live.app.angjoy.com.lingganlp.global;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import live.app.angjoy.com.lingganlp.activity.AppServerTest;

/** The device's part before the app starts: the splash's permissions granted, and the ids TelephonyManager reports. */
public class DeviceApplication extends LiveApplication {
    public static final String IMEI = "860000000000001";
    public static final String IMSI = "460000000000001";

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(AppServerTest.PERMISSIONS);
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(IMEI);
        shadowOf(tm).setSubscriberId(IMSI);
        super.onCreate();
    }
}
