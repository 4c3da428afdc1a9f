/*
 * Stand-in backend, part of stubs/: the push SDK's API (blacklist, messages, counts).
 * State from seed/push.json: the blacklisted devices (imei or imsi), the active messages (every poll gets them all;
 * the SDK itself skips those it has shown) and the files they point at (icon, APK). Paths in a message that start
 * with "/" are answered as URLs on this server. Each count is recorded under its status ("show", "click").
 */
package stubserver;

import static stubserver.StubServer.map;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PushApi {
    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        Map<String, Object> seed = StubServer.seed("push");
        List<Object> blacklist = (List<Object>) seed.get("blacklist");
        List<Map<String, Object>> messages = (List<Map<String, Object>>) seed.get("messages");
        for (Map.Entry<String, Object> f : ((Map<String, Object>) seed.get("files")).entrySet()) {
            s.file(f.getKey(), Base64.getDecoder().decode((String) f.getValue()));
        }
        s.route("/interface/push/check_black", req -> result(
                blacklist.contains(req.body.get("a")) || blacklist.contains(req.body.get("b")) ? 0 : 1));
        s.route("/interface/push/push", req -> {
            List<Object> d = new ArrayList<>();
            for (Map<String, Object> m : messages) {
                d.add(onServer(s, m));
            }
            Map<String, Object> r = result(1);
            r.put("d", d);
            return r;
        });
        s.route("/interface/count/push", req -> {
            s.record((String) req.body.get("c"), req.body);
            return result(1);
        });
    }

    private static Map<String, Object> result(int r) {
        return map("r", r);
    }

    /** A copy of the value with each string that starts with "/" made a URL on this server. */
    @SuppressWarnings("unchecked")
    private static Object onServer(StubServer s, Object v) {
        if (v instanceof String && ((String) v).startsWith("/")) {
            return s.url() + v;
        }
        if (v instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                copy.put(e.getKey(), onServer(s, e.getValue()));
            }
            return copy;
        }
        return v;
    }
}
