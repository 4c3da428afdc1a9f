/*
 * Checks that InterstitialLoader shows an ad in a dialog. Tapping the first child of the dialog's
 * content root must report shown then click, close the dialog, open the landing URL of ad n1 in a
 * started activity, and record one show and one click hit for it.
 */
package com.jalvorix.ad.sdk.third.wina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.AdServerTest;
import com.jalvorix.ad.sdk.JalvoRixAd;
import com.jalvorix.ad.sdk.JalvoRixAdListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InterstitialLoaderTest extends AdServerTest {

    @Test
    public void showsTheServedAdInADialogAndReportsShowAndClick() throws Exception {
        Activity activity = activity();
        final Heard heard = new Heard();
        JalvoRixAd<JalvoRixAdListener> ad = new JalvoRixAd<>(new FrameLayout(activity),
                new AdConfiguration.Builder().setCodeId("nC3Wo8h11686").build(), null);
        ad.addListener(heard);
        new InterstitialLoader().showInterstitial(ad, 0);
        waitFor(() -> !heard.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content frame's first child is the layout the dialog set, and its first child is the
        // view that gets tapped.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertEquals("[shown, click]", heard.toString());
        // The tap closes the dialog as well as reporting the click.
        assertFalse(dialog.isShowing());
        assertEquals(server.url() + "/sdk/landing?ad=n1", openedPage(shadowOf(activity).getNextStartedActivity()));
        waitFor(() -> hits("show", "n1") == 1 && hits("click", "n1") == 1);
    }
}
