/*
 * Stand-in server, student associations: the associations, their articles (JSON lists, paged, and the
 * article pages and pictures they name), who follows which association, and the articles' comments,
 * all kept in memory from seed/association.json. Times are "yyyy-MM-dd HH:mm:ss", which sort as text.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AssociationRoutes {
    static final String HOST = "campusinfo.example";
    static final String BASE = "http://" + HOST + "/asso/";
    static final int PAGE_SIZE = 5;
    static final int COMMENT_PAGE_SIZE = 10;
    static final Map<String, JSONObject> associations = new LinkedHashMap<>();
    /** Newest first. */
    static final List<JSONObject> articles = new ArrayList<>();
    static final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** Per article, oldest first. */
    static final Map<String, List<JSONObject>> comments = new LinkedHashMap<>();
    static JSONObject users;

    private AssociationRoutes() {
    }

    static void register() throws Exception {
        JSONObject seed = Seed.load("association");
        associations.clear();
        articles.clear();
        follows.clear();
        comments.clear();
        users = seed.getJSONObject("users");
        JSONArray list = seed.getJSONArray("associations");
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            associations.put(a.getString("asso_no"), a.put("asso_headurl", BASE + "head/" + a.getString("asso_no") + ".png"));
        }
        list = seed.getJSONArray("articles");
        for (int i = 0; i < list.length(); i++) {
            articles.add(list.getJSONObject(i));
        }
        articles.sort((x, y) -> y.optString("edit_time").compareTo(x.optString("edit_time")));
        for (Iterator<String> it = seed.getJSONObject("follows").keys(); it.hasNext(); ) {
            String user = it.next();
            Set<String> set = new LinkedHashSet<>();
            JSONArray nos = seed.getJSONObject("follows").getJSONArray(user);
            for (int i = 0; i < nos.length(); i++) {
                set.add(nos.getString(i));
            }
            follows.put(user, set);
        }
        for (Iterator<String> it = seed.getJSONObject("comments").keys(); it.hasNext(); ) {
            String aaId = it.next();
            List<JSONObject> rows = new ArrayList<>();
            JSONArray seeded = seed.getJSONObject("comments").getJSONArray(aaId);
            for (int i = 0; i < seeded.length(); i++) {
                JSONObject c = seeded.getJSONObject(i);
                rows.add(c.put("user_nickname", users.optString(c.getString("user_no"), c.getString("user_no"))));
            }
            comments.put(aaId, rows);
        }

        String api = "/index.php/association_c/";
        StubServer.route(HOST, api + "getAssoADBoard", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : articles) {
                if (a.optBoolean("top")) {
                    out.put(article(a, true));
                }
            }
            return Reply.json(out);
        });
        StubServer.route(HOST, api + "getAssoAttentionList", req -> {
            JSONArray out = new JSONArray();
            for (String no : followed(req.get("user_no", ""))) {
                JSONObject a = associations.get(no);
                out.put(new JSONObject().put("to_asso_no", no).put("asso_name", a.getString("asso_name"))
                        .put("asso_headurl", a.getString("asso_headurl")));
            }
            return Reply.json(out);
        });
        StubServer.route(HOST, api + "getAssoActivityNewNum", req -> {
            String since = req.get("offlineTime", "");
            JSONArray out = new JSONArray();
            for (String no : req.get("arr_asso_no", "").split(",")) {
                if (!associations.containsKey(no)) {
                    continue;
                }
                JSONArray newer = new JSONArray();
                for (JSONObject a : articles) {
                    if (a.getString("asso_no").equals(no) && a.getString("edit_time").compareTo(since) > 0) {
                        newer.put(article(a, false));
                    }
                }
                out.put(new JSONObject().put("asso_no", no).put("list", newer));
            }
            return Reply.json(out);
        });
        StubServer.route(HOST, api + "getAllAssociationInfor", req -> {
            JSONArray out = new JSONArray();
            for (String no : associations.keySet()) {
                out.put(association(no));
            }
            return Reply.json(out);
        });
        StubServer.route(HOST, api + "getOneAssociationInfor", req -> {
            String no = req.get("asso_no", "");
            return associations.containsKey(no) ? Reply.json(association(no)) : Reply.text("ERROR");
        });
        StubServer.route(HOST, api + "publicAssoAttention", req -> {
            String no = req.get("to_asso_no", "");
            String user = req.get("from_user_no", "");
            if (!associations.containsKey(no) || user.isEmpty()) {
                return Reply.text("ERROR");
            }
            synchronized (follows) {
                follows.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(no);
            }
            return Reply.text(associations.get(no).optString("welcome"));
        });
        StubServer.route(HOST, api + "cancelAssoAttention", req -> {
            synchronized (follows) {
                Set<String> set = follows.get(req.get("from_user_no", ""));
                return Reply.text(set != null && set.remove(req.get("to_asso_no", "")) ? "RIGHT" : "ERROR");
            }
        });
        StubServer.route(HOST, api + "getOneAssoActivityTitle", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : articles) {
                if (a.getString("asso_no").equals(req.get("asso_no", ""))) {
                    rows.add(article(a, false));
                }
            }
            return Reply.json(page(rows, req.getInt("pageNum", 0), PAGE_SIZE));
        });
        StubServer.route(HOST, api + "getAllAssoActivityTitle", req -> {
            String end = req.get("endTime", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : articles) {
                if (end.isEmpty() || a.getString("edit_time").compareTo(end) <= 0) {
                    JSONObject asso = associations.get(a.getString("asso_no"));
                    rows.add(article(a, true).put("asso_headurl", asso.getString("asso_headurl")));
                }
            }
            return Reply.json(page(rows, req.getInt("pageNum", 0), PAGE_SIZE));
        });
        StubServer.route(HOST, api + "getAssoActivityCommentList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            synchronized (comments) {
                for (JSONObject c : comments.getOrDefault(req.get("aa_id", ""), new ArrayList<>())) {
                    rows.add(0, new JSONObject(c.toString()).put("user_avatar", BASE + "avatar/" + c.getString("user_no") + ".png"));
                }
            }
            return Reply.json(page(rows, req.getInt("pageNum", 0), COMMENT_PAGE_SIZE));
        });
        StubServer.route(HOST, api + "releaseAssoActivityCommtent", req -> {
            String aaId = req.get("aa_id", "");
            String content = req.get("content", "").trim();
            if (find(aaId) == null || content.isEmpty() || req.get("from_user_no", "").isEmpty()) {
                return Reply.text("ERROR");
            }
            synchronized (comments) {
                comments.computeIfAbsent(aaId, k -> new ArrayList<>()).add(new JSONObject().put("user_no", req.get("from_user_no"))
                        .put("user_nickname", req.get("user_nickname", "")).put("content", content)
                        .put("publish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
            return Reply.text("RIGHT");
        });
        StubServer.route(HOST, "/asso/article/*", req -> {
            JSONObject a = find(req.path.replaceAll(".*/|\\.html$", ""));
            return a == null ? Reply.status(404, "no such article") : Reply.text("<html><head><title>" + a.getString("title")
                    + "</title></head><body><h1>" + a.getString("title") + "</h1><p>" + a.getString("digest") + "</p></body></html>");
        });
        StubServer.route(HOST, "/asso/head/*", req -> Reply.bytes(Png.solid(64, 64, 0x3949AB), "image/png"));
        StubServer.route(HOST, "/asso/image/*", req -> Reply.bytes(Png.solid(160, 90, 0x00897B), "image/png"));
        StubServer.route(HOST, "/asso/avatar/*", req -> Reply.bytes(Png.solid(48, 48, 0xF4511E), "image/png"));
    }

    static Set<String> followed(String user) {
        synchronized (follows) {
            return new LinkedHashSet<>(follows.getOrDefault(user, new LinkedHashSet<>()));
        }
    }

    static JSONObject find(String aaId) throws Exception {
        for (JSONObject a : articles) {
            if (a.getString("aa_id").equals(aaId)) {
                return a;
            }
        }
        return null;
    }

    /** An association as the card and the lists read it, with how many follow it now. */
    static JSONObject association(String no) throws Exception {
        JSONObject a = associations.get(no);
        int followers = 0;
        synchronized (follows) {
            for (Set<String> set : follows.values()) {
                followers += set.contains(no) ? 1 : 0;
            }
        }
        return new JSONObject().put("asso_no", no).put("asso_name", a.getString("asso_name"))
                .put("asso_headurl", a.getString("asso_headurl")).put("asso_introdution", a.getString("asso_introdution"))
                .put("asso_type", a.getInt("asso_type")).put("register_time", a.getString("register_time"))
                .put("attention_num", followers).put("is_top", a.getInt("is_top"));
    }

    /** An article row; withAssociation adds its association's number and name. */
    static JSONObject article(JSONObject a, boolean withAssociation) throws Exception {
        String aaId = a.getString("aa_id");
        JSONObject row = new JSONObject().put("aa_id", aaId).put("title", a.getString("title"))
                .put("title_image_url", BASE + "image/" + aaId + ".png").put("digest", a.getString("digest"))
                .put("edit_time", a.getString("edit_time")).put("content_url", BASE + "article/" + aaId + ".html")
                .put("browse_count", a.getInt("browse_count"));
        synchronized (comments) {
            row.put("reply_count", comments.getOrDefault(aaId, new ArrayList<>()).size());
        }
        if (withAssociation) {
            row.put("asso_no", a.getString("asso_no")).put("asso_name", associations.get(a.getString("asso_no")).getString("asso_name"));
        }
        return row;
    }

    static JSONObject page(List<JSONObject> rows, int pageNum, int pageSize) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = pageNum * pageSize; i >= 0 && i < rows.size() && i < (pageNum + 1) * pageSize; i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("totalNum", rows.size()).put("pageSize", pageSize).put("list", list);
    }
}
