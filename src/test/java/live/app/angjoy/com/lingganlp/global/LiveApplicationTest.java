/*
 * Boots the app through DeviceApplication, which sets the IMEI and IMSI before
 * LiveApplication.onCreate runs. The test then checks the start-up effects: the image loader is
 * initialised, the WeChat API exists and the Umeng stub has logged its init. It also checks that
 * an anonymous login sets LingGanData.userId.
 */
package live.app.angjoy.com.lingganlp.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import live.app.angjoy.com.lingganlp.activity.AppServerTest;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;

@Config(application = DeviceApplication.class)
public class LiveApplicationTest extends AppServerTest {
    @Test
    public void startsAndLogsInAnonymouslyWithTheDeviceIds() throws Exception {
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(LiveApplication.getInstance().getWeixinAPI());
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        // userId stays 0 until the anonymous login has finished. After that, a second login with
        // the same ids, channel and version must give the same member id.
        waitFor(() -> LingGanData.userId != 0);
        // The server gives a device the same member id each time.
        assertEquals(HttpReceiver.getInstance().anonyLogin(DeviceApplication.IMEI, DeviceApplication.IMSI,
                LingGanData.chanels, LingGanData.versionName).getData().getUserId(), LingGanData.userId);
    }
}
