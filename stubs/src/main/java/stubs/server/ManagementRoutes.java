/*
 * Stand-in server, account and management tab: one user store behind every users_c call (register,
 * log in, forgotten password, profile, password, avatar, certification, push registration) on each
 * host that names it; the school's institutes and majors; the feedback list; the update check with
 * its download counter and a small package file; the recruitment page and the notice pages.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ManagementRoutes {
    /** The login reply's two objects and the fields of each. */
    static final String[] USER_KEYS = {"iscertificated", "user_nickname", "user_name", "tel_long", "tel_short",
            "dormitory", "signature", "user_avatar"};
    static final String[] DETAIL_KEYS = {"gender", "birthday", "qq", "sina_weibo", "school", "stu_no", "academy",
            "major", "grade", "user_class"};
    /** Users by account (an e-mail): userPsw, the fields above, and push, the last push registration. */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Accounts a forgotten password was mailed to, in order. */
    public static final List<String> mailed = new CopyOnWriteArrayList<>();
    /** Suggestions, oldest first: sug_user_no, sug_time, sug_content. */
    public static final List<JSONObject> suggestions = new CopyOnWriteArrayList<>();
    /** Packages handed out through the download counter. */
    public static volatile int downloads;
    static JSONObject seed;
    static int avatars;

    private ManagementRoutes() {
    }

    static void register() throws Exception {
        seed = Seed.load("management");
        users.clear();
        mailed.clear();
        suggestions.clear();
        downloads = 0;
        JSONArray seededUsers = seed.getJSONArray("users");
        for (int i = 0; i < seededUsers.length(); i++) {
            JSONObject s = seededUsers.getJSONObject(i);
            JSONObject user = newUser(s.getString("userPsw"), s.getString("user_nickname"));
            for (Iterator<String> keys = s.keys(); keys.hasNext(); ) {
                String key = keys.next();
                user.put(key, s.get(key));
            }
            if (s.has("avatar_rgb")) {
                user.put("user_avatar", storeAvatar("app-server.example", Png.solid(96, 96, Integer.parseInt(s.getString("avatar_rgb"), 16))));
            }
            users.put(s.getString("userNo"), user);
        }
        JSONArray seededSuggestions = seed.getJSONArray("suggestions");
        for (int i = 0; i < seededSuggestions.length(); i++) {
            suggestions.add(seededSuggestions.getJSONObject(i));
        }
        for (String host : new String[] {"app-server.example", "campus-app.example", "infoplatform.example"}) {
            userRoutes(host, "/index.php/users_c/");
        }
        StubServer.route("campus-app.example", "/index.php/suggest_c/get_suggest", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject s : suggestions) {
                if (s.getString("sug_user_no").equals(req.get("sug_user_no"))) {
                    list.put(s);
                }
            }
            return Reply.json(new JSONObject().put("list", list));
        });
        StubServer.route("campus-app.example", "/index.php/suggest_c/insert_suggest", req -> {
            String content = req.get("sug_content", "").trim();
            if (content.isEmpty() || req.get("sug_user_no") == null) {
                return Reply.text("ERROR");
            }
            suggestions.add(new JSONObject().put("sug_user_no", req.get("sug_user_no"))
                    .put("sug_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("sug_content", content));
            return Reply.text("OK");
        });
        JSONObject update = seed.getJSONObject("update");
        String sina = "http://scnuc.sinaapp.com";
        StubServer.route("scnuc.sinaapp.com", "/index.php/updateapp/checkUpdatePhone_V3", req -> Reply.json(new JSONObject()
                .put("list", new JSONArray().put(new JSONObject().put("version_code", update.getInt("version_code"))
                        .put("count_url", sina + "/index.php/updateapp/countDownload")
                        .put("update_content", update.getString("update_content"))))));
        StubServer.route("scnuc.sinaapp.com", "/index.php/updateapp/countDownload", req -> {
            downloads++;
            return Reply.text(sina + "/download/" + update.getString("package"));
        });
        StubServer.route("scnuc.sinaapp.com", "/download/*", req -> req.path.endsWith("/" + update.getString("package"))
                ? Reply.bytes(packageBytes(update.getInt("version_code")), "application/vnd.android.package-archive")
                : Reply.status(404, "no such package"));
        StubServer.route("campus.example", "/download/recruitment.html", req -> page("加入我们", seed.getString("recruitment")));
        StubServer.route("campus.example", "/notice/*", req -> {
            for (int i = 0; i < MainRoutes.notices.length(); i++) {
                JSONObject n = MainRoutes.notices.getJSONObject(i);
                if (n.getString("notice_url").endsWith(req.path)) {
                    return page(n.getString("notice_title"), n.getString("publish_time"));
                }
            }
            return Reply.status(404, "no such notice");
        });
    }

    private static void userRoutes(String host, String base) {
        StubServer.route(host, base + "userRegister", req -> {
            String account = req.get("userNo", "").trim();
            if (account.isEmpty() || req.get("userPsw", "").isEmpty()) {
                return Reply.text("ERROR");
            }
            return Reply.text(users.putIfAbsent(account, newUser(req.get("userPsw"), req.get("userNickname", ""))) == null
                    ? "RIGHT" : "EXIST");
        });
        StubServer.route(host, base + "userLogin", req -> {
            JSONObject user = users.get(req.get("userNo", ""));
            if (user == null) {
                return Reply.text("NOEXIST");
            }
            if (!user.getString("userPsw").equals(req.get("userPsw"))) {
                return Reply.text("PSWWRONG");
            }
            return Reply.json(new JSONObject().put("user", pick(user, USER_KEYS)).put("detail", pick(user, DETAIL_KEYS)));
        });
        StubServer.route(host, base + "userForgotPsw", req -> {
            if (!users.containsKey(req.get("userNo", ""))) {
                return Reply.text("NOEXIST");
            }
            mailed.add(req.get("userNo"));
            return Reply.text("RIGHT");
        });
        StubServer.route(host, base + "userPerfectInfor", req -> {
            JSONObject info = new JSONArray(req.bodyText()).getJSONObject(0);
            JSONObject user = users.get(info.optString("userNo"));
            if (user == null || !user.getString("userPsw").equals(info.optString("userPsw"))) {
                return Reply.text("");
            }
            for (String key : USER_KEYS) {
                copy(info, user, key);
            }
            for (String key : DETAIL_KEYS) {
                copy(info, user, key);
            }
            return Reply.text("RIGHT");
        });
        StubServer.route(host, base + "updateUserPsw", req -> {
            JSONObject user = users.get(req.get("userNo", ""));
            if (user == null || req.get("userNewPsw", "").isEmpty()) {
                return Reply.text("ERROR");
            }
            if (!user.getString("userPsw").equals(req.get("userPsw"))) {
                return Reply.text("PSWWRONG");
            }
            user.put("userPsw", req.get("userNewPsw"));
            return Reply.text("RIGHT");
        });
        StubServer.route(host, base + "updateUserAvatar", req -> {
            JSONObject user = users.get(req.get("userNo", ""));
            if (user == null || req.files.isEmpty()) {
                return Reply.text("ERROR");
            }
            user.put("user_avatar", storeAvatar(req.host, req.files.values().iterator().next()));
            return Reply.text("RIGHT");
        });
        StubServer.route(host, base + "setPlanCertificate", req -> {
            JSONObject user = users.get(req.get("userNo", ""));
            if (user == null || req.get("stuNo", "").isEmpty()) {
                return Reply.text("ERROR");
            }
            user.put("iscertificated", "1").put("stu_no", req.get("stuNo"));
            return Reply.text("RIGHT");
        });
        StubServer.route(host, base + "getSchoolInstitute", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject i : institutesOf(req.get("schoolName"))) {
                list.put(new JSONObject().put("institute", i.getString("institute")));
            }
            return Reply.json(list);
        });
        StubServer.route(host, base + "getSchoolMajor", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject i : institutesOf(req.get("schoolName"))) {
                JSONArray majors = i.getJSONArray("majors");
                for (int m = 0; i.getString("institute").equals(req.get("instituteName")) && m < majors.length(); m++) {
                    list.put(new JSONObject().put("major", majors.getString(m)));
                }
            }
            return Reply.json(list);
        });
        StubServer.route(host, base + "baiduPushAdd", req -> {
            JSONObject user = users.get(req.get("userNo", ""));
            if (user == null) {
                return Reply.text("ERROR");
            }
            user.put("push", new JSONObject(req.params));
            return Reply.text("RIGHT");
        });
    }

    private static JSONObject newUser(String password, String nickname) throws Exception {
        JSONObject user = new JSONObject().put("userPsw", password);
        for (String key : USER_KEYS) {
            user.put(key, "");
        }
        for (String key : DETAIL_KEYS) {
            user.put(key, "");
        }
        return user.put("iscertificated", "0").put("user_nickname", nickname);
    }

    private static JSONObject pick(JSONObject from, String[] keys) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.getString(key));
        }
        return out;
    }

    private static void copy(JSONObject from, JSONObject to, String key) throws Exception {
        if (from.has(key)) {
            to.put(key, from.getString(key));
        }
    }

    private static List<JSONObject> institutesOf(String school) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = seed.getJSONArray("institutes");
        for (int i = 0; seed.getString("school").equals(school) && i < all.length(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    private static synchronized String storeAvatar(String host, byte[] image) {
        String name = "avatar_" + (++avatars) + ".jpg";
        MainRoutes.uploads.put(name, image);
        return "http://" + host + "/uploads/" + name;
    }

    /** The package file: a few kilobytes of text naming its version. */
    private static byte[] packageBytes(int versionCode) {
        StringBuilder text = new StringBuilder();
        while (text.length() < 4096) {
            text.append("stand-in package of version ").append(versionCode).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Reply page(String title, String text) {
        return Reply.text("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>");
    }
}
