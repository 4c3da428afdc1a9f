/*
 * Drives the full-screen video pager from a logged-in main screen through a queue of recommended
 * videos with one chosen to start. It checks in turn: paging, tap to pause and resume, a like that
 * fails and then one that succeeds, the comment panel's paging and sending, and two back presses.
 * The stub server from ServerTest is shared across the steps and can fail a chosen request once,
 * via failNext.
 */
package live.app.angjoy.com.lingganlp.activity;

import static live.app.angjoy.com.lingganlp.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import stubserver.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivity2Test extends ServerTest {

    @Test
    public void playsItsQueueLikesCommentsPausesAndBacksOutInTurn() throws Exception {
        // opened from the main screen, as the lists there do
        MainActivity main = MainActivityTest.start();
        logIn(main);
        // The recommend list also holds entries that are not VideoInfos, so only those are copied
        // into the queue.
        LinkedList<VideoInfos> queue = new LinkedList<>();
        for (Object o : LingGanData.recommendList) {
            if (o instanceof VideoInfos) {
                queue.add((VideoInfos) o);
            }
        }
        VideoInfos chosen = queue.get(3);
        // Fifty-one comments on the chosen video are more than the panel's first page of 50, so
        // scrolling to the end has one more to load.
        for (int i = 0; i < 51; i++) {
            HttpReceiver.getInstance().commentPublish(9, "评论" + i, "小红", chosen.getId(), 2, 1);
        }
        LingGanData.setPreviewListData(queue, chosen);
        PreviewActivity2 p = Robolectric.buildActivity(PreviewActivity2.class).setup().get();
        until(() -> playing(p));
        assertEquals(chosen.getNetUrl(), shadowOf(video(p)).getVideoURIString());
        // Page 1 shows the queue's first video, not queue.get(4), so the pager lists the chosen
        // video before the queue from its start.
        swipeTo(p, 1);
        assertEquals(queue.get(0).getNetUrl(), shadowOf(video(p)).getVideoURIString());
        swipeTo(p, 0);

        View tap = page(p).findViewById(R.id.clickview);
        tap.performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.preview_pause).getVisibility());
        // Pausing is expected to report an ad impression in the "pause" slot.
        until(() -> counted("pause"));
        tap.performClick();
        assertTrue(video(p).isPlaying());

        // a like that fails is not kept, so a later one is sent
        server.failNext.add("/interface/comment_publish");
        page(p).findViewById(R.id.btn_zan).performClick();
        // The failure is used up once the like's request has reached the server.
        until(() -> server.failNext.isEmpty());
        Thread.sleep(500); // the like's thread has the reply
        assertFalse(LingGanData.isLike(chosen));
        page(p).findViewById(R.id.btn_zan).performClick();
        ImageView heart = page(p).findViewById(R.id.img_zan);
        until(() -> shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.live_btn_zan2
                && LingGanData.myLikeList.contains(chosen));

        page(p).findViewById(R.id.btn_comment).performClick();
        View panel = p.findViewById(R.id.comment_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView comments = panel.findViewById(R.id.listview);
        ListAdapter list = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter();
        // Starts at 52, which is 50 of the 51 comments plus two ads.
        until(() -> list.getCount() == 52); // 50 and two ads
        scrollToEnd(comments);
        until(() -> list.getCount() == 53);
        // a send that fails takes its comment off the list and keeps the text for another send
        server.failNext.add("/interface/comment_publish");
        EditText edit = panel.findViewById(R.id.edittext);
        edit.setText("真好看");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The failed comment's row is removed again, leaving 53, and the text stays in the box for
        // the second send.
        until(() -> server.failNext.isEmpty() && list.getCount() == 53);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(() -> edit.length() == 0 && list.getCount() == 54);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only hides the comment panel; the second finishes the activity.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        until(() -> panel.getVisibility() == View.INVISIBLE);
        assertFalse(p.isFinishing());
        p.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(p.isFinishing());
    }
}
