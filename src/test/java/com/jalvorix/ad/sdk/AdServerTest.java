package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import stubserver.ServerTest;

/** The stand-in ad server for an SDK test class, and waits for what the SDK's threads bring about. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class AdServerTest extends ServerTest {

    /** Hears an ad's callbacks as words, and keeps the last tick. */
    public static class Heard extends ArrayList<String> implements JalvoRixSplashListener, JalvoRixLunBoListener {
        public int tick;

        @Override
        public void onAdShown() {
            add("shown");
        }

        @Override
        public void onAdClick() {
            add("click");
        }

        @Override
        public void onFailed(int errorCode, String message) {
            add("failed");
        }

        @Override
        public void onDismissed() {
            add("dismissed");
        }

        @Override
        public void onADTick(int secondsLeft) {
            tick = secondsLeft;
        }
    }

    @Before
    public void forgetEvents() {
        server.events.clear();
    }

    protected static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The page that JalvoRixActivity shows for intent. */
    protected static String openedPage(Intent intent) {
        assertEquals(JalvoRixActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(JalvoRixActivity.class, intent).setup().get();
        return shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.content_container)).getChildAt(0)).getLastLoadedUrl();
    }

    /** How many tracking hits of an event the server got for an ad. */
    protected static int hits(String event, String ad) {
        int n = 0;
        for (Map<String, Object> e : server.events("ad_" + event)) {
            n += ad.equals(e.get("ad")) ? 1 : 0;
        }
        return n;
    }

}
