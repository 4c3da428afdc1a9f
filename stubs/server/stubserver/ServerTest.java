/*
 * Stand-in backend, part of stubs/: the base of a test class that talks to the stand-in server. It starts one server
 * for the class on a free port and points the app's setting linggan.server at it before any app class reads it,
 * and waits for what the app's threads bring about.
 */
package stubserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public abstract class ServerTest {
    public static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("linggan.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Polls, running the main looper, until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
