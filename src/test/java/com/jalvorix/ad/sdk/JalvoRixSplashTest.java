package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class JalvoRixSplashTest extends AdServerTest {
    private final List<String> heard = new ArrayList<>();
    private FrameLayout container;
    private TextView close;

    private void load(String codeId) {
        Activity activity = activity();
        container = new FrameLayout(activity);
        close = new TextView(activity);
        activity.setContentView(container);
        JalvoRixSplash splash = new JalvoRixSplash(container, close,
                new AdConfiguration.Builder().setCodeId(codeId).build(), 5000);
        splash.addListener(new JalvoRixSplashListener() {
            @Override
            public void onDismissed() {
                heard.add("dismissed");
            }

            @Override
            public void onADTick(int secondsLeft) {
                close.setText("点击关闭 " + secondsLeft);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                heard.add("failed");
            }

            @Override
            public void onAdShown() {
                heard.add("shown");
            }

            @Override
            public void onAdClick() {
                heard.add("click");
            }
        });
        splash.loadAd();
    }

    @Test
    public void showsTheServedAdCountsDownAndEndsOnTheCloseView() throws Exception {
        load("YOUR_AD_CODE_ID");
        waitFor(() -> heard.contains("shown"));
        ImageView image = (ImageView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertNotNull(image.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("点击关闭 4", close.getText().toString());

        image.performClick();
        close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[shown, click, dismissed]", heard.toString());
        waitFor(() -> server.events("ad_show").size() == 1 && server.events("ad_click").size() == 1);
        assertEquals("a1", server.events("ad_click").get(0).get("body").toString().replaceAll(".*ad=(\\w+).*", "$1"));
    }

    @Test
    public void endsDismissedWhenTheTimeIsUp() throws Exception {
        load("YOUR_AD_CODE_ID");
        waitFor(() -> heard.contains("shown"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[shown, dismissed]", heard.toString());
    }

    @Test
    public void endsFailedAloneWithoutAnAdForTheCodeId() throws Exception {
        load("no-such-code");
        waitFor(() -> !heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[failed]", heard.toString());
        assertEquals(0, container.getChildCount());
    }
}
