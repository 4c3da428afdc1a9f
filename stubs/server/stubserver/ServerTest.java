/*
 * Stand-in backend, part of stubs/: the base of a test class that talks to the stand-in server. It starts one server
 * for the class on a free port and points the app's setting linggan.server at it before any app class reads it.
 */
package stubserver;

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
}
