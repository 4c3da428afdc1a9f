/*
 * Stand-in backend, part of stubs/: the ad SDK's ad requests and tracking hits. Ads per code id come from
 * seed/ads.json; a path there ("/files/...") is served by this server (a small PNG for .png), and each ad gets
 * its tracking URLs (/sdk/track?ev=show|click|...&ad=ID), whose hits are recorded as "ad_" + ev.
 */
package stubserver;

import static stubserver.StubServer.map;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class AdApi {
    private static final String[] TRACKED = {"show", "click", "start", "end", "download"};

    static void register(StubServer s) {
        Map<String, Object> seed = StubServer.seed("ads");
        s.route("/sdk/strategy", req -> {
            Map<String, Object> slot = slot(seed, query(req).get("codeId"));
            if (slot == null) {
                return answer(40001, "no ad for this code id");
            }
            Map<String, Object> out = answer(0, "");
            out.put("position", 0);
            out.put("templateConfig", map("templateInfo", slot.get("template")));
            return out;
        });
        s.route("/sdk/ads", req -> {
            Map<String, Object> slot = slot(seed, query(req).get("codeId"));
            if (slot == null) {
                return answer(40001, "no ad for this code id");
            }
            Object ads = slot.get("ads");
            List<Object> list = new ArrayList<>();
            for (Object ad : (List<?>) (ads instanceof String ? ((Map<?, ?>) seed.get(ads)).get("ads") : ads)) {
                list.add(withUrls(s, (Map<?, ?>) ad));
            }
            Map<String, Object> out = answer(0, "");
            out.put("batchId", "b" + System.currentTimeMillis());
            out.put("requestId", UUID.randomUUID().toString());
            out.put("ads", list);
            return out;
        });
        s.route("/sdk/track", req -> {
            Map<String, Object> q = query(req);
            s.record("ad_" + q.get("ev"), q);
            return "";
        });
        s.route("/sdk/event", req -> {
            s.record("ad_event", query(req));
            return "";
        });
        s.route("/sdk/landing", req -> "<html><body>" + query(req).get("ad") + "</body></html>");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> slot(Map<String, Object> seed, Object codeId) {
        return (Map<String, Object>) seed.get(String.valueOf(codeId));
    }

    private static Map<String, Object> answer(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    /** The ad with its paths made absolute (and served) and its tracking URLs added. */
    private static Map<String, Object> withUrls(StubServer s, Map<?, ?> ad) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ad.entrySet()) {
            out.put((String) e.getKey(), absolute(s, e.getValue()));
        }
        for (String ev : TRACKED) {
            List<Object> urls = new ArrayList<>();
            urls.add(s.url() + "/sdk/track?ev=" + ev + "&ad=" + ad.get("id"));
            out.put(ev + "Urls", urls);
        }
        return out;
    }

    private static Object absolute(StubServer s, Object v) {
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) {
                out.add(absolute(s, o));
            }
            return out;
        }
        if (v instanceof String && ((String) v).startsWith("/")) {
            String path = (String) v;
            if (path.startsWith("/files/")) {
                s.file(path, path.endsWith(".png") ? png(path.hashCode()) : path.getBytes(StandardCharsets.UTF_8));
            }
            return s.url() + path;
        }
        return v;
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, new Color(rgb).getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> query(StubServer.Request req) throws Exception {
        Map<String, Object> q = new LinkedHashMap<>();
        for (String pair : req.query == null ? new String[0] : req.query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
