/*
 * Every public method goes through request, which POSTs when it is given a body and GETs
 * otherwise, then reads the whole reply as UTF-8 text. Failure of any kind returns "" and never
 * throws. Because of that, callers can't tell a failed request apart from a successful reply with
 * an empty body.
 */
package live.app.angjoy.com.lingganlp.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Plain JSON over HTTP: posts a JSON body or gets a URL and returns the body text, "" on failure.
 */
public class HttpHelper {
    /**
     * Milliseconds, so 15 seconds each for connecting and for waiting on data.
     */
    private static final int TIMEOUT = 15000;

    public static String postData(String url, JSONObject post) {
        return request(url, post.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static String getData(String url) {
        return request(url, null);
    }

    /**
     * Same as getData; both send a GET.
     */
    public static String get(String url) {
        return request(url, null);
    }

    private static String request(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // A non-null body selects POST with a JSON content type. A null body leaves the
            // connection's default method, GET.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Any status other than 200 gives "" without reading the body, so a 204 or a 500 looks
            // the same to the caller.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. It never returns 0 here, because the
            // buffer has room.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // Always decodes as UTF-8, whatever charset the server names.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
