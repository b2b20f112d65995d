/*
 * Stand-in server, lost and found: posts with their replies, photos and counts, kept in memory and
 * seeded from seed/laf.json; the college list for the campus-card form.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class LafRoutes {
    private static final String HOST = "campus-info.example";
    private static final String BASE = "/index.php/lostandfound_c/";
    private static final int PAGE_SIZE = 20;
    /** Posts, oldest first; each holds the reply keys plus user_no, laf_sn and replies. */
    private static final List<JSONObject> posts = new ArrayList<>();
    private static JSONArray institutes;
    private static int nextId;

    private LafRoutes() {
    }

    static void register() throws Exception {
        JSONObject seed = Seed.load("laf");
        institutes = seed.getJSONArray("institutes");
        posts.clear();
        nextId = 1;
        JSONArray seeded = seed.getJSONArray("posts");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject s = seeded.getJSONObject(i);
            JSONObject post = newPost(s.getString("user_no"), s.getString("user_nickname"), "",
                    s.getString("laf_type"), s.getString("laf_title"), s.getString("laf_content"));
            post.put("publish_time", s.getString("publish_time")).put("browse_count", s.getInt("browse_count"));
            for (int n = 1; n <= s.optInt("images"); n++) {
                storeImage(post, n, Png.solid(120, 90, 0x6D4C41 + n * 0x202020));
            }
            JSONArray replies = s.optJSONArray("replies");
            for (int r = 0; replies != null && r < replies.length(); r++) {
                addReply(post, replies.getJSONObject(r));
            }
        }
        StubServer.route(HOST, "/index.php/users_c/getSchoolInstitute", req -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < institutes.length(); i++) {
                list.put(new JSONObject().put("institute", institutes.getString(i)));
            }
            return Reply.json(list);
        });
        StubServer.route(HOST, BASE + "getLAFTitleV2", req -> {
            String keyword = req.get("keyword", "");
            synchronized (posts) {
                List<JSONObject> found = new ArrayList<>();
                for (int i = posts.size() - 1; i >= 0; i--) { // newest first
                    JSONObject p = posts.get(i);
                    if (p.getString("laf_title").contains(keyword) || p.getString("laf_content").contains(keyword)) {
                        found.add(p);
                    }
                }
                return Reply.json(page(found, req.getInt("pageNum", 0), "laf_type", "user_nickname"));
            }
        });
        StubServer.route(HOST, BASE + "getLAFContentV2", req -> {
            synchronized (posts) {
                JSONObject p = find(req.get("laf_id"));
                if (p == null) {
                    return Reply.text("ERROR");
                }
                p.put("browse_count", p.getInt("browse_count") + 1);
                JSONObject out = new JSONObject().put("user_no", p.getString("user_no"));
                for (String key : new String[] {"user_nickname", "laf_content", "publish_time",
                        "tip_image1_url", "tip_image2_url", "tip_image3_url"}) {
                    out.put(key, p.get(key));
                }
                return Reply.json(out.put("list", p.getJSONArray("replies")));
            }
        });
        StubServer.route(HOST, BASE + "leaveMessageV2", req -> {
            synchronized (posts) {
                JSONObject p = find(req.get("laf_id"));
                if (p == null || req.get("lmContent", "").isEmpty()) {
                    return Reply.text("ERROR");
                }
                addReply(p, new JSONObject().put("user_nickname", req.get("userNickname", ""))
                        .put("lm_content", req.get("lmContent")).put("leave_time", now()));
                return Reply.text("RIGHT");
            }
        });
        StubServer.route(HOST, BASE + "inLostAndFoundV2", req -> {
            String type = "2".equals(req.get("lafType")) ? "FOUND" : "LOST";
            if (req.get("userNo", "").isEmpty() || req.get("lafTitle", "").isEmpty()) {
                return Reply.text("ERROR");
            }
            synchronized (posts) {
                newPost(req.get("userNo"), req.get("userNickname", ""), req.get("lafSN", ""), type,
                        req.get("lafTitle"), req.get("lafContent", ""));
            }
            return Reply.text("RIGHT");
        });
        StubServer.route(HOST, BASE + "insertImage", req -> {
            int n = req.getInt("imgNO", 0);
            synchronized (posts) {
                for (JSONObject p : posts) {
                    if (n >= 1 && n <= 3 && !req.files.isEmpty() && p.getString("laf_sn").equals(req.get("lafSN"))) {
                        storeImage(p, n, req.files.values().iterator().next());
                        return Reply.text("OK");
                    }
                }
            }
            return Reply.text("ERROR");
        });
        StubServer.route(HOST, BASE + "getMyselfLAFTitle", req -> {
            String type = "2".equals(req.get("laf_type")) ? "FOUND" : "LOST";
            synchronized (posts) {
                List<JSONObject> mine = new ArrayList<>();
                for (int i = posts.size() - 1; i >= 0; i--) {
                    JSONObject p = posts.get(i);
                    if (p.getString("user_no").equals(req.get("user_no")) && p.getString("laf_type").equals(type)) {
                        mine.add(p);
                    }
                }
                return Reply.json(page(mine, req.getInt("pageNum", 0)));
            }
        });
        StubServer.route(HOST, BASE + "deleteMyselfLAF", req -> {
            List<String> ids = Arrays.asList(req.get("laf_ids", "").split(","));
            synchronized (posts) {
                boolean removed = posts.removeIf(p -> ids.contains(p.optString("laf_id"))
                        && p.optString("user_no").equals(req.get("user_no")));
                return Reply.text(removed ? "RIGHT" : "ERROR");
            }
        });
    }

    private static JSONObject newPost(String userNo, String nickname, String sn, String type, String title, String content)
            throws Exception {
        JSONObject p = new JSONObject().put("laf_id", String.valueOf(nextId++)).put("user_no", userNo)
                .put("user_nickname", nickname).put("laf_sn", sn).put("laf_type", type).put("laf_title", title)
                .put("laf_content", content).put("publish_time", now()).put("browse_count", 0)
                .put("comment_count", 0).put("is_exist_image", "0").put("replies", new JSONArray())
                .put("tip_image1_url", "").put("tip_image2_url", "").put("tip_image3_url", "");
        posts.add(p);
        return p;
    }

    private static void addReply(JSONObject post, JSONObject reply) throws Exception {
        post.getJSONArray("replies").put(reply);
        post.put("comment_count", post.getJSONArray("replies").length());
    }

    /** A photo is kept under a thumbnail name (…_x.jpg) and the full-size name the app derives from it. */
    private static void storeImage(JSONObject post, int n, byte[] data) throws Exception {
        String name = "laf" + post.getString("laf_id") + "n" + n;
        MainRoutes.uploads.put(name + "_x.jpg", data);
        MainRoutes.uploads.put(name + ".jpg", data);
        post.put("tip_image" + n + "_url", "http://" + HOST + "/uploads/" + name + "_x.jpg").put("is_exist_image", "1");
    }

    private static JSONObject find(String id) {
        for (JSONObject p : posts) {
            if (p.optString("laf_id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject page(List<JSONObject> all, int pageNum, String... extraKeys) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = pageNum * PAGE_SIZE; i >= 0 && i < all.size() && i < (pageNum + 1) * PAGE_SIZE; i++) {
            JSONObject p = all.get(i);
            JSONObject row = new JSONObject();
            for (String key : new String[] {"laf_id", "laf_title", "is_exist_image", "publish_time"}) {
                row.put(key, p.getString(key));
            }
            for (String key : new String[] {"comment_count", "browse_count"}) {
                row.put(key, String.valueOf(p.getInt(key)));
            }
            for (String key : extraKeys) {
                row.put(key, p.getString(key));
            }
            list.put(row);
        }
        return new JSONObject().put("totalNum", all.size()).put("pageSize", PAGE_SIZE).put("list", list);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
