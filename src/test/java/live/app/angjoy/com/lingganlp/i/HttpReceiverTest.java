/*
 * Publishes three entries for video 4 through HttpReceiver and reads them back from the stub
 * server. The reads use both the comment list and the video's own counters.
 */
package live.app.angjoy.com.lingganlp.i;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import stubserver.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class HttpReceiverTest extends ServerTest {
    @Test
    public void commentsArePublishedAndReadBackNewestFirst() throws Exception {
        HttpReceiver receiver = HttpReceiver.getInstance();
        assertEquals(1, receiver.commentPublish(3, "first", "me", 4, 1, 1).getInt("r"));
        receiver.commentPublish(3, "second", "me", 4, 1, 1);
        // The entry with empty text and a final argument of 2 is counted as a like. It raises the
        // video's zan count to 1 and is left out of commentGet.
        receiver.commentPublish(3, "", "me", 4, 1, 2);
        // The reply's d array is newest first. In each entry, c is the text, b the author and d a
        // string that must parse as a long.
        JSONArray comments = receiver.commentGet(4, 0, 50).getJSONArray("d");
        assertEquals("a like is no comment", 2, comments.length());
        assertEquals("second", comments.getJSONObject(0).getString("c"));
        assertEquals("me", comments.getJSONObject(0).getString("b"));
        // The parse throws NumberFormatException for a non-numeric value, which fails the test.
        Long.parseLong(comments.getJSONObject(0).getString("d"));
        VideoInfos video = receiver.getVideoInfo("4");
        assertEquals(2, video.getCommentCount());
        assertEquals(1, video.getZanCount());
        // Video 5 got no entries, so its d array is present but has length 0.
        assertEquals(0, receiver.commentGet(5, 0, 50).getJSONArray("d").length());
    }
}
