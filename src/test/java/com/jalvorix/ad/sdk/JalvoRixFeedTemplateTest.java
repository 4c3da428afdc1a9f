/*
 * Loads one feed ad for each of the seven template types the stub server serves, through the code
 * ids tpl-1 to tpl-7. For each, it checks that a single view of the matching template class
 * arrives and that it renders an image with the texts its layout has. It then clicks the view, and
 * checks that exposure comes before click and that the landing page opens. After the loop it waits
 * until the server has received the show and click tracking for all seven.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JalvoRixFeedTemplateTest extends AdServerTest {
    /**
     * Indexed by type - 1, so code id tpl-1 must yield TopImgBottomTxtTemplate.
     */
    private static final String[] TYPES = {"TopImgBottomTxtTemplate", "SingleImgTemplate", "LeftImgRightTxtTemplate",
            "LeftTxtRightImgTemplate", "BottomTxtTemplate", "BigImgTemplate", "MultiImgTemplate"};

    @Test
    public void deliversOneRenderedTemplateOfTheServedTypeAndReportsShowAndClick() throws Exception {
        Activity activity = activity();
        for (int type = 1; type <= 7; type++) {
            final List<IJalvoRixNativeAdView> views = new ArrayList<>();
            final List<String> heard = new ArrayList<>();
            JalvoRixFeedTemplate feed = new JalvoRixFeedTemplate(activity, new AdConfiguration.Builder().setCodeId("tpl-" + type).build());
            feed.addListener(new JalvoRixFeedTemplateListener() {
                @Override
                public void onFeedLoad(List<IJalvoRixNativeAdView> list) {
                    views.addAll(list);
                }

                @Override
                public void onRenderFail(String message) {
                    heard.add("fail");
                }

                @Override
                public void onADClosed(ViewGroup view) {
                }

                @Override
                public void onADExposure() {
                    heard.add("exposure");
                }

                @Override
                public void onADClicked() {
                    heard.add("click");
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    heard.add("failed");
                }
            });
            feed.loadAd();
            // The feed arrives on the SDK's threads, so the test polls until the listener has
            // filled views.
            waitFor(() -> !views.isEmpty());
            assertEquals(1, views.size());
            ViewGroup view = views.get(0).getOriginalView();
            assertEquals(TYPES[type - 1], view.getClass().getSimpleName());
            activity.setContentView(view);
            views.get(0).render();
            // The multi-image template (type 7) is checked through its third image.
            final ImageView image = (ImageView) view.findViewById(type == 7 ? R.id.iv_img_3 : R.id.iv_img);
            // Images load in the background. A drawable appearing shows that render finished.
            waitFor(() -> image.getDrawable() != null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            // Only the big-image template (type 6) has no title view.
            assertEquals(type == 6 ? null : "山间晨雾", title == null ? null : title.getText().toString());
            TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            // && binds tighter than ||, so the description is absent for types 2, 5 and 6, and
            // present for 1, 3, 4 and 7.
            assertEquals(type == 2 || type >= 5 && type != 7 ? null : "高清动态壁纸合集", desc == null ? null : desc.getText().toString());

            View target = view.findViewById(R.id.ll_main_layout);
            (target == null ? image : target).performClick();
            // Exposure must be heard before the click, and only once.
            assertEquals("[exposure, click]", heard.toString());
            // Every template served links to the same landing ad t1, which opens in
            // JalvoRixActivity's web view.
            assertEquals(server.url() + "/sdk/landing?ad=t1", openedPage(shadowOf(activity).getNextStartedActivity()));
        }
        // Tracking is sent from background threads, so the test waits for seven show hits and
        // seven click hits for t1, and for 14 records under ad_event.
        waitFor(() -> hits("show", "t1") == 7 && hits("click", "t1") == 7 && server.events("ad_event").size() == 14);
    }
}
