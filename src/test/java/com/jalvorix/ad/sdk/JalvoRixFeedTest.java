/*
 * Exercises the feed loader against the stub ad server. load builds a JalvoRixFeed with a code id,
 * a 600x600 accepted image size and an ad count, collects whatever onFeedLoad hands over, and
 * returns once that list is non-empty. The first test binds the second loaded ad to a row view,
 * expects the show callback before the click callback, and then expects one ad_show and one
 * ad_click event on the server, with the show tagged by that ad's id. The second test checks that
 * the count asked for caps the result.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JalvoRixFeedTest extends AdServerTest {

    @Test
    public void deliversTheServedAdsWithImagesAndReportsShowAndClick() throws Exception {
        Activity activity = activity();
        // Three ads are asked for, but the assertions below expect only two back.
        List<JalvoRixNative> loaded = load(activity, 3);
        // the third served ad has no image and is left out
        assertEquals(2, loaded.size());
        // Image URLs come back absolute, on the stub server's base URL, so the expected value is
        // built from server.url().
        assertEquals(server.url() + "/files/ad/a2.png", loaded.get(1).getImageList().get(0).getImageUrl());
        assertEquals("星空延时摄影", loaded.get(1).getTitle());

        final List<String> heard = new ArrayList<>();
        FrameLayout row = new FrameLayout(activity);
        activity.setContentView(row);
        loaded.get(1).registerViewForInteraction(row, new JalvoRixNativeInteractionListener() {
            @Override
            public void onAdShow(JalvoRixNative ad) {
                heard.add("show " + ad.getTitle());
            }

            @Override
            public void onAdCreativeClick(View view, JalvoRixNative ad) {
            }

            @Override
            public void onAdClicked(View view, JalvoRixNative ad) {
                heard.add("click " + ad.getTitle());
            }
        });
        // Waiting for the show callback before clicking fixes the order in heard as show, then
        // click.
        waitFor(() -> !heard.isEmpty());
        row.performClick();
        assertEquals("[show 星空延时摄影, click 星空延时摄影]", heard.toString());
        // The callbacks being in heard does not show the reports reached the server, so the
        // server's event lists are waited on separately.
        waitFor(() -> server.events("ad_show").size() == 1 && server.events("ad_click").size() == 1);
        assertEquals("a2", server.events("ad_show").get(0).get("ad"));
    }

    @Test
    public void deliversNoMoreThanTheCountAskedFor() throws Exception {
        assertEquals(1, load(activity(), 1).size());
    }

    private List<JalvoRixNative> load(Activity activity, int count) throws Exception {
        final List<JalvoRixNative> loaded = new ArrayList<>();
        JalvoRixFeed feed = new JalvoRixFeed(activity, new AdConfiguration.Builder().setCodeId("YOUR_AD_CODE_ID")
                .setImageAcceptedSize(600, 600).setAdCount(count).build());
        feed.addListener(new JalvoRixFeedListener() {
            @Override
            public void onFeedLoad(List<JalvoRixNative> list) {
                loaded.addAll(list);
            }

            @Override
            public void onFailed(int errorCode, String message) {
            }
        });
        feed.loadAd();
        // onFailed records nothing, so a failed load never satisfies this condition.
        waitFor(() -> !loaded.isEmpty());
        return loaded;
    }
}
