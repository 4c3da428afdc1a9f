/*
 * Tests the "set" button that downloads a video and hands its file to PaperService, on the main
 * feed and on the preview pager. A first set on a feed video downloads it with a progress view,
 * refuses a second set while downloading, then starts the service and records the download. Later
 * sets of a downloaded video start the service at once; a Kuaishou page sets its own file without
 * recording an app download. Downloads the stub server breaks off free the button and, on a second
 * set, resume to a file of full length, both when the server ignores the resumed range and when it
 * honours it.
 */
package live.app.angjoy.com.lingganlp.activity;

import static live.app.angjoy.com.lingganlp.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.Constants;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.KuaiShouVideoEntity;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.service.PaperService;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import stubserver.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class SetPaperTest extends ServerTest {

    /** The PaperService start that the activity made, with its file. */
    static String paperStarted(Activity a) {
        // Takes the next started service from the activity's queue, so each call consumes one
        // start.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(PaperService.class.getName(), service.getComponent().getClassName());
        return (String) service.getSerializableExtra("paper");
    }

    @Test
    public void setDownloadsWithProgressRecordsItAndStartsPaperService() throws Exception {
        MainActivity a = MainActivityTest.start();
        VideoInfos video = (VideoInfos) LingGanData.recommendList.get(0);
        File local = new File(CommonFunctions.getLocalPath(video));
        // The local copy sits directly in Constants.videoSavePath, which ends in a slash.
        assertEquals(Constants.videoSavePath, local.getParent() + "/");
        assertFalse(local.exists());

        page(a).findViewById(R.id.btn_set).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.setview).getVisibility());
        // the download thread ends; its finish waits on the main looper, so a "set" now is one during the download
        long end = System.currentTimeMillis() + 20000;
        while (!local.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        page(a).findViewById(R.id.btn_set).performClick();
        assertEquals(a.getString(R.string.comment_seting), ShadowToast.getTextOfLatestToast());
        // The refused set must not start the service.
        assertNull(shadowOf(a).peekNextStartedService());

        until(() -> shadowOf(a).peekNextStartedService() != null);
        assertEquals(local.getPath(), paperStarted(a));
        // The stub serves a video file of 16 KiB plus the video's id in bytes, so the length shows
        // the whole file arrived.
        assertEquals(16 * 1024 + video.getId(), local.length());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.setview).getVisibility());
        Canvas canvas = new Canvas();
        a.findViewById(R.id.set_progress).draw(canvas);
        // The progress view's first drawn text is the percentage, at 100% once finished.
        assertEquals("100%", shadowOf(canvas).getDrawnTextEvent(0).text);
        until(() -> LingGanData.myDownloadList.contains(video));
        // Reloading from storage checks the download was saved, not only added to the list in
        // memory.
        LingGanData.loadDownloadList();
        assertTrue(LingGanData.myDownloadList.contains(video));

        // downloaded already: set starts at once, here and on the preview screen
        page(a).findViewById(R.id.btn_set).performClick();
        assertEquals(local.getPath(), paperStarted(a));

        // a Kuaishou page sets its own video and records no app video as downloaded
        swipeTo(a, 5);
        // the feed shuffles its Kuaishou entries: the page shows the one its slot names
        KuaiShouVideoEntity shown = LingGanData.kuaiShouEntity.getList().get((Integer) LingGanData.recommendList.get(5));
        page(a).findViewById(R.id.btn_set).performClick();
        until(() -> shadowOf(a).peekNextStartedService() != null);
        // The service gets the Kuaishou entry's id as a string under videoid.
        assertEquals("" + shown.getId(), shadowOf(a).peekNextStartedService().getSerializableExtra("videoid"));
        File kuaishou = new File(paperStarted(a));
        // The file's path is derived from the Kuaishou download URL for that id.
        assertEquals(CommonFunctions.getLocalPath(server.url() + "/files/ks/" + shown.getId() + ".mp4"), kuaishou.getPath());
        assertEquals(8 * 1024, kuaishou.length());
        Thread.sleep(1000); // what the download thread sends after its finish reaches the server
        // Every download count sent so far names the first video, so the Kuaishou set counted
        // nothing.
        for (Map<String, Object> e : server.events("CountSingDownload")) {
            assertEquals(video.getId(), ((Number) e.get("a")).intValue());
        }
        LingGanData.loadDownloadList();
        // After a reload the download list holds only the first video.
        assertEquals(Collections.singletonList(video), LingGanData.myDownloadList);

        LingGanData.setPreviewListData(new LinkedList<>(LingGanData.myDownloadList), video);
        PreviewActivity2 p = Robolectric.buildActivity(PreviewActivity2.class).setup().get();
        until(() -> playing(p));
        page(p).findViewById(R.id.btn_set).performClick();
        assertEquals(local.getPath(), paperStarted(p));
        // Setting an already downloaded video on the preview screen starts the service without
        // showing the progress view.
        assertEquals(View.INVISIBLE, p.findViewById(R.id.setview).getVisibility());

        // a download that breaks off frees "set" again; the second resumes against a server that sends the whole file
        swipeTo(a, 6);
        VideoInfos broken = (VideoInfos) LingGanData.recommendList.get(6);
        // Makes the server break off that file's transfer partway.
        server.cuts.put("/files/video/" + broken.getId() + ".mp4", 5000);
        page(a).findViewById(R.id.btn_set).performClick();
        until(() -> a.findViewById(R.id.setview).getVisibility() == View.INVISIBLE);
        // The broken download hides the progress view and shows the net_error toast.
        assertEquals(a.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        server.cuts.clear();
        // The second set resumes from the partial file; the server ignores the requested range and
        // sends the whole file, so a full-size result proves the partial bytes were replaced, not
        // appended to.
        server.ignoreRange = true;
        page(a).findViewById(R.id.btn_set).performClick();
        until(() -> shadowOf(a).peekNextStartedService() != null);
        assertEquals(16 * 1024 + broken.getId(), new File(paperStarted(a)).length());
        server.ignoreRange = false;

        // The same break and retry on the preview screen, this time with the server honouring the
        // resumed range.
        VideoInfos other = (VideoInfos) LingGanData.recommendList.get(2);
        server.cuts.put("/files/video/" + other.getId() + ".mp4", 5000);
        LingGanData.setPreviewListData(new LinkedList<>(Collections.singletonList(other)), other);
        PreviewActivity2 p2 = Robolectric.buildActivity(PreviewActivity2.class).setup().get();
        until(() -> playing(p2));
        page(p2).findViewById(R.id.btn_set).performClick();
        until(() -> p2.findViewById(R.id.setview).getVisibility() == View.INVISIBLE);
        server.cuts.clear();
        page(p2).findViewById(R.id.btn_set).performClick();
        until(() -> shadowOf(p2).peekNextStartedService() != null);
        assertEquals(16 * 1024 + other.getId(), new File(paperStarted(p2)).length());
    }
}
