/*
 * Stand-in server, interaction: the four modules' topics (life, team, know, major) with their
 * replies, up-votes, images, voices and reads, team joins and the owner's picks, the ad board,
 * new-topic counts since a time, and the users with their follows and private messages. All of it
 * lives in memory, seeded from seed/interaction.json; the app's accounts are users too, looked up in
 * ManagementRoutes' user store.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class InteractionRoutes {
    static final String[] MODULES = {"life", "team", "know", "major"};
    /** The profile fields a user carries, under the same keys in both user stores. */
    static final String[] PROFILE_KEYS = {"user_nickname", "gender", "signature", "school", "academy", "major", "grade"};
    public static final Map<String, List<Post>> posts = new LinkedHashMap<>();
    static final Map<String, JSONObject> users = new TreeMap<>();
    /** "from>to" -> "public" or "secret". */
    public static final Map<String, String> follows = new LinkedHashMap<>();
    public static final List<Map<String, String>> messages = new ArrayList<>();
    static JSONArray ads;
    static int nextId = 1;

    /** One topic: its fields as the list sends them, and who read, voted, replied and joined. */
    public static final class Post {
        final String module;
        final Map<String, String> f = new LinkedHashMap<>();
        public final String[] images = {"", "", ""};
        final Set<String> readers = new HashSet<>();
        public final Set<String> ups = new HashSet<>();
        public final List<Map<String, String>> replies = new ArrayList<>();
        public final List<Map<String, String>> joins = new ArrayList<>();
        long time;
        public int browse;
        boolean newReply;

        Post(String module) {
            this.module = module;
        }

        public String get(String key) {
            return f.getOrDefault(key, "");
        }
    }

    private InteractionRoutes() {
    }

    public static String cap(String module) {
        return Character.toUpperCase(module.charAt(0)) + module.substring(1);
    }

    static String idKey(String module) {
        return "i" + module.charAt(0) + "_id";
    }

    static String avatar(String userNo) {
        return "http://campus.example/interaction/avatar/" + userNo + ".png";
    }

    static synchronized void register() throws Exception {
        JSONObject seed = Seed.load("interaction");
        posts.clear();
        users.clear();
        follows.clear();
        messages.clear();
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.put(list.getJSONObject(i).getString("user_no"), list.getJSONObject(i));
        }
        list = seed.getJSONArray("follows");
        for (int i = 0; i < list.length(); i++) {
            follows.put(list.getJSONArray(i).getString(0) + ">" + list.getJSONArray(i).getString(1), list.getJSONArray(i).getString(2));
        }
        list = seed.getJSONArray("messages");
        for (int i = 0; i < list.length(); i++) {
            addMessage(list.getJSONArray(i).getString(0), list.getJSONArray(i).getString(1), list.getJSONArray(i).getString(2));
        }
        ads = seed.getJSONArray("ads");
        long now = System.currentTimeMillis();
        for (String m : MODULES) {
            posts.put(m, new ArrayList<>());
            JSONArray seeded = seed.getJSONObject("posts").getJSONArray(m);
            for (int i = 0; i < seeded.length(); i++) {
                Map<String, String> p = new LinkedHashMap<>();
                for (java.util.Iterator<String> keys = seeded.getJSONObject(i).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    p.put(key, seeded.getJSONObject(i).getString(key));
                }
                p.put("user_nickname", users.get(p.get("user_no")).getString("user_nickname"));
                addPost(m, p, now - (seeded.length() - i) * 3600_000L);
            }
        }
        StubServer.route("campus.example", "/index.php/inter_c/getADBoardURL", req -> Reply.json(adBoard()));
        StubServer.route("campus.example", "/interaction/*", InteractionRoutes::file);
        StubServer.route("api.campus.example", "/index.php/inter_c/getModuleNewNum", InteractionRoutes::newNums);
        for (String m : MODULES) {
            String c = "/index.php/inter" + m + "_c/";
            StubServer.route("campus.example", c + "getInter" + cap(m) + "Title", req -> topics(m, req));
            StubServer.route("api.campus.example", c + "getInter" + cap(m) + "CommentList", req -> replies(m, req));
            StubServer.route("api.campus.example", c + "inter" + cap(m) + "CommendUp", req -> vote(m, req, true));
            StubServer.route("api.campus.example", c + "inter" + cap(m) + "CommendDown", req -> vote(m, req, false));
            StubServer.route("campus.example", c + "releaseInter" + cap(m) + "Commtent", req -> reply(m, req));
            StubServer.route("api.campus.example", c + "deleteInter" + cap(m), req -> delete(m, req));
            StubServer.route("infohub.example", c + "releaseInter" + cap(m), req -> release(m, req));
            StubServer.route("campus-service.example", c + "insertInter" + cap(m) + "Image", req -> image(m, req));
        }
        StubServer.route("campus-service.example", "/index.php/interlife_c/insertInterLifeTitleVoice", InteractionRoutes::voice);
        StubServer.route("api.campus.example", "/index.php/interteam_c/interTeamJoin", InteractionRoutes::join);
        StubServer.route("api.campus.example", "/index.php/interteam_c/interTeamCancelJoin", InteractionRoutes::cancelJoin);
        StubServer.route("campus-app.example", "/index.php/interteam_c/getJoinedList", InteractionRoutes::joinedList);
        StubServer.route("campus-app.example", "/index.php/interteam_c/interTeamSelectMember", req -> pick(req, true));
        StubServer.route("campus-app.example", "/index.php/interteam_c/interTeamNotSelectMember", req -> pick(req, false));
        String u = "/index.php/inter_c/";
        StubServer.route("campus-api.example", u + "getUserInfo", InteractionRoutes::userInfo);
        StubServer.route("campus-api.example", u + "publicAttention", req -> follow(req, "public"));
        StubServer.route("campus-api.example", u + "privateAttention", req -> follow(req, "secret"));
        StubServer.route("campus-api.example", u + "cancelAttention", req -> follow(req, null));
        StubServer.route("campus-api.example", u + "getAttentionList", InteractionRoutes::attentionList);
        StubServer.route("campus-api.example", u + "getChatHistory", InteractionRoutes::chatHistory);
        StubServer.route("campus-api.example", u + "sendChatMessage", InteractionRoutes::sendChat);
    }

    /** A seeded user, else an account of ManagementRoutes' user store with its profile fields; null if neither. */
    static JSONObject user(String userNo) throws Exception {
        JSONObject account = users.containsKey(userNo) ? null : ManagementRoutes.users.get(userNo);
        if (account == null) {
            return users.get(userNo);
        }
        JSONObject u = new JSONObject().put("user_no", userNo);
        for (String key : PROFILE_KEYS) {
            u.put(key, account.getString(key));
        }
        return u;
    }

    static synchronized Post addPost(String module, Map<String, String> fields, long time) {
        Post p = new Post(module);
        p.f.putAll(fields);
        p.f.put("id", String.valueOf(nextId++));
        p.time = time;
        posts.get(module).add(p);
        return p;
    }

    static synchronized Post find(String module, String id) {
        for (Post p : posts.get(module)) {
            if (p.get("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    static void addMessage(String from, String to, String content) {
        Map<String, String> msg = new LinkedHashMap<>();
        msg.put("msg_id", String.valueOf(messages.size() + 1));
        msg.put("from", from);
        msg.put("to", to);
        msg.put("content", content);
        msg.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        msg.put("read", "0");
        messages.add(msg);
    }

    static Reply ok(boolean done) {
        return Reply.text(done ? "RIGHT" : "ERROR");
    }

    /** Avatars, ad pictures and ad pages. */
    static Reply file(Req req) {
        String name = req.path.substring("/interaction/".length());
        if (name.endsWith(".html")) {
            return Reply.text("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>");
        }
        return Reply.bytes(Png.solid(40, 40, name.hashCode() & 0xffffff), "image/png");
    }

    static JSONArray adBoard() throws Exception {
        JSONArray board = new JSONArray();
        for (int i = 0; i < ads.length(); i++) {
            String page = ads.getJSONObject(i).getString("page");
            board.put(new JSONObject().put("title", ads.getJSONObject(i).getString("title"))
                    .put("image_url", "http://campus.example/interaction/" + page + ".png")
                    .put("content_url", "http://campus.example/interaction/" + page + ".html"));
        }
        return board;
    }

    /** How many topics each module got after the time given for it (device time, to the second). */
    static synchronized Reply newNums(Req req) throws Exception {
        JSONObject counts = new JSONObject();
        for (String m : MODULES) {
            long since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(req.get(m + "OfflineTime")).getTime();
            int n = 0;
            for (Post p : posts.get(m)) {
                n += p.time > since ? 1 : 0;
            }
            counts.put("inter_" + m, String.valueOf(n));
        }
        return Reply.json(counts);
    }

    static JSONObject row(Post p, String viewer) throws Exception {
        JSONObject row = new JSONObject().put(idKey(p.module), p.get("id")).put("user_no", p.get("user_no"))
                .put("user_avatar", avatar(p.get("user_no")))
                .put("is_publisher", p.get("user_no").equals(viewer) ? "1" : "0")
                .put("is_anonymous", p.f.getOrDefault("is_anonymous", "0")).put("user_nickname", p.get("user_nickname"))
                .put("release_time", String.valueOf(p.time)).put("title", p.get("title")).put("content", p.get("content"))
                .put("is_exist_voice", p.get("voice_url").isEmpty() ? "0" : "1").put("voice_url", p.get("voice_url"))
                .put("voice_length", p.get("voice_length"))
                .put("is_exist_image", String.join("", p.images).isEmpty() ? "0" : "1")
                .put("is_up", p.ups.contains(viewer) ? "1" : "0").put("up_count", String.valueOf(p.ups.size()))
                .put("is_read", p.readers.contains(viewer) ? "1" : "0").put("browse_count", String.valueOf(p.browse))
                .put("reply_count", String.valueOf(p.replies.size()));
        for (int i = 0; i < 3; i++) {
            row.put("tip_image" + (i + 1) + "_url", p.images[i]);
        }
        String status = "0";
        for (Map<String, String> j : p.joins) {
            status = j.get("user_no").equals(viewer) ? j.get("joined_status") : status;
        }
        row.put("address", p.get("address")).put("phone_info", p.get("phone_info")).put("end_time", p.get("end_time"))
                .put("hold_addr", p.get("hold_addr")).put("limit_count", p.f.getOrDefault("limit_count", "0"))
                .put("joined_status", status).put("apply_count", String.valueOf(p.joins.size()))
                .put("attended_count", String.valueOf(p.joins.size())).put("ik_type", p.get("ik_type"))
                .put("software_info", p.get("software_info")).put("im_type", p.get("im_type"))
                .put("academy", p.get("academy")).put("major", p.get("major"));
        return row;
    }

    static JSONObject page(List<JSONObject> rows, int pageNum) {
        JSONArray list = new JSONArray();
        for (int i = pageNum * 10; i < Math.min(rows.size(), pageNum * 10 + 10); i++) {
            list.put(rows.get(i));
        }
        try {
            return new JSONObject().put("totalNum", rows.size()).put("pageSize", 10).put("list", list);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A module's topics, newest first, ten a page: type "0" all, "1" by users the viewer follows,
     * "2" those the viewer replied to, "3" the viewer's own, "4" the viewer's own with new replies;
     * the keyword must stand in the title or the content.
     */
    static synchronized Reply topics(String module, Req req) throws Exception {
        String me = req.get("user_no", "");
        String type = req.get("type", "0");
        String keyword = req.get("keyword", "");
        List<JSONObject> rows = new ArrayList<>();
        List<Post> list = posts.get(module);
        for (int i = list.size() - 1; i >= 0; i--) {
            Post p = list.get(i);
            boolean mine = p.get("user_no").equals(me);
            boolean replied = false;
            for (Map<String, String> r : p.replies) {
                replied |= r.get("user_no").equals(me);
            }
            boolean keep = type.equals("1") ? follows.containsKey(me + ">" + p.get("user_no")) && !"1".equals(p.get("is_anonymous"))
                    : type.equals("2") ? replied : type.equals("3") ? mine : type.equals("4") ? mine && p.newReply : true;
            if (keep && (p.get("title") + p.get("content")).contains(keyword)) {
                rows.add(row(p, me));
            }
        }
        return Reply.json(page(rows, req.getInt("pageNum", 0)));
    }

    /** A topic's replies by floor; a first load ("read_type" 1) counts a read. */
    static synchronized Reply replies(String module, Req req) throws Exception {
        Post p = find(module, req.get(idKey(module), ""));
        if (p == null) {
            return ok(false);
        }
        String me = req.get("user_no", "");
        if ("1".equals(req.get("read_type"))) {
            p.browse++;
            p.readers.add(me);
        }
        if (p.get("user_no").equals(me)) {
            p.newReply = false;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map<String, String> r : p.replies) {
            rows.add(new JSONObject().put("user_no", r.get("user_no")).put("user_avatar", avatar(r.get("user_no")))
                    .put("user_nickname", r.get("user_nickname")).put("reply_time", r.get("reply_time"))
                    .put("is_exist_voice", r.get("voice_url").isEmpty() ? "0" : "1").put("voice_url", r.get("voice_url"))
                    .put("voice_length", r.get("voice_length")).put("content", r.get("content")).put("is_exist_image", "0"));
        }
        return Reply.json(page(rows, req.getInt("pageNum", 0)));
    }

    static synchronized Reply vote(String module, Req req, boolean up) {
        Post p = find(module, req.get(idKey(module), ""));
        String me = req.get("user_no", "");
        return ok(p != null && !me.isEmpty() && (up ? p.ups.add(me) : p.ups.remove(me)));
    }

    /** A reply to the topic or to a reply; with a voice part it is a spoken reply. */
    static synchronized Reply reply(String module, Req req) {
        Post p = find(module, field(req, idKey(module)));
        String me = field(req, "from_user_no");
        String content = field(req, "content");
        if (p == null || me.isEmpty() || content.isEmpty()) {
            return ok(false);
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("user_no", me);
        r.put("user_nickname", field(req, "user_nickname"));
        r.put("to_user_no", field(req, "to_user_no"));
        r.put("content", content);
        r.put("reply_time", String.valueOf(System.currentTimeMillis()));
        r.put("voice_url", req.files.containsKey("voice") ? upload(module + "r" + System.nanoTime() + ".amr", req.files.get("voice")) : "");
        r.put("voice_length", field(req, "voice_length"));
        p.replies.add(r);
        p.newReply |= !me.equals(p.get("user_no"));
        return ok(true);
    }

    static synchronized Reply delete(String module, Req req) {
        Post p = find(module, req.get(idKey(module), ""));
        return ok(p != null && p.get("user_no").equals(req.get("user_no")) && posts.get(module).remove(p));
    }

    /** A new topic; its images and voice follow under the same serial number. */
    static synchronized Reply release(String module, Req req) throws Exception {
        String me = req.get("user_no", "");
        if (me.isEmpty() || req.get("content", "").isEmpty() || req.get(module + "_sn", "").isEmpty()) {
            return ok(false);
        }
        Map<String, String> f = new LinkedHashMap<>(req.params);
        f.put("sn", req.get(module + "_sn"));
        JSONObject user = user(me);
        if (user != null && module.equals("major")) {
            f.put("academy", user.optString("academy"));
            f.put("major", user.optString("major"));
        }
        f.remove("voice_length");
        f.put("pending_voice_length", req.get("voice_length", "0"));
        addPost(module, f, System.currentTimeMillis());
        return ok(true);
    }

    static Post bySn(String module, String sn) {
        for (Post p : posts.get(module)) {
            if (p.get("sn").equals(sn)) {
                return p;
            }
        }
        return null;
    }

    /** A form field; the multipart forms send their values URL-encoded. */
    static String field(Req req, String name) {
        String v = req.get(name, "");
        return req.files.isEmpty() ? v : decoded(v);
    }

    static String decoded(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String upload(String name, byte[] data) {
        MainRoutes.uploads.put(name, data);
        return "http://campus.example/uploads/" + name;
    }

    /** One image of a new topic (slot img_no 1..3), kept with its thumbnail. */
    static synchronized Reply image(String module, Req req) {
        Post p = bySn(module, field(req, module + "_sn"));
        int slot = Integer.parseInt(field(req, "img_no"));
        byte[] data = req.files.get("image");
        if (p == null || slot < 1 || slot > 3 || data == null || data.length == 0) {
            return ok(false);
        }
        String name = module + p.get("sn") + "_" + slot;
        upload(name + ".jpg", data);
        p.images[slot - 1] = upload(name + "_thumb.jpg", data);
        return ok(true);
    }

    /** The voice title of a new life topic. */
    static synchronized Reply voice(Req req) {
        Post p = bySn("life", field(req, "life_sn"));
        byte[] data = req.files.get("voice");
        if (p == null || data == null) {
            return ok(false);
        }
        p.f.put("voice_url", upload("life" + p.get("sn") + ".amr", data));
        p.f.put("voice_length", p.get("pending_voice_length"));
        return ok(true);
    }

    static Map<String, String> joinOf(Post p, String userNo) {
        for (Map<String, String> j : p.joins) {
            if (j.get("user_no").equals(userNo)) {
                return j;
            }
        }
        return null;
    }

    static synchronized Reply join(Req req) {
        Post p = find("team", req.get("it_id", ""));
        String me = req.get("user_no", "");
        if (p == null || me.isEmpty() || p.get("user_no").equals(me)) {
            return ok(false);
        }
        if (joinOf(p, me) != null) {
            return Reply.text("EXIST");
        }
        Map<String, String> j = new LinkedHashMap<>();
        j.put("user_no", me);
        j.put("user_nickname", req.get("user_nickname", ""));
        j.put("joined_time", String.valueOf(System.currentTimeMillis()));
        j.put("joined_status", "1");
        p.joins.add(j);
        return ok(true);
    }

    static synchronized Reply cancelJoin(Req req) {
        Post p = find("team", req.get("it_id", ""));
        return ok(p != null && p.joins.remove(joinOf(p, req.get("user_no", ""))));
    }

    static synchronized Reply joinedList(Req req) throws Exception {
        Post p = find("team", req.get("it_id", ""));
        List<JSONObject> rows = new ArrayList<>();
        for (Map<String, String> j : p == null ? new ArrayList<Map<String, String>>() : p.joins) {
            rows.add(new JSONObject().put("user_no", j.get("user_no")).put("user_avatar", avatar(j.get("user_no")))
                    .put("user_nickname", j.get("user_nickname")).put("joined_time", j.get("joined_time"))
                    .put("joined_status", j.get("joined_status")));
        }
        return Reply.json(page(rows, 0));
    }

    /** The owner picks an attendee ("2") or leaves one out ("3"); no more picks than the limit. */
    static synchronized Reply pick(Req req, boolean select) {
        Post p = find("team", req.get("it_id", ""));
        Map<String, String> j = p == null ? null : joinOf(p, req.get("to_user_no", ""));
        if (j == null) {
            return ok(false);
        }
        int picked = 0;
        for (Map<String, String> other : p.joins) {
            picked += other.get("joined_status").equals("2") ? 1 : 0;
        }
        if (select && !j.get("joined_status").equals("2") && picked >= Integer.parseInt(p.f.getOrDefault("limit_count", "0"))) {
            return Reply.text("EXCEED");
        }
        j.put("joined_status", select ? "2" : "3");
        return ok(true);
    }

    /**
     * How "other" stands to "me": 1 both follow publicly, 2 I follow publicly, 3 I follow secretly,
     * 4 they follow me, 5 they follow me and I follow secretly, 0 none.
     */
    static String relation(String me, String other) {
        String mine = follows.get(me + ">" + other);
        boolean theirs = "public".equals(follows.get(other + ">" + me));
        if ("public".equals(mine)) {
            return theirs ? "1" : "2";
        }
        if ("secret".equals(mine)) {
            return theirs ? "5" : "3";
        }
        return theirs ? "4" : "0";
    }

    static synchronized Reply userInfo(Req req) throws Exception {
        String me = req.get("from_user_no", "");
        JSONObject u = user(req.get("to_user_no", ""));
        if (u == null) {
            return ok(false);
        }
        String other = u.getString("user_no");
        return Reply.json(new JSONObject().put("is_publisher", other.equals(me) ? "1" : "0").put("user_avatar", avatar(other))
                .put("user_nickname", u.getString("user_nickname")).put("signature", u.getString("signature"))
                .put("gender", u.getString("gender")).put("school", u.getString("school")).put("academy", u.getString("academy"))
                .put("major", u.getString("major")).put("grade", u.getString("grade")).put("attentionType", relation(me, other)));
    }

    static synchronized Reply follow(Req req, String kind) throws Exception {
        String me = req.get("from_user_no", "");
        String other = req.get("to_user_no", "");
        if (me.isEmpty() || user(other) == null || me.equals(other)) {
            return ok(false);
        }
        if (kind == null) {
            return ok(follows.remove(me + ">" + other) != null);
        }
        follows.put(me + ">" + other, kind);
        return ok(true);
    }

    /** The users the viewer follows or who follow the viewer publicly, with unread messages marked. */
    static synchronized Reply attentionList(Req req) throws Exception {
        String me = req.get("user_no", "");
        List<JSONObject> rows = new ArrayList<>();
        Set<String> all = new TreeSet<>(users.keySet());
        all.addAll(ManagementRoutes.users.keySet());
        for (String other : all) {
            JSONObject u = user(other);
            String relation = relation(me, other);
            if (other.equals(me) || relation.equals("0")) {
                continue;
            }
            boolean unread = false;
            for (Map<String, String> m : messages) {
                unread |= m.get("from").equals(other) && m.get("to").equals(me) && m.get("read").equals("0");
            }
            rows.add(new JSONObject().put("user_no", other).put("user_avatar", avatar(other))
                    .put("user_nickname", u.getString("user_nickname")).put("attentionType", relation)
                    .put("signature", u.getString("signature")).put("gender", u.getString("gender"))
                    .put("has_new_msg", unread ? "1" : "0"));
        }
        return Reply.json(page(rows, req.getInt("pageNum", 0)));
    }

    /** The messages between two users after last_msg_id, oldest first; those to the viewer become read. */
    static synchronized Reply chatHistory(Req req) throws Exception {
        String me = req.get("from_user_no", "");
        String other = req.get("to_user_no", "");
        int after = req.getInt("last_msg_id", 0);
        JSONArray list = new JSONArray();
        for (Map<String, String> m : messages) {
            boolean between = m.get("from").equals(me) && m.get("to").equals(other) || m.get("from").equals(other) && m.get("to").equals(me);
            if (between && Integer.parseInt(m.get("msg_id")) > after && m.get("content").contains(req.get("keyword", ""))) {
                list.put(new JSONObject().put("msg_id", m.get("msg_id")).put("from_user_no", m.get("from"))
                        .put("content", m.get("content")).put("reply_time", m.get("time")));
                if (m.get("to").equals(me)) {
                    m.put("read", "1");
                }
            }
        }
        return Reply.json(new JSONObject().put("totalNum", list.length()).put("list", list));
    }

    static synchronized Reply sendChat(Req req) throws Exception {
        String me = req.get("from_user_no", "");
        String other = req.get("to_user_no", "");
        if (me.isEmpty() || user(other) == null || req.get("content", "").isEmpty()) {
            return ok(false);
        }
        addMessage(me, other, req.get("content"));
        return ok(true);
    }
}
