/*
 * Tests the splash ad. load builds a JalvoRixSplash on a fresh container with a separate close
 * view and a 5000 ms limit, and starts loading. The cases are a shown ad that counts down, takes a
 * click and ends on the close view; the time running out; and a code id with no ad, which must end
 * in failure alone with nothing added to the container.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class JalvoRixSplashTest extends AdServerTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own Heard.
     */
    private final Heard heard = new Heard();
    private FrameLayout container;
    private TextView close;

    private void load(String codeId) {
        Activity activity = activity();
        container = new FrameLayout(activity);
        close = new TextView(activity);
        activity.setContentView(container);
        JalvoRixSplash splash = new JalvoRixSplash(container, close,
                new AdConfiguration.Builder().setCodeId(codeId).build(), 5000);
        splash.addListener(heard);
        splash.loadAd();
    }

    @Test
    public void showsTheServedAdCountsDownAndEndsOnTheCloseView() throws Exception {
        load("YOUR_AD_CODE_ID");
        waitFor(() -> heard.contains("shown"));
        // The ad image is the first child of the first view the splash adds to the container.
        ImageView image = (ImageView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertNotNull(image.getDrawable());
        idle(1100);
        // With a 5000 ms limit, 1100 ms in leaves the last tick at 4 (5 counted down by one full
        // second).
        assertEquals(4, heard.tick);

        image.performClick();
        close.performClick();
        // Idling past the 5000 ms limit after the close tap must not add a second dismissed.
        idle(6000);
        assertEquals("[shown, click, dismissed]", heard.toString());
        waitFor(() -> server.events("ad_show").size() == 1 && server.events("ad_click").size() == 1);
        assertEquals("a1", server.events("ad_click").get(0).get("ad"));
    }

    @Test
    public void endsDismissedWhenTheTimeIsUp() throws Exception {
        load("YOUR_AD_CODE_ID");
        waitFor(() -> heard.contains("shown"));
        idle(6000);
        assertEquals("[shown, dismissed]", heard.toString());
    }

    @Test
    public void endsFailedAloneWithoutAnAdForTheCodeId() throws Exception {
        load("no-such-code");
        waitFor(() -> !heard.isEmpty());
        // Idling past the limit checks that no dismissed follows a failure.
        idle(6000);
        assertEquals("[failed]", heard.toString());
        assertEquals(0, container.getChildCount());
    }
}
