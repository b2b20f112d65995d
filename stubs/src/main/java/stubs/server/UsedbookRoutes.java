/*
 * Stand-in server, used books (schtool/usedbook): the listings that campus-app.example and
 * usedbook-api.example share (pages, search by name, ISBN or author, detail, my listings, delete,
 * publish and its photo), and the book-information service api.douban.com, which answers from a small
 * catalogue it holds and serves a plain cover for each of its books.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class UsedbookRoutes {
    static final int PAGE_SIZE = 20;
    /** Every listing as it was published, oldest first. */
    static final List<JSONObject> listings = new ArrayList<>();
    static JSONArray catalogue;
    static int nextId;

    private UsedbookRoutes() {
    }

    static void register() throws Exception {
        JSONObject seed = Seed.load("usedbook");
        catalogue = seed.getJSONArray("catalogue");
        listings.clear();
        nextId = 1;
        JSONArray seeded = seed.getJSONArray("listings");
        for (int i = 0; i < seeded.length(); i++) {
            add(seeded.getJSONObject(i));
        }
        for (String host : new String[] {"campus-app.example", "usedbook-api.example"}) {
            StubServer.route(host, "/index.php/userbook_c/getUserBookTitle", UsedbookRoutes::titles);
            StubServer.route(host, "/index.php/userbook_c/getMyselfUserBookTitle", UsedbookRoutes::titles);
            StubServer.route(host, "/index.php/userbook_c/getUserBookContent", UsedbookRoutes::content);
            StubServer.route(host, "/index.php/userbook_c/deleteMyselfUserBook", UsedbookRoutes::delete);
            StubServer.route(host, "/index.php/userbook_c/insertUserBook", UsedbookRoutes::insert);
            StubServer.route(host, "/index.php/userbook_c/insertImage", UsedbookRoutes::image);
        }
        StubServer.route("api.douban.com", "/v2/book/isbn/*", UsedbookRoutes::book);
        StubServer.route("api.douban.com", "/covers/*", UsedbookRoutes::cover);
    }

    /** Stores a listing in the form the app publishes it (a seeded one carries its own addtime). */
    static synchronized void add(JSONObject in) throws Exception {
        JSONObject b = new JSONObject(in.toString()).put("ut_id", String.valueOf(nextId++)).put("browsenum", "0");
        if (!b.has("addtime")) {
            b.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        listings.add(b);
    }

    static synchronized JSONObject find(String key, String value) {
        for (JSONObject b : listings) {
            if (b.optString(key).equals(value)) {
                return b;
            }
        }
        return null;
    }

    /** One page, newest first, of the listings of a type (0 = all) whose name, ISBN or author holds the keyword; only one user's when user_no is given. */
    static synchronized Reply titles(Req req) throws Exception {
        String searchType = req.get("searchType", "1");
        String field = "2".equals(searchType) ? "isbn" : "3".equals(searchType) ? "author" : "bookname";
        String keyword = req.get("keyword", "").trim();
        String type = req.get("ub_type", "0");
        String user = req.get("user_no");
        List<JSONObject> found = new ArrayList<>();
        for (int i = listings.size() - 1; i >= 0; i--) {
            JSONObject b = listings.get(i);
            if (("0".equals(type) || type.equals(b.optString("ub_type"))) && b.optString(field).contains(keyword)
                    && (user == null || user.equals(b.optString("user_no")))) {
                found.add(b);
            }
        }
        int page = req.getInt("pageNum", 0);
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JSONObject b = found.get(i);
            list.put(new JSONObject().put("ut_id", b.getString("ut_id")).put("ub_type", b.optString("ub_type"))
                    .put("ub_bookname", b.optString("bookname")).put("ub_author", b.optString("author"))
                    .put("ub_publisher", b.optString("publisher")).put("ub_isbn", b.optString("isbn"))
                    .put("ub_tip_image1_url", b.optString("imageurlTip")).put("ut_addtime", b.getString("addtime"))
                    .put("ut_browsenum", b.getString("browsenum")).put("ut_feetype", b.optString("feetype"))
                    .put("ut_fee", b.optString("fee")));
        }
        return Reply.json(new JSONObject().put("totalNum", found.size()).put("pageSize", PAGE_SIZE).put("list", list));
    }

    /** A listing's publish date and contact; each look counts as a browse. */
    static synchronized Reply content(Req req) throws Exception {
        JSONObject b = find("ut_id", req.get("ut_id", ""));
        if (b == null) {
            return Reply.text("ERROR");
        }
        b.put("browsenum", String.valueOf(Integer.parseInt(b.getString("browsenum")) + 1));
        return Reply.json(new JSONObject().put("ub_pubdate", b.optString("pubdate"))
                .put("user_nickname", b.optString("user_nickname")).put("ut_phonenum", b.optString("phonenum"))
                .put("ut_shortnum", b.optString("shortnum")).put("ut_qq", b.optString("contactqq"))
                .put("ut_address", b.optString("address")).put("ut_comment", b.optString("comment")));
    }

    /** Deletes the given listings of this user (ut_ids comma-joined). */
    static synchronized Reply delete(Req req) {
        String user = req.get("user_no", "");
        List<String> ids = Arrays.asList(req.get("ut_ids", "").split(","));
        boolean removed = listings.removeIf(b -> ids.contains(b.optString("ut_id")) && user.equals(b.optString("user_no")));
        return Reply.text(removed ? "RIGHT" : "ERROR");
    }

    /** Publishes the listings of a JSON array; each needs a book name. */
    static Reply insert(Req req) throws Exception {
        JSONArray in = new JSONArray(req.bodyText());
        for (int i = 0; i < in.length(); i++) {
            if (in.getJSONObject(i).optString("bookname").trim().isEmpty()) {
                return Reply.text("error");
            }
        }
        for (int i = 0; i < in.length(); i++) {
            add(in.getJSONObject(i));
        }
        return Reply.text("ok");
    }

    /** Stores the photo of the listing published under ut_sn; it becomes that listing's picture. */
    static synchronized Reply image(Req req) throws Exception {
        String sn = req.get("ut_sn", "").trim();
        JSONObject b = sn.isEmpty() ? null : find("ut_sn", sn);
        if (b == null || req.files.isEmpty()) {
            return Reply.text("ERROR");
        }
        byte[] photo = req.files.values().iterator().next();
        MainRoutes.uploads.put(sn + ".jpg", photo);
        MainRoutes.uploads.put(sn + "_s.jpg", photo);
        b.put("imageurlTip", "http://usedbook-api.example/uploads/" + sn + "_s.jpg");
        b.put("imageurl", "http://usedbook-api.example/uploads/" + sn + ".jpg");
        return Reply.text("OK");
    }

    static JSONObject catalogued(String isbn) throws Exception {
        for (int i = 0; i < catalogue.length(); i++) {
            if (catalogue.getJSONObject(i).getString("isbn").equals(isbn)) {
                return catalogue.getJSONObject(i);
            }
        }
        return null;
    }

    /** The book with this ISBN, with its cover addresses; unknown ones get the service's error reply. */
    static Reply book(Req req) throws Exception {
        String isbn = req.path.substring(req.path.lastIndexOf('/') + 1);
        JSONObject c = catalogued(isbn);
        if (c == null) {
            return Reply.status(404, new JSONObject().put("msg", "book_not_found").put("code", 6000).toString());
        }
        // The cover addresses point back at this stub's own /covers route, and only the small and
        // large sizes are given, whereas the real book API also lists a medium size and links to
        // its own image hosts.
        String covers = "http://api.douban.com/covers/" + isbn;
        return Reply.json(new JSONObject(c.toString()).put("images",
                new JSONObject().put("small", covers + "_s.jpg").put("large", covers + ".jpg")));
    }

    /** A plain cover in the book's colour: NAME_s.jpg small, NAME.jpg large. */
    static Reply cover(Req req) throws Exception {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        JSONObject c = catalogued(name.replaceFirst("(_s)?\\.jpg$", ""));
        if (c == null) {
            return Reply.status(404, "no such cover");
        }
        boolean small = name.endsWith("_s.jpg");
        // Every cover is a generated single-colour PNG, sent with an image/png type even though
        // its name ends in .jpg, so the image has no relation to the real book. The real service
        // returns the scanned cover of the book. The small size is 60 by 80 pixels and the large
        // size is 300 by 400 pixels.
        return Reply.bytes(Png.solid(small ? 60 : 300, small ? 80 : 400, Integer.parseInt(c.getString("color"), 16)), "image/png");
    }
}
