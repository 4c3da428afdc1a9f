/*
 * Walks the phone-number login against the stub server. It requests an SMS code, reads the code
 * the server recorded, checks that a wrong code is refused, then logs in and stores the profile
 * with saveUserInfo. The test then nulls LingGanData.loginUser and rebuilds it with loadUser, so
 * the profile can only come from SharedPreferences.
 */
package live.app.angjoy.com.lingganlp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import stubserver.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest extends ServerTest {
    @Test
    public void phoneLoginStoresTheProfile() throws Exception {
        HttpReceiver receiver = HttpReceiver.getInstance();
        assertEquals(1, receiver.getSmsCode("13800138000").getInt("r"));
        String code = (String) server.events("GetSmsCode").get(0).get("code");
        // Appending 1 makes the code wrong for certain; r is 0 on refusal and 1 on success.
        assertEquals("a wrong code is refused", 0, receiver.login(0, "13800138000", code + "1").getInt("r"));
        JSONObject reply = receiver.login(0, "13800138000", code);
        assertEquals(1, reply.getInt("r"));
        LoginHelper.saveUserInfo(4, reply.getJSONObject("d"), true);

        SharedPreferences prefs = CommonFunctions.getSharedPreferences();
        assertEquals(4, prefs.getInt("login_user_login_type", 0));
        // The server's default nickname is 用户 plus the last four digits of the phone: 13800138000
        // gives 用户8000.
        assertEquals("用户8000", prefs.getString("login_user_nickname", ""));
        LingGanData.loginUser = null;
        LingGanData.loadUser(null);
        assertTrue(LingGanData.loginUser.isLogin());
        assertEquals(reply.getJSONObject("d").getString("e"), LingGanData.loginUser.getOpenid());
    }
}
