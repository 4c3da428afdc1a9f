/*
 * Tests the search page of the main screen against a stub server whose seed adds 30 landscape
 * videos and a fifth topic. Each test turns the main pager to the search page and waits for the
 * category and topic rows. It then opens a result screen, a topic list or a preview from there,
 * each built from the intent the previous activity started. The result screen checks are shared by
 * the keyword and category paths through results().
 */
package live.app.angjoy.com.lingganlp.activity;

import static live.app.angjoy.com.lingganlp.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.adapter.ShowAdapter;
import live.app.angjoy.com.lingganlp.adapter.TopicViewAdapter;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.fragment.SearchFragment;
import live.app.angjoy.com.lingganlp.i.entity.special_topic.Data;
import stubserver.Json;
import stubserver.StubServer;

/** The search tab, from the search page of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    /**
     * One server for the whole class, started before any test and stopped after all of them.
     */
    static StubServer server;

    /** The seed plus 30 more landscape videos (more than a page of 24) and a fifth topic. */
    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void up() throws Exception {
        // The seed files are copied to a temporary directory so the added videos and topic never
        // change the files under stubs.
        Path dir = Files.createTempDirectory("seed");
        for (File f : new File("stubs/server/seed").listFiles()) {
            Files.copy(f.toPath(), dir.resolve(f.getName()));
        }
        Map<String, Object> app = StubServer.seed("app");
        // Ids 100 to 129 give 30 videos whose k value is the keyword searched later; with the
        // seed's own matches this makes 34 results, 24 on the first page and 10 loaded next.
        for (int id = 100; id < 130; id++) {
            ((List<Object>) app.get("videos")).add(Json.parse("{\"a\":" + id + ",\"b\":\"山景" + id + "\",\"c\":\"c\",\"d\":\"d\",\"k\":\"风景\",\"g\":[1],\"m\":\"00:10\",\"l\":\"1.0\"}"));
        }
        ((List<Object>) app.get("topics")).add(Json.parse("{\"a\":5,\"b\":1,\"d\":\"第五个\",\"f\":\"f\",\"g\":1,\"videos\":[1]}"));
        // Overwrites the copied app.json with the enlarged seed.
        Files.write(dir.resolve("app.json"), Json.write(app).getBytes(StandardCharsets.UTF_8));
        // The server reads its seed from this directory, so the property has to be set before
        // start.
        System.setProperty("stubserver.seed", dir.toString());
        server = StubServer.start(0);
        // Points the app's requests at this stub server.
        System.setProperty("linggan.server", server.url());
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /** The main screen turned to its search page, once categories and topics have loaded. */
    private static View searchPage(MainActivity a) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        // The page counts as loaded once each recycler has laid out two rows.
        RecyclerView classes = a.findViewById(R.id.class_recycler);
        RecyclerView topics = a.findViewById(R.id.topic_recycler);
        until(() -> classes.getChildCount() == 2 && topics.getChildCount() == 2);
        // The page is taken to be the class recycler's parent, which also holds the keyword box
        // and search button.
        return (View) classes.getParent();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // started() asserts the next started activity is of that type; visible() attaches it to a
        // window so its lists get laid out and have children.
        return Robolectric.buildActivity(type, started(from, type)).setup().visible().get();
    }

    /**
     * The result screen opened from the search page: titled 风景, a page of 24 in the server's order; stopping at the
     * end loads the rest; the first result on screen plays in PreviewActivity2 when tapped.
     */
    private static void results(Activity from) {
        SearchResultActivity r = open(from, SearchResultActivity.class);
        assertEquals("风景", ((TextView) r.findViewById(R.id.title)).getText().toString());
        ListView list = r.findViewById(R.id.listview);
        List<VideoInfos> shown = ((ShowAdapter) list.getAdapter()).getDataList();
        // The adapter's list holds one page of 24 before any further loading.
        until(() -> shown.size() == 24 && list.getChildCount() > 0);
        assertEquals("海边日落", text(list.getChildAt(0), R.id.left_text));
        // Moving the selection to the last row only puts the end on screen; the idle scroll
        // callback fired by hand below is what triggers the next page.
        list.setSelection(list.getCount() - 1);
        until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 24 plus the 10 remaining matches gives 34.
        until(() -> shown.size() == 34);

        // Each row shows two videos, so row n's left video is shown.get(2n); with the first
        // visible row at 3, the tapped one is shown.get(6).
        VideoInfos tapped = shown.get(list.getFirstVisiblePosition() * 2);
        list.getChildAt(0).findViewById(R.id.left_img).performClick();
        PreviewActivity2 p = open(r, PreviewActivity2.class);
        until(() -> playing(p));
        assertEquals(tapped.getNetUrl(), shadowOf(video(p)).getVideoURIString());
    }

    @Test
    public void searchByKeywordShowsMatchesPagesAndPlays() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = searchPage(a);
        page.findViewById(R.id.search).performClick();
        // Searching with an empty box only shows the no_keywords toast.
        assertEquals(a.getString(R.string.no_keywords), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.edittext)).setText("风景");
        page.findViewById(R.id.search).performClick();
        // The search runs before the result screen starts, so the test waits for the start to
        // appear.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        results(a);
    }

    @Test
    public void categoriesOpenTheirVideosAndPage() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classes = searchPage(a).findViewById(R.id.class_recycler);
        View row = classes.getChildAt(0);
        // a row spans the page, three cells to it
        assertEquals(classes.getWidth(), row.getWidth());
        // group 110 first, named by the code
        assertEquals("自拍", text(row, R.id.tv1));
        assertEquals("推荐", text(row, R.id.tv2));
        assertEquals("风景", text(row, R.id.tv3));
        assertEquals("动物", text(classes.getChildAt(1), R.id.tv1));
        // The second row holds a single category, so its second cell is hidden.
        assertEquals(View.INVISIBLE, classes.getChildAt(1).findViewById(R.id.view2).getVisibility());

        // The third cell of the first row holds the same category as the keyword search, so it
        // leads to the same result screen.
        row.findViewById(R.id.view3).performClick();
        results(a);
    }

    @Test
    public void fewerTopicsHideTheSlotsLeftOver() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView topics = searchPage(a).findViewById(R.id.topic_recycler);
        TopicViewAdapter adapter = (TopicViewAdapter) topics.getAdapter();
        // Three topics fill one row and the left half of the second, so that row's right slot must
        // be hidden.
        adapter.setParameter(a, LingGanData.topicResult.getData().subList(0, 3));
        adapter.notifyDataSetChanged();
        // Waits for the relayout after the data change before reading the rows.
        until(() -> !topics.isLayoutRequested());
        assertEquals(View.VISIBLE, topics.getChildAt(1).findViewById(R.id.view_left).getVisibility());
        assertEquals(View.INVISIBLE, topics.getChildAt(1).findViewById(R.id.view_right).getVisibility());
    }

    @Test
    public void aViewMadeAgainShowsTheLoadedLists() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        searchPage(a);
        SearchFragment search = fragment(a, SearchFragment.class);
        // Detaching and attaching again makes the fragment build its view a second time, which
        // must again show both lists already loaded.
        a.getSupportFragmentManager().beginTransaction().detach(search).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(search).commitNow();
        searchPage(a);
    }

    @Test
    public void topicsOpenTheirListCountedWithTitleWhenCollapsed() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView topics = searchPage(a).findViewById(R.id.topic_recycler);
        assertEquals("看风景", text(topics.getChildAt(0), R.id.tv_left));
        assertEquals("萌宠", text(topics.getChildAt(0), R.id.tv_right));
        assertEquals("音乐时间", text(topics.getChildAt(1), R.id.tv_left));
        assertEquals("自拍", text(topics.getChildAt(1), R.id.tv_right));

        // The second row's left cell holds the third topic.
        topics.getChildAt(1).findViewById(R.id.view_left).performClick();
        TopicListActivity t = open(a, TopicListActivity.class);
        // The memo is shown with two full-width spaces in front.
        assertEquals("　　弹唱与器乐", ((TextView) t.findViewById(R.id.topic_header_memo)).getText().toString());
        until(() -> server.events("CountSpecialClick").size() == 1);
        // The click count is reported with 3, the number of the third topic.
        assertEquals(3L, server.events("CountSpecialClick").get(0).get("a"));

        CollapsingToolbarLayout bar = t.findViewById(R.id.toolbarLayout);
        // While the bar is expanded the toolbar shows no title; collapsing it shows the topic name
        // followed by a space.
        assertTrue(TextUtils.isEmpty(bar.getTitle()));
        ((AppBarLayout) t.findViewById(R.id.appbar)).setExpanded(false, false);
        until(() -> "音乐时间 ".equals(String.valueOf(bar.getTitle())));

        RecyclerView list = t.findViewById(R.id.topic_list_view);
        until(() -> list.getChildCount() == 3);
        assertEquals("钢琴夜曲", text(list.getChildAt(1), R.id.video_name));
        list.getChildAt(1).findViewById(R.id.img).performClick();
        PreviewActivity2 p = open(t, PreviewActivity2.class);
        until(() -> playing(p));
        // Position 1 of the list maps to index 1 of the topic's song data, and the preview list
        // starts with the tapped video.
        assertEquals(((Data) t.getIntent().getSerializableExtra("topic_data")).getSingData().get(1).getTitle(),
                LingGanData.previewList.get(0).getVideoName());
    }

    @Test
    public void topicListLeavesVolumeKeysToTheSystem() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) searchPage(a).findViewById(R.id.topic_recycler)).getChildAt(0).findViewById(R.id.view_left).performClick();
        TopicListActivity t = open(a, TopicListActivity.class);
        // Returning false shows the activity leaves volume-up unhandled, so the system can change
        // the volume.
        assertFalse(t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
