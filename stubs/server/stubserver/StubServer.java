/*
 * Stand-in backend, part of stubs/: a small working replacement for the servers the app talks to (the app API,
 * the push API, the ad SDK's ad requests and the files they point at). JDK only, on a loopback port. It keeps
 * its state in memory, seeded from the data files in stubs/server/seed/, and answers from that state.
 * The modules AppApi, AdApi and PushApi register their routes here.
 *
 * Run alone: java -cp target/test-classes stubserver.StubServer [port]   (prints its base URL)
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** A request as a route sees it: the query, the raw body and, for JSON, the object. */
    public static class Request {
        public final String query;
        public final byte[] raw;
        public final Map<String, Object> body;

        Request(String query, byte[] raw, Map<String, Object> body) {
            this.query = query;
            this.raw = raw;
            this.body = body;
        }
    }

    /** Answers a request with a value that is written as JSON (a String is written as it is). */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    private final ServerSocket http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** For a test: paths whose next request fails with 500; file paths whose body stops after that many bytes. */
    public final java.util.Set<String> failNext = ConcurrentHashMap.newKeySet();
    public final Map<String, Integer> cuts = new ConcurrentHashMap<>();
    /** For a test: files are served whole with 200, as by a server without Range. */
    public volatile boolean ignoreRange;
    /** Every counter, analytics and tracking hit the server got: each a kind and the request's body. */
    public final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private StubServer(int port) throws IOException {
        http = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        AppApi.register(this);
        AdApi.register(this);
        PushApi.register(this);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            new Thread(s::accept, "stub server").start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        try {
            http.close();
        } catch (IOException ignored) {
        }
        pool.shutdown();
    }

    private void accept() {
        while (!http.isClosed()) {
            try {
                Socket socket = http.accept();
                pool.execute(() -> {
                    try {
                        handle(new Exchange(socket));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** The base URL, such as http://127.0.0.1:8080, that the app's setting linggan.server takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getLocalPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves bytes at a path, with Content-Length and Range (206). */
    public void file(String path, byte[] data) {
        files.put(path, data);
    }

    public void record(String kind, Map<String, Object> body) {
        events.add(map("kind", kind, "body", body));
    }

    /** The bodies of the recorded events of one kind, oldest first. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> events(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (events) {
            for (Map<String, Object> e : events) {
                if (kind.equals(e.get("kind"))) {
                    out.add((Map<String, Object>) e.get("body"));
                }
            }
        }
        return out;
    }

    /** A map of the keys and values in turn (key, value, key, value ...), in that order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Reads seed/NAME.json beside this server (from the project's root, or from the folder that stubserver.seed names). */
    public static Map<String, Object> seed(String name) {
        Path dir = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed"));
        try {
            return Json.object(new String(Files.readAllBytes(dir.resolve(name + ".json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("no seed " + name + " in " + dir.toAbsolutePath(), e);
        }
    }

    /**
     * One HTTP/1.1 request on its own connection (answered with Connection: close). A plain socket, because the JDK's
     * HttpServer reads the app's "//interface/..." and "//PREFERENCE_DIC.html" as a host name and not as a path.
     */
    private static final class Exchange {
        final Socket socket;
        final String method, target;
        final Map<String, String> requestHeaders = new java.util.HashMap<>(), responseHeaders = new LinkedHashMap<>();
        final byte[] body;

        Exchange(Socket socket) throws IOException {
            this.socket = socket;
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] line = readLine(in).split(" ");
            method = line[0];
            target = line.length > 1 ? line[1] : "/";
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                requestHeaders.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            body = new byte[Integer.parseInt(requestHeaders.getOrDefault("content-length", "0"))];
            new DataInputStream(in).readFully(body);
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
                if (c != '\r') {
                    b.write(c);
                }
            }
            return b.toString("ISO-8859-1");
        }
    }

    private void handle(Exchange ex) throws IOException {
        try {
            String path = ex.target.split("[?#]")[0].replaceAll("/{2,}", "/");
            if (failNext.remove(path)) {
                send(ex, 500, new byte[0], "text/plain");
                return;
            }
            byte[] data = files.get(path);
            if (data != null) {
                sendFile(ex, data, cuts.getOrDefault(path, data.length));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                System.err.println("stub server: no route for " + ex.method + " " + path);
                send(ex, 404, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            byte[] raw = ex.body;
            Map<String, Object> body = null;
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = Json.object(text);
            }
            Object answer = route.answer(new Request(ex.target.contains("?") ? ex.target.substring(ex.target.indexOf('?') + 1) : null, raw,
                    body == null ? new LinkedHashMap<String, Object>() : body));
            String out = answer instanceof String ? (String) answer : Json.write(answer);
            send(ex, 200, out.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private void sendFile(Exchange ex, byte[] data, int cut) throws IOException {
        String range = ignoreRange ? null : ex.requestHeaders.get("range");
        int from = 0;
        if (range != null && range.trim().startsWith("bytes=")) {
            String spec = range.trim().substring(6);
            from = Integer.parseInt(spec.substring(0, spec.indexOf('-')).trim());
        }
        if (from >= data.length && data.length > 0) {
            ex.responseHeaders.put("Content-Range", "bytes */" + data.length);
            send(ex, 416, new byte[0], "application/octet-stream");
            return;
        }
        ex.responseHeaders.put("Accept-Ranges", "bytes");
        if (range != null) {
            ex.responseHeaders.put("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        byte[] part = from == 0 ? data : java.util.Arrays.copyOfRange(data, from, data.length);
        send(ex, range != null ? 206 : 200, "HEAD".equals(ex.method) ? null : java.util.Arrays.copyOf(part, Math.max(0, Math.min(part.length, cut - from))),
                "application/octet-stream", part.length);
    }

    private static void send(Exchange ex, int code, byte[] body, String type) throws IOException {
        send(ex, code, body, type, body.length);
    }

    private static void send(Exchange ex, int code, byte[] body, String type, int length) throws IOException {
        ex.responseHeaders.put("Content-Type", type);
        ex.responseHeaders.put("Content-Length", String.valueOf(length));
        ex.responseHeaders.put("Connection", "close");
        StringBuilder head = new StringBuilder("HTTP/1.1 " + code + (code < 300 ? " OK" : " Error") + "\r\n");
        for (Map.Entry<String, String> h : ex.responseHeaders.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        OutputStream out = ex.socket.getOutputStream();
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (body != null) {
            out.write(body);
        }
        out.close();
        ex.socket.close();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }
}
