/*
 * Drives LingGanData's static loaders against the stub server and reads its public static lists
 * straight after: the recommend feed, the grouped index categories and the per-member like list.
 * Those lists and userId are static, so each call adds to or reads the state that earlier calls in
 * the same test left behind. The feed test waits for the data listener before reading. The
 * category and like tests read right after the call, so they expect those loads to have finished
 * by then.
 */
package live.app.angjoy.com.lingganlp.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import live.app.angjoy.com.lingganlp.entity.TableGroup;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import stubserver.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class LingGanDataTest extends ServerTest {
    @Test
    public void feedPagesAreParsedAndAppended() throws Exception {
        // It starts with zero permits, so each tryAcquire passes only after one onSuccess for that
        // page. onFail releases nothing, so a failed load shows up as a ten-second timeout.
        final Semaphore loaded = new Semaphore(0);
        LingGanData.setVideoFragmentDataListener(new LingGanData.OnVideoFragmentDataListener() {
            public void onSuccess() {
                loaded.release();
            }

            public void onFail() {
            }
        });
        LingGanData.loadRecommendData(null, 1);
        assertTrue(loaded.tryAcquire(10, TimeUnit.SECONDS));
        assertEquals(10, LingGanData.recommendList.size());
        LingGanData.loadRecommendData(null, 2);
        assertTrue(loaded.tryAcquire(10, TimeUnit.SECONDS));
        // recommendList is appended to, not replaced: 10 + 10 = 20 entries. The distinct ids reach
        // all twelve, so page 2 must include the two videos page 1 left out.
        Set<Integer> ids = new HashSet<>();
        for (Object o : LingGanData.recommendList) {
            ids.add(((VideoInfos) o).getId());
        }
        assertEquals(20, LingGanData.recommendList.size());
        assertEquals("page 2 goes on past page 1's ten of the twelve videos", 12, ids.size());
    }

    @Test
    public void categoriesAreGroupedWithSelfShotFirst() {
        // The groups are read immediately after this call, with no listener to wait on.
        LingGanData.initIndexTableGroup();
        List<String> names = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        for (TableGroup group : LingGanData.indexTableGroupList) {
            names.add(group.getName());
            sizes.add(group.getSubjectsBodyCon().size());
        }
        assertEquals(Arrays.asList("自拍", "推荐", "风景", "动物"), names);
        // each group: its first items, then the page after them without repeats (group 8 through GetRecommend_1)
        assertEquals(Arrays.asList(2, 6, 4, 3), sizes);
        // The 推荐 group at index 1 has its first page loaded, so its next page is 2. Loading more
        // for it returns an empty list here, and the counter must stay at 2.
        assertEquals(2, LingGanData.indexTableGroupList.get(1).getNextPage());
        assertTrue(LingGanData.loadIndexMoreData(1).isEmpty());
        assertEquals("an empty page does not advance", 2, LingGanData.indexTableGroupList.get(1).getNextPage());
    }

    @Test
    public void likesAreStoredOnTheServerAndReadBack() throws Exception {
        // The like calls store likes under this static member id. Switching it to 8 later shows
        // that the server keeps a separate list for each member.
        LingGanData.userId = 7;
        // A dynamic proxy implements every listener method by returning null, so any callback
        // LingGanData makes during the like calls has no effect.
        LingGanData.setLingGanDataListener((LingGanData.OnLingGanDataListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LingGanData.OnLingGanDataListener.class}, (proxy, method, args) -> null));
        VideoInfos five = HttpReceiver.getInstance().getVideoInfo("5");
        assertTrue(LingGanData.addLikeList(five));
        assertTrue(LingGanData.addLikeList(HttpReceiver.getInstance().getVideoInfo("3")));
        // A repeat like of the same video returns false, so the return value reports whether the
        // like was new.
        assertFalse(LingGanData.addLikeList(five));
        // Clearing the local list first means loadLikeList must fetch the likes from the server.
        // They come back as 3 then 5, the reverse of the order they were added.
        LingGanData.myLikeList.clear();
        LingGanData.loadLikeList();
        assertEquals(Arrays.asList(3, 5), Arrays.asList(LingGanData.myLikeList.get(0).getId(), LingGanData.myLikeList.get(1).getId()));
        assertTrue(LingGanData.isLike(five));
        LingGanData.userId = 8;
        LingGanData.loadLikeList();
        assertTrue("likes are per member", LingGanData.myLikeList.isEmpty());
    }
}
