/*
 * Stand-in server, campus newspaper (schtool/newspaper): the articles of three channels, paged; an
 * article's body, counting the read; its comments, paged, newest first; posting a comment; liking and
 * unliking one. Pictures are plain PNGs. The school map needs no server (its SDK stand-in searches).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NewspaperRoutes {
    static final String HOST = "campus-app.example";
    static final String IMAGES = "http://" + HOST + "/newspaper/img/";
    static final int TITLE_PAGE_SIZE = 20;
    static final int COMMENT_PAGE_SIZE = 3;
    static final List<JSONObject> articles = new ArrayList<>();
    static final List<JSONObject> comments = new ArrayList<>();

    private NewspaperRoutes() {
    }

    static void register() throws Exception {
        JSONObject seed = Seed.load("newspaper");
        articles.clear();
        comments.clear();
        for (int i = 0; i < seed.getJSONArray("articles").length(); i++) {
            articles.add(seed.getJSONArray("articles").getJSONObject(i));
        }
        for (int i = 0; i < seed.getJSONArray("comments").length(); i++) {
            comments.add(seed.getJSONArray("comments").getJSONObject(i).put("user_photos", IMAGES + "avatar.png"));
        }
        String app = "/index.php/newspaper_c/";
        StubServer.route(HOST, app + "getNewspaperTitle", NewspaperRoutes::titles);
        StubServer.route(HOST, app + "getNewspaperContent", NewspaperRoutes::content);
        StubServer.route(HOST, app + "getNewspaper_remark", NewspaperRoutes::remarks);
        StubServer.route(HOST, app + "newspaper_remark", NewspaperRoutes::postRemark);
        StubServer.route(HOST, app + "newspaper_remarkUp", NewspaperRoutes::vote);
        StubServer.route(HOST, "/newspaper/img/*", req -> Reply.bytes(Png.solid(120, 90, 0x1E88E5), "image/png"));
    }

    /** One page of a channel's articles, newest first, each with its comment count. */
    static synchronized Reply titles(Req req) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : articles) {
            if (a.getString("type").equals(req.get("newspaperType", ""))) {
                found.add(a);
            }
        }
        found.sort((x, y) -> y.optString("np_addtime").compareTo(x.optString("np_addtime")));
        JSONArray list = new JSONArray();
        for (JSONObject a : page(found, req.getInt("pageNum", 0), TITLE_PAGE_SIZE)) {
            boolean image = a.getBoolean("image");
            list.put(new JSONObject().put("np_id", a.getString("np_id"))
                    .put("is_exist_image", image ? "1" : "0")
                    .put("tip_image1_url", image ? IMAGES + a.getString("np_id") + ".png" : "")
                    .put("np_title", a.getString("np_title")).put("np_abstract", a.getString("np_abstract"))
                    .put("np_publisher", a.getString("np_publisher")).put("np_addtime", a.getString("np_addtime"))
                    .put("browse_count", String.valueOf(a.getInt("browse_count")))
                    .put("comment_count", String.valueOf(remarksOf(a.getString("np_id")).size())));
        }
        return Reply.json(new JSONObject().put("pageSize", String.valueOf(TITLE_PAGE_SIZE))
                .put("totalNum", String.valueOf(found.size())).put("list", list));
    }

    /** An article's body and picture; each read counts one view. */
    static synchronized Reply content(Req req) throws Exception {
        JSONObject a = article(req.get("np_id"));
        if (a == null) {
            return Reply.text("WRONG");
        }
        a.put("browse_count", a.getInt("browse_count") + 1);
        return Reply.json(new JSONObject().put("np_content", a.getString("np_content"))
                .put("image1_url", a.getBoolean("image") ? IMAGES + a.getString("np_id") + ".png" : ""));
    }

    /** One page of an article's comments, newest first. */
    static synchronized Reply remarks(Req req) throws Exception {
        List<JSONObject> found = remarksOf(req.get("np_id", ""));
        JSONArray list = new JSONArray();
        for (JSONObject c : page(found, req.getInt("pageNum", 0), COMMENT_PAGE_SIZE)) {
            list.put(new JSONObject(c.toString()).put("rm_up", String.valueOf(c.getInt("rm_up")))
                    .put("rm_down", String.valueOf(c.getInt("rm_down"))));
        }
        return Reply.json(new JSONObject().put("pageSize", String.valueOf(COMMENT_PAGE_SIZE))
                .put("totalNum", String.valueOf(found.size())).put("list", list));
    }

    static synchronized Reply postRemark(Req req) throws Exception {
        String content = req.get("rmContent", "").trim();
        if (article(req.get("np_id")) == null || content.isEmpty()) {
            return Reply.text("WRONG");
        }
        comments.add(new JSONObject().put("rm_id", String.valueOf(comments.size() + 1))
                .put("np_id", req.get("np_id")).put("user_photos", IMAGES + "avatar.png")
                .put("user_no", req.get("userNo", "")).put("user_name", req.get("userName", ""))
                .put("rm_content", content)
                .put("rm_addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("rm_up", 0).put("rm_down", 0));
        return Reply.text("RIGHT");
    }

    /** rm_Uptype 1 likes a comment, 2 takes the like back (never below zero). */
    static synchronized Reply vote(Req req) throws Exception {
        String type = req.get("rm_Uptype", "");
        for (JSONObject c : comments) {
            if (c.getString("rm_id").equals(req.get("rm_id")) && (type.equals("1") || type.equals("2"))) {
                c.put("rm_up", Math.max(0, c.getInt("rm_up") + (type.equals("1") ? 1 : -1)));
                return Reply.text("RIGHT");
            }
        }
        return Reply.text("WRONG");
    }

    static JSONObject article(String id) throws Exception {
        for (JSONObject a : articles) {
            if (a.getString("np_id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    static List<JSONObject> remarksOf(String npId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getString("np_id").equals(npId)) {
                found.add(0, c);
            }
        }
        return found;
    }

    static List<JSONObject> page(List<JSONObject> all, int page, int size) {
        int from = Math.min(Math.max(page, 0) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }
}
