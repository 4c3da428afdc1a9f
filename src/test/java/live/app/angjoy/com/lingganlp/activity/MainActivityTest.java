/*
 * Drives the main video feed against the test server. start() clears the shared recommendList,
 * loads the splash data, routes the comment-ad config, builds MainActivity and waits until a video
 * plays; every test begins there. Feed state lives in LingGanData statics such as recommendList
 * and myLikeList, which the tests read directly and clear where a leftover would change the
 * result. Failures are made by stopping the server or by adding a path to server.failNext, which
 * empties once that call has been made. Results that arrive in the background are polled with
 * until.
 */
package live.app.angjoy.com.lingganlp.activity;

import static live.app.angjoy.com.lingganlp.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.jalvorix.ad.sdk.JalvoRixNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.CommentEntity;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import stubserver.ServerTest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    static MainActivity start() {
        // recommendList is static, so entries left by an earlier test would shift every count
        // asserted below.
        LingGanData.recommendList.clear();
        LingGanData.loadLogoData(RuntimeEnvironment.getApplication());
        // comment ads: two, the first in the third row, then every tenth
        server.route("/interface/sdk/comment_ad_config", r -> ok(map("AD_COUNT", 2, "FIRST_AD_POSITION", 2, "ITEMS_PER_AD", 10)));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed loads asynchronously, so start returns only once the first video plays.
        until(() -> playing(a));
        return a;
    }

    @Test
    public void feedPlaysSwipesPagesRefreshesAndRetries() {
        MainActivity a = start();
        // one page of ten, a Kuaishou entry in the sixth place
        assertEquals(11, LingGanData.recommendList.size());
        assertTrue(LingGanData.recommendList.get(0) instanceof VideoInfos);
        // The extra entry is held as an Integer rather than a VideoInfos.
        assertTrue(LingGanData.recommendList.get(5) instanceof Integer);
        VideoView first = video(a);
        // The first page's video view is pointed at the first item's net URL.
        assertEquals(((VideoInfos) LingGanData.recommendList.get(0)).getNetUrl(), shadowOf(first).getVideoURIString());

        swipeTo(a, 1);
        // Moving off a page stops that page's video.
        assertFalse(first.isPlaying());
        // the end of the list loads the next page
        swipeTo(a, 10);
        // 22 is two loads of 11 entries each.
        until(() -> LingGanData.recommendList.size() == 22);

        // The feed fragment is found through the refresh listener it implements.
        SwipeRefreshLayout.OnRefreshListener feed = fragment(a, SwipeRefreshLayout.OnRefreshListener.class);
        feed.onRefresh();
        // The list shrinks as soon as the refresh starts, before the reload brings it back to 11.
        assertTrue(LingGanData.recommendList.size() < 22);
        until(() -> LingGanData.recommendList.size() == 11 && playing(a));

        // a failed load shows the retry view; its click loads again
        String port = server.url().substring(server.url().lastIndexOf(':') + 1);
        // The port was read first, so the server can be reopened where the app's requests still
        // go.
        server.stop();
        feed.onRefresh();
        View error = a.findViewById(R.id.load_error_view);
        until(() -> error.getVisibility() == View.VISIBLE);
        // The field is replaced because the stopped server is not reused.
        server = StubServer.start(Integer.parseInt(port));
        a.findViewById(R.id.load_error_view_click).performClick();
        until(() -> LingGanData.recommendList.size() == 11 && error.getVisibility() == View.GONE && playing(a));
    }

    /**
     * Wraps a payload in the reply shape the app reads: r set to 1, an e field, and the payload
     * under d.
     */
    static Map<String, Object> ok(Object d) {
        return map("r", 1, "e", "", "d", d);
    }

    @Test
    public void tapPausesOnAServedAdAndTapResumes() {
        MainActivity a = start();
        View tap = page(a).findViewById(R.id.clickview);
        // The first tap pauses playback and shows the pause icon.
        tap.performClick();
        assertFalse(video(a).isPlaying());
        View pause = a.findViewById(R.id.preview_pause);
        assertEquals(View.VISIBLE, pause.getVisibility());
        // Waits until a "pause" event is counted and the server has logged at least one ad_show
        // event, both sent in the background.
        until(() -> counted("pause") && !server.events("ad_show").isEmpty());

        // A second tap resumes playback and hides the icon again.
        tap.performClick();
        assertTrue(video(a).isPlaying());
        assertEquals(View.INVISIBLE, pause.getVisibility());
    }

    @Test
    public void likeAsksForLoginThenLikesOnce() {
        MainActivity a = start();
        page(a).findViewById(R.id.btn_zan).performClick();
        // With nobody logged in, a like opens the login screen instead.
        started(a, LoginActivity.class);

        logIn(a);
        VideoInfos video = (VideoInfos) LingGanData.recommendList.get(0);
        page(a).findViewById(R.id.btn_zan).performClick();
        ImageView heart = page(a).findViewById(R.id.img_zan);
        // The heart's drawable and myLikeList both change only after the reply, so both are polled
        // together.
        until(() -> shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.live_btn_zan2
                && LingGanData.myLikeList.contains(video));
        // Reloads myLikeList through loadLikeList, so the assertion sees the list after a reload.
        LingGanData.loadLikeList();
        assertTrue(LingGanData.myLikeList.contains(video));

        page(a).findViewById(R.id.btn_zan).performClick();
        // Tapping again on a liked video only shows the gooded toast.
        assertEquals(a.getString(R.string.gooded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLikeIsNotKept() throws Exception {
        MainActivity a = start();
        logIn(a);
        // Cleared so that a like left by another test cannot make isLike true.
        LingGanData.myLikeList.clear();
        VideoInfos video = (VideoInfos) LingGanData.recommendList.get(0);
        // The like is sent through comment_publish, so this makes the like's request fail once.
        server.failNext.add("/interface/comment_publish");
        page(a).findViewById(R.id.btn_zan).performClick();
        until(() -> server.failNext.isEmpty());
        Thread.sleep(500); // the like's thread has the reply
        assertFalse(LingGanData.isLike(video));
    }

    @Test
    public void commentsOpenPageCarryAdsAndTakeANewOne() throws Exception {
        MainActivity a = start();
        logIn(a);
        int id = ((VideoInfos) LingGanData.recommendList.get(0)).getId();
        // Seeds 51 comments straight through HttpReceiver, one more than the page size of 50 used
        // below, so the list has a second page.
        for (int i = 0; i < 51; i++) {
            HttpReceiver.getInstance().commentPublish(9, "评论" + i, "小红", id, 2, 1);
        }
        page(a).findViewById(R.id.btn_comment).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.comment_view).getVisibility());
        // 52 is the first page's 50 comments plus the two ads from the config.
        until(() -> a.commentList.size() == 52);
        // Newest first: "评论50" was the last one published.
        assertEquals("评论50", ((CommentEntity) a.commentList.get(0)).getContent());
        // Ads sit at index 2 and then 12, following FIRST_AD_POSITION 2 and ITEMS_PER_AD 10.
        assertTrue(a.commentList.get(2) instanceof JalvoRixNative);
        assertTrue(a.commentList.get(12) instanceof JalvoRixNative);

        ListView list = a.findViewById(R.id.comment_view).findViewById(R.id.listview);
        // Reaching the end loads the second page, which holds only the oldest comment.
        scrollToEnd(list);
        until(() -> a.commentList.size() == 53);
        assertEquals("评论0", ((CommentEntity) a.commentList.get(52)).getContent());

        EditText edit = a.findViewById(R.id.comment_view).findViewById(R.id.edittext);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending an empty box shows comment_null and adds nothing.
        assertEquals(a.getString(R.string.comment_null), ShadowToast.getTextOfLatestToast());
        // a send that fails takes its comment off the list and keeps the text for another send
        server.failNext.add("/interface/comment_publish");
        edit.setText("真好看");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // After the failed send, the comment is gone and "评论50" is back on top.
        until(() -> server.failNext.isEmpty() && "评论50".equals(((CommentEntity) a.commentList.get(0)).getContent()));
        // The text kept in the box is sent again, this time with no failure queued.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(() -> edit.length() == 0);
        assertEquals("真好看", ((CommentEntity) a.commentList.get(0)).getContent());
        // commentGet(id, 0, 50) reads the comments back from the server, and the first item's c
        // field holds the new text.
        assertEquals("真好看", HttpReceiver.getInstance().commentGet(id, 0, 50).getJSONArray("d").getJSONObject(0).getString("c"));
    }

    @Test
    public void kuaishouButtonOpensItsPageInTheBrowser() {
        MainActivity a = start();
        // Index 5 is the Integer entry, whose page shows the button.
        swipeTo(a, 5);
        View kuaishou = page(a).findViewById(R.id.btn_kuaishou);
        assertEquals(View.VISIBLE, kuaishou.getVisibility());
        kuaishou.performClick();
        // The browser intent is started asynchronously, so the test waits for it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent views a page on the host asserted here.
        assertEquals("m.kuaishou.com", open.getData().getHost());
    }

    @Test
    public void backTwiceLeavesAndOnceShowsTheTip() {
        MainActivity a = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows exit_tips.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(a.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A second press straight after closes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
