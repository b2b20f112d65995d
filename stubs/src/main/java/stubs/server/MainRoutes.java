/*
 * Stand-in server, start and shared routes: the monthly login key, the notice titles, uploaded files
 * and the app's logo picture.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MainRoutes {
    /** Files uploaded through any route, served back at http://HOST/uploads/NAME. */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static JSONArray notices;

    private MainRoutes() {
    }

    static void register() throws Exception {
        notices = Seed.load("main").getJSONArray("notices");
        StubServer.route("infoplatform.example", "/index.php/firstlogin", req -> Reply.text(newKey()));
        StubServer.route("api.campus.example", "/index.php/firstlogin", req -> Reply.text(newKey()));
        StubServer.Handler noticeTitles = req -> {
            JSONArray list = new JSONArray();
            String keyword = req.get("keyword", "");
            for (int i = notices.length() - 1; i >= 0; i--) { // newest first
                JSONObject n = notices.getJSONObject(i);
                if (n.getString("notice_title").contains(keyword)) {
                    list.put(n);
                }
            }
            return Reply.json(new JSONObject().put("totalNum", list.length()).put("pageSize", 20).put("list", list));
        };
        StubServer.route("infoplatform.example", "/index.php/notice_c/getNoticeTitleV2", noticeTitles);
        StubServer.route("app-server.example", "/index.php/notice_c/getNoticeTitleV2", noticeTitles);
        StubServer.route("campus-app.example", "/download/logo62.png", req -> Reply.bytes(Png.solid(62, 62, 0x2E7D32), "image/png"));
        for (String host : new String[] {"campus-app.example", "campus-info.example", "campus-service.example",
                "usedbook-api.example", "app-server.example", "campusinfo.example", "campus.example"}) {
            StubServer.route(host, "/uploads/*", req -> {
                byte[] data = uploads.get(req.path.substring(req.path.lastIndexOf('/') + 1));
                return data == null ? Reply.status(404, "no such file") : Reply.bytes(data, "image/jpeg");
            });
        }
    }

    /** A fresh 34-character login key. */
    static String newKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 34; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }
}
