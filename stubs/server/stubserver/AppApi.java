/*
 * Stand-in backend, part of stubs/: the app's own API (identity, login, profile, feeds, categories, topics, likes,
 * comments, counters). Videos, categories, topics, labels, versions and Kuaishou entries come from seed/app.json;
 * members, accounts, SMS codes, lists, comments and uploads are kept in memory. The SMS code is printed, not sent.
 */
package stubserver;

import static stubserver.StubServer.map;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AppApi {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final String[] COUNTERS = {"Install", "count/CountEnter", "count/CountSingDownload", "count/CountSpecialClick",
            "count/CountCommonBehaviour", "count/CountKaiping", "count/CountSetSing", "count/CountPraise", "count/CountPhotograph",
            "count/CountDeleteSing", "count/CountSpecial", "count/CountSearchByHot", "count/CountSearch", "count/CountSingPreview",
            "count/CountSingStatus", "count/CountType", "count/gdt", "ad/KuaishouStat"};

    private final StubServer s;
    private final Map<String, Object> seed = StubServer.seed("app");
    private final Map<Integer, Map<String, Object>> videos = new LinkedHashMap<>();
    private final Map<Integer, List<Integer>> categoryOf = new HashMap<>();
    private final Map<String, Integer> members = new HashMap<>();
    private final Map<String, Map<String, Object>> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, LinkedList<Integer>> memberContent = new HashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final List<String> likes = new ArrayList<>();
    private final Random random = new Random();
    private int uploads;

    private AppApi(StubServer s) {
        this.s = s;
        for (Map<String, Object> v : list(seed.get("videos"))) {
            int id = num(v.get("a"));
            List<Map<String, Object>> g = new ArrayList<>();
            List<Integer> cats = new ArrayList<>();
            for (Object c : (List<?>) v.get("g")) {
                cats.add(num(c));
                g.add(map("a", num(c)));
            }
            byte[] video = new byte[16 * 1024 + id];
            java.util.Arrays.fill(video, (byte) id);
            s.file("/files/video/" + id + ".mp4", video);
            s.file("/files/img/" + id + ".jpg", PNG);
            s.file("/files/img/low/" + id + ".jpg", PNG);
            Map<String, Object> full = map("a", id, "b", v.get("b"), "c", v.get("c"), "d", v.get("d"), "e", s.url() + "/files/img/" + id + ".jpg",
                    "f", "", "g", g, "h", new ArrayList<>(), "i", 0, "j", 2024, "k", v.get("k"), "l", v.get("l"), "m", v.get("m"),
                    "n", s.url() + "/files/video/" + id + ".mp4", "o", s.url() + "/files/video/" + id + ".mp4", "p", 0, "q", video.length);
            for (String k : new String[]{"r", "s", "t", "u", "v"}) {
                full.put(k, 0);
            }
            full.put("w", num(v.get("w")));
            videos.put(id, full);
            categoryOf.put(id, cats);
        }
        for (Map<String, Object> t : list(seed.get("topics"))) {
            s.file("/files/img/topic" + t.get("a") + ".jpg", PNG);
        }
        for (Map<String, Object> k : list(seed.get("kuaishou"))) {
            s.file("/files/ks/" + k.get("id") + ".mp4", new byte[8 * 1024]);
            s.file("/files/ks/" + k.get("id") + ".jpg", PNG);
        }
        s.file("/files/apk/app.apk", "PK placeholder apk".getBytes());
    }

    static void register(StubServer s) {
        new AppApi(s).routes();
    }

    private void routes() {
        // identity, login, profile
        s.route("/interface/AnonyLogin", r -> {
            String device = r.body.get("a") != null ? (String) r.body.get("a") : String.valueOf(r.body.get("b"));
            synchronized (members) {
                members.putIfAbsent(device, members.size() + 1);
                int id = members.get(device);
                return ok(map("a", id, "b", "session" + id, "c", "user" + id));
            }
        });
        s.route("/interface/GetSmsCode", r -> {
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put((String) r.body.get("a"), code);
            System.out.println("stub server: SMS code for " + r.body.get("a") + " is " + code);
            s.record("GetSmsCode", map("a", r.body.get("a"), "code", code));
            return ok();
        });
        s.route("/interface/PhoneRegiester", r -> {
            String phone = (String) r.body.get("b");
            if (!String.valueOf(r.body.get("c")).equals(smsCodes.get(phone))) {
                return map("r", 0, "e", "wrong code");
            }
            smsCodes.remove(phone);
            Map<String, Object> a = account("phone" + phone);
            a.putIfAbsent("nickname", "用户" + phone.substring(phone.length() - 4));
            a.put("loginType", 4);
            return ok(map("a", a.get("nickname"), "b", a.get("sex"), "c", a.get("icon"), "e", a.get("openid")));
        });
        s.route("/interface/SaveLoginUserInfoV2", r -> {
            Map<String, Object> a = account(String.valueOf(r.body.get("e")));
            a.put("nickname", r.body.get("b"));
            a.put("sex", num(r.body.get("c")));
            a.put("loginType", num(r.body.get("d")));
            a.put("icon", r.body.get("f") == null ? "" : r.body.get("f"));
            return ok();
        });
        s.route("/interface/PhoneRegisterSetInfo", r -> {
            Map<String, Object> a = account((String) r.body.get("a"));
            a.put("nickname", r.body.get("b"));
            a.put("sex", num(r.body.get("c")));
            a.put("icon", r.body.get("d") == null ? "" : r.body.get("d"));
            return ok();
        });
        s.route("/interface/GetPresonPerference", r -> ok(account((String) r.body.get("a")).get("prefs")));
        s.route("/interface/SetPresonPerference", r -> {
            account((String) r.body.get("a")).put("prefs", r.body.get("b"));
            return ok();
        });
        s.route("/PREFERENCE_DIC.html", r -> {
            List<Object> d = new ArrayList<>();
            for (Object label : (List<?>) seed.get("preferences")) {
                d.add(map("a", d.size() + 1, "b", label));
            }
            return ok(d);
        });
        s.route("/HeadIconUpload", r -> {
            String path = "/files/head/" + (++uploads) + ".jpg";
            s.file(path, r.raw);
            return ok(s.url() + path);
        });

        // feeds, categories, topics
        s.route("/interface/GetSearchDownloadMain", r -> {
            List<Map<String, Object>> ranked = matching(String.valueOf(r.body.get("a")), false);
            int page = num(r.body.get("b")), size = num(r.body.get("c"));
            List<Object> d = new ArrayList<>();
            for (int j = 0; j < size; j++) {
                d.add(ranked.get(((page - 1) * size + j) % ranked.size()));
            }
            return ok(d);
        });
        s.route("/interface/GetSearchDownload", r -> ok(page(inCategory(num(r.body.get("c"))), num(r.body.get("a")), num(r.body.get("b")))));
        s.route("/interface/GetSearchDownloadByKey", r -> ok(page(matching((String) r.body.get("a"), true), num(r.body.get("b")), 24)));
        s.route("/interface/VideoInfo", r -> ok(videos.get(num(r.body.get("a")))));
        s.route("/GetTypeInitV5", r -> {
            List<Object> d = new ArrayList<>();
            for (Map<String, Object> c : list(seed.get("categories"))) {
                d.add(map("a", c.get("a"), "b", c.get("b"), "c", page(inCategory(num(c.get("a"))), 1, 3)));
            }
            return ok(d);
        });
        for (int n = 1; n <= 20; n++) {
            final int pageNo = n;
            s.route("/GetRecommend_" + n, r -> ok(page(inCategory(8), pageNo, 24)));
        }
        s.route("/GetSpecialTopic", r -> ok(topics()));
        s.route("/GetSpecialBannerWithAD", r -> ok(topics()));
        s.route("/GetServenDayTopRank", r -> ok(ranking("s")));
        s.route("/GetTopSing", r -> ok(ranking("r")));
        s.route("/GetHotSearch", r -> ok(seed.get("hotSearch")));
        s.route("/interface/GetHotSearch", r -> ok(seed.get("hotSearch")));
        s.route("/GetRecKeywords", r -> ok(seed.get("hotSearch")));

        // per-member lists, comments, likes, share codes
        s.route("/interface/GetMemberContent", r -> {
            List<Object> d = new ArrayList<>();
            for (int id : content(r.body.get("a"), r.body.get("b"))) {
                d.add(videos.get(id));
            }
            return ok(d);
        });
        s.route("/interface/OPMemberContent", r -> {
            LinkedList<Integer> ids = content(r.body.get("a"), r.body.get("c"));
            Integer id = num(r.body.get("b"));
            ids.remove(id);
            if ("ADD".equals(r.body.get("d"))) {
                ids.addFirst(id);
            }
            return ok();
        });
        s.route("/interface/comment_publish", r -> {
            int video = num(r.body.get("d"));
            synchronized (comments) {
                if (num(r.body.get("f")) == 2) {
                    String like = r.body.get("a") + ":" + video;
                    if (!likes.contains(like)) {
                        likes.add(like);
                        bump(video, "v");
                    }
                } else {
                    comments.add(0, map("v", video, "a", num(r.body.get("a")), "b", r.body.get("c"), "c", r.body.get("b"),
                            "d", String.valueOf(System.currentTimeMillis()), "e", "c" + (comments.size() + 1), "f", num(r.body.get("e"))));
                    bump(video, "u");
                }
            }
            return ok();
        });
        s.route("/interface/comment_get", r -> {
            List<Map<String, Object>> of = new ArrayList<>();
            synchronized (comments) {
                for (Map<String, Object> c : comments) {
                    if (num(c.get("v")) == num(r.body.get("a"))) {
                        Map<String, Object> out = new LinkedHashMap<>(c);
                        out.remove("v");
                        of.add(out);
                    }
                }
            }
            return ok(page(of, num(r.body.get("b")) + 1, num(r.body.get("c"))));
        });
        s.route("/interface/GenShareCode", r -> ok(Long.toString(Math.abs((long) (r.body.get("a") + ":" + r.body.get("b")).hashCode()), 36)));

        // config, version, Kuaishou
        s.route("/interface/sdk/comment_ad_config", r -> ok(seed.get("adConfig")));
        for (Map.Entry<String, Object> v : ((Map<String, Object>) seed.get("versions")).entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) v.getValue());
            d.put("d", s.url() + "/files/apk/app.apk");
            s.route("/GetSoftLiveVersion_" + v.getKey(), r -> ok(d));
        }
        s.route("/interface/ad/kuaishou", r -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> k : list(seed.get("kuaishou"))) {
                String base = s.url() + "/files/ks/" + k.get("id");
                Map<String, Object> e = new LinkedHashMap<>(k);
                e.putAll(map("hashTag", "#" + k.get("tag"), "publishTime", "" + System.currentTimeMillis(), "thumbnail", base + ".jpg",
                        "contentUrl", base + ".mp4", "sharingLink", base + ".mp4", "userAvatar", base + ".jpg"));
                data.add(e);
            }
            return ok(map("requestId", "" + System.nanoTime(), "data", data));
        });

        // counters and analytics: kept as events
        for (String name : COUNTERS) {
            s.route("/interface/" + name, r -> {
                s.record(name.substring(name.indexOf('/') + 1), r.body);
                if (name.endsWith("CountSingDownload")) {
                    bump(num(r.body.get("a")), "s");
                }
                return ok();
            });
        }
    }

    private synchronized Map<String, Object> account(String openid) {
        return accounts.computeIfAbsent(openid, k -> map("openid", k, "sex", 0, "icon", "", "prefs", ""));
    }

    private synchronized LinkedList<Integer> content(Object member, Object type) {
        return memberContent.computeIfAbsent(member + ":" + type, k -> new LinkedList<>());
    }

    private synchronized void bump(int video, String key) {
        Map<String, Object> v = videos.get(video);
        if (v != null) {
            v.put(key, num(v.get(key)) + 1);
        }
    }

    /** Videos that share a keyword with the text, most shared first; all of them unless only matches are asked for. */
    private List<Map<String, Object>> matching(String text, boolean onlyMatches) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<Map<String, Object>, Integer> score = new HashMap<>();
        for (Map<String, Object> v : videos.values()) {
            int n = 0;
            for (String word : text.trim().split("\\s+")) {
                if (!word.isEmpty() && (v.get("b") + " " + v.get("k")).contains(word)) {
                    n++;
                }
            }
            if (n > 0 || !onlyMatches) {
                out.add(v);
                score.put(v, n);
            }
        }
        out.sort((x, y) -> score.get(y) - score.get(x));
        return out;
    }

    private List<Map<String, Object>> inCategory(int category) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : videos.values()) {
            if (categoryOf.get(num(v.get("a"))).contains(category)) {
                out.add(v);
            }
        }
        return out;
    }

    private List<Object> topics() {
        List<Object> d = new ArrayList<>();
        for (Map<String, Object> t : list(seed.get("topics"))) {
            List<Object> e = new ArrayList<>();
            for (Object id : (List<?>) t.get("videos")) {
                e.add(videos.get(num(id)));
            }
            d.add(map("a", t.get("a"), "b", t.get("b"), "c", s.url() + "/files/img/topic" + t.get("a") + ".jpg", "d", t.get("d"),
                    "e", e, "f", t.get("f"), "g", t.get("g")));
        }
        return d;
    }

    private List<Map<String, Object>> ranking(String key) {
        List<Map<String, Object>> out = new ArrayList<>(videos.values());
        out.sort((x, y) -> num(y.get(key)) - num(x.get(key)));
        return out;
    }

    /** Page 1 is the first size items. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + size)));
    }

    private static Map<String, Object> ok() {
        return map("r", 1, "e", "");
    }

    private static Map<String, Object> ok(Object d) {
        return map("r", 1, "e", "", "d", d == null ? "" : d);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o == null ? Collections.<Map<String, Object>>emptyList() : (List<Map<String, Object>>) o;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : o == null || o.toString().isEmpty() ? 0 : Integer.parseInt(o.toString());
    }
}
