/*
 * Checks the carousel. A JalvoRixLunBo built on a container loads the ads for code id lunbo and
 * shows them in a ViewPager with one page per ad that has an image. One show is expected for the
 * page on screen, the pager moves to the second page after three seconds, and a tap there reports
 * a click, opens that ad's landing URL in a started activity and is counted on the server.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;

public class JalvoRixLunBoTest extends AdServerTest {

    @Test
    public void showsTheServedAdsAsACarouselAndReportsShowAndClick() throws Exception {
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final Heard heard = new Heard();
        JalvoRixLunBo lunBo = new JalvoRixLunBo(container, new AdConfiguration.Builder().setCodeId("lunbo").build());
        lunBo.addListener(heard);
        lunBo.loadAd();
        waitFor(() -> !heard.isEmpty());
        // Lets the main looper run briefly so the pager is in the layout before it is looked up.
        idle(100);
        ViewPager pager = (ViewPager) container.findViewById(R.id.view_pager);
        // the served ad without an image gets no page
        assertEquals(2, pager.getAdapter().getCount());
        // Exactly one of the two ads has a show hit here, as only one page has been on screen.
        assertEquals(1, hits("show", "a1") + hits("show", "a2"));

        // After 3000 ms the pager has moved from item 0 to item 1.
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        final ImageView page = (ImageView) pager.getChildAt(1);
        // The click is made only once the page's image is in place.
        waitFor(() -> page.getDrawable() != null);
        page.performClick();
        assertEquals("[shown, click]", heard.toString());
        assertEquals(server.url() + "/sdk/landing?ad=a2", openedPage(shadowOf(activity).getNextStartedActivity()));
        waitFor(() -> hits("show", "a1") == 1 && hits("show", "a2") == 1 && hits("click", "a2") == 1);
    }
}
