/*
 * Builds a content item from JSON whose exposure and click URLs point at the stub server's track
 * endpoint for ad c1 and differ only in ev. The item exposes the title, description and image URL
 * from the JSON, reports its exposure without any explicit call, and on handleClick opens the
 * detail URL and hits the click URL while the exposure count stays at one.
 */
package com.jalvorix.ad.sdk.third.wina.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalvorix.ad.sdk.AdServerTest;
import com.jalvorix.ad.sdk.api.bean.wina.content.WinaContent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class SingleImageContentItemTest extends AdServerTest {

    @Test
    public void reportsItsExposureOnceWhenReadAndItsClickOpensTheDetailPage() throws Exception {
        Activity activity = activity();
        // Appending show or click gives for example .../sdk/track?ad=c1&ev=show, which
        // hits("show", "c1") matches.
        String track = server.url() + "/sdk/track?ad=c1&ev=";
        SingleImageContentItem item = new SingleImageContentItem(activity, new WinaContent(new JSONObject()
                .put("title", "壁纸设置教程").put("description", "三步设为桌面").put("imageUrl", server.url() + "/files/ad/c1.png")
                .put("detailUrl", server.url() + "/sdk/landing?ad=c1")
                .put("exposureUrls", new JSONArray().put(track + "show"))
                .put("clickUrls", new JSONArray().put(track + "click"))));
        assertEquals("壁纸设置教程", item.getTitle());
        assertEquals("三步设为桌面", item.getDescription());
        assertEquals(server.url() + "/files/ad/c1.png", item.getImageUrls().get(0));
        // Nothing here reports the exposure; the hit follows from building the item and reading
        // its fields.
        waitFor(() -> hits("show", "c1") == 1);

        item.handleClick(new View(activity));
        assertEquals(server.url() + "/sdk/landing?ad=c1", openedPage(shadowOf(activity).getNextStartedActivity()));
        waitFor(() -> hits("click", "c1") == 1);
        // The click must not report the exposure a second time.
        assertEquals(1, hits("show", "c1"));
    }
}
