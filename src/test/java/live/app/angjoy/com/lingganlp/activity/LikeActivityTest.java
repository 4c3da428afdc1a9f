/*
 * Checks where the skip button on the login screen leads, depending on the "First" flag in the
 * "linggan" preferences. Both tests reach that screen the same way through loginFromSplash: build
 * the splash, grant its permissions with grantAndRoute, then build the login screen from the
 * intent the splash started. With no flag stored, skip opens the likes screen, where two tapped
 * labels are saved and then read back through LingGanData. With "First" stored as false, skip goes
 * straight to the main screen.
 */
package live.app.angjoy.com.lingganlp.activity;

import static live.app.angjoy.com.lingganlp.activity.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.LingGanData;

/** Skipping login from the splash: the first run asks for the user's likes, later runs go to the main screen. */
public class LikeActivityTest extends AppServerTest {
    /** From the launcher, permissions granted, to the login screen it routes to. */
    private static LoginActivity loginFromSplash() {
        // grantAndRoute already asserts that the splash started LoginActivity. The intent it
        // returns carries whatever the splash put in it, so the login screen is built from that
        // intent and not from a bare one.
        Intent next = grantAndRoute(Robolectric.buildActivity(LogoActivity.class).setup().get(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    @Test
    public void firstRunKeepsTheChosenLikesThenOpensTheMainScreen() throws Exception {
        LoginActivity login = loginFromSplash();
        // No "First" flag is stored in this test, which the other test contrasts by storing it as
        // false.
        login.findViewById(R.id.skip).performClick();
        // The login screen closes itself as it hands over.
        assertTrue(login.isFinishing());
        // started() asserts that the next started activity is LikeActivity and returns its intent,
        // which is then used to build the likes screen.
        LikeActivity like = Robolectric.buildActivity(LikeActivity.class, started(login, LikeActivity.class)).setup().get();
        LabelsView labels = like.findViewById(R.id.like_list);
        // The labels fill in after the screen is set up, so the test waits for all eight before
        // clicking by index.
        waitFor(() -> labels.getChildCount() == 8);
        // Indexes 1 and 3 are the second and fourth labels, and the expected list below holds them
        // in that order.
        labels.getChildAt(1).performClick();
        labels.getChildAt(3).performClick();
        like.findViewById(R.id.like_ok).performClick();

        started(like, MainActivity.class);
        assertTrue(like.isFinishing());
        // getLocaluserPersionList is called before userPersionList is read, so the assertion sees
        // the list as that call leaves it.
        LingGanData.getLocaluserPersionList();
        assertEquals(Arrays.asList("风景", "自拍"), LingGanData.userPersionList);
    }

    @Test
    public void laterRunsOpenTheMainScreenAtOnce() {
        // commit() writes synchronously, so the flag is in place before the splash reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("linggan", Context.MODE_PRIVATE).edit()
                .putBoolean("First", false).commit();
        LoginActivity login = loginFromSplash();
        login.findViewById(R.id.skip).performClick();
        // With the flag false, no likes screen comes in between.
        started(login, MainActivity.class);
    }
}
