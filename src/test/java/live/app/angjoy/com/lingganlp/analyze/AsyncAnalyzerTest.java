/*
 * Four visit calls, a start/end pair from the application and one from a ContextWrapper around it,
 * must reach the stub server as a single CountCommonBehaviour event. The test polls the server's
 * recorded events every 100 ms for up to 20 seconds. It then waits one more second before
 * counting, so a second or duplicate upload would also be caught.
 */
package live.app.angjoy.com.lingganlp.analyze;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class AsyncAnalyzerTest extends ServerTest {
    /** The app starts the analyzer; its first upload sends the paired screen visits once, as one batch. */
    @Test
    public void screenVisitsReachTheServerOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextWrapper other = new ContextWrapper(app);
        LGAnalyze.activityStart(app);
        LGAnalyze.activityEnd(app);
        LGAnalyze.activityStart(other);
        LGAnalyze.activityEnd(other);
        long end = System.currentTimeMillis() + 20000;
        while (server.events("CountCommonBehaviour").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Thread.sleep(1000);
        List<Map<String, Object>> sent = server.events("CountCommonBehaviour");
        assertEquals(1, sent.size());
        List<?> array = (List<?>) sent.get(0).get("array");
        assertEquals(2, array.size());
        // Array entry 1 belongs to the wrapper's visit and its c field holds the context's simple
        // class name, so entries keep the order of the visits.
        assertEquals("ContextWrapper", ((Map<?, ?>) array.get(1)).get("c"));
    }
}
