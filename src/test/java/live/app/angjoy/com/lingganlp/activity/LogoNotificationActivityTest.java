/*
 * Resolves a VIEW intent for Constants.NOTIFICATION_HEAD through the package manager and expects
 * LogoNotificationActivity. Built from that same intent and granted its permissions, that activity
 * routes to login with logo_from 1, as the splash does.
 */
package live.app.angjoy.com.lingganlp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import live.app.angjoy.com.lingganlp.constant.Constants;

public class LogoNotificationActivityTest extends AppServerTest {
    @Test
    public void theDeepLinkOpensItAndItRoutesLikeTheSplash() {
        // NEW_TASK is the flag an intent needs when it is started from outside an activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.NOTIFICATION_HEAD)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(LogoNotificationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Intent next = grantAndRoute(Robolectric.buildActivity(LogoNotificationActivity.class, link).setup().get(), LoginActivity.class);
        assertEquals(1, next.getIntExtra("logo_from", 0));
    }
}
