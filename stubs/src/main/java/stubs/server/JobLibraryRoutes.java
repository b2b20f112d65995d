/*
 * Stand-in server, jobs board and library. Career talks and job offers: filtered by school and
 * time, searched by keyword, paged, and detail pages that count their views. The library server
 * (on the address the app's scnu.library.host setting names, this server's own IP): catalogue
 * search with count and pages, book pages with their copies, captcha and reader login sessions
 * (cookie PHPSESSID), current loans and borrowing history. Data from seed/job_library.json; the
 * dates of talks and offers are days from today.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves in-memory jobs and library pages from the seed arrays that register loads, so register
 * must run before any route is hit. Each job route filters, sorts and slices the seed arrays per
 * request, while content raises browse_num on the seed object itself, under a lock on that object,
 * so later list pages show the higher count. The library flow keeps three pieces of state. Captcha
 * stores a four-digit code under the session cookie and under the request's code parameter, which
 * is what captchaFor reads back. Login removes the session's code whether or not it matches, so
 * each code is good for one attempt. A successful login binds the session to a reader, and loans
 * and history depend on that binding. Copy availability is not stored on the books: dueDate
 * derives it by scanning every reader's loans.
 */
public final class JobLibraryRoutes {
    private static final int JOB_PAGE = 5;
    private static final SecureRandom random = new SecureRandom();
    static JSONArray careertalks;
    static JSONArray recruits;
    static JSONArray books;
    static JSONArray readers;
    /** Library sessions by cookie: the captcha issued last, and the reader once logged in. */
    private static final Map<String, String> captchas = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> logins = new ConcurrentHashMap<>();
    /** The captcha issued last for each account, what its reader reads off the picture. */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();

    private JobLibraryRoutes() {
    }

    static void register() throws Exception {
        JSONObject seed = Seed.load("job_library");
        careertalks = seed.getJSONArray("careertalks");
        recruits = seed.getJSONArray("recruits");
        books = seed.getJSONArray("books");
        readers = seed.getJSONArray("readers");
        String jobs = "/index.php/job_c/";
        StubServer.route("campus-service.example", jobs + "reClassify_Careertalk", req -> jobs(careertalks, req, false));
        StubServer.route("campus-service.example", jobs + "reSearch_Careertalk", req -> jobs(careertalks, req, true));
        StubServer.route("campus-jobs.example", jobs + "reClassify_recruit", req -> jobs(recruits, req, false));
        StubServer.route("campus-jobs.example", jobs + "reSearch_recruit", req -> jobs(recruits, req, true));
        StubServer.route("campus-service.example", jobs + "reJobContent_Careertalk", req -> content(careertalks, req));
        StubServer.route("campus-service.example", jobs + "reJobContent_recruit", req -> content(recruits, req));
        String library = System.getProperty("stubs.ip", "127.0.0.1");
        StubServer.route(library, "/opac/openlink.php", JobLibraryRoutes::search);
        StubServer.route(library, "/opac/item.php", JobLibraryRoutes::book);
        StubServer.route(library, "/reader/captcha.php", JobLibraryRoutes::captcha);
        StubServer.route(library, "/reader/redr_verify.php", JobLibraryRoutes::login);
        StubServer.route(library, "/reader/book_lst.php", JobLibraryRoutes::loans);
        StubServer.route(library, "/reader/book_hist.php", JobLibraryRoutes::history);
    }

    /** The captcha last issued for an account (what the reader reads off the picture). */
    public static String captchaFor(String account) {
        return issued.get(account);
    }

    private static String date(JSONObject job) throws JSONException {
        return LocalDate.now().plusDays(job.getInt("day")).toString();
    }

    /** One page of talks or offers of a school ("全部": all) and time span, with the keyword in a search. */
    private static Reply jobs(JSONArray all, Req req, boolean search) throws JSONException {
        boolean talk = all == careertalks;
        String school = req.get("school", "全部");
        String keyword = search ? req.get("keyword", "") : "";
        int time = req.getInt("timeType", 0);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject job = all.getJSONObject(i);
            int day = job.getInt("day");
            // talks: 之后 之前 今天 明天 后天; offers: 默认, within 1, 2, 3 or 6 months
            boolean inTime = talk ? new boolean[] {day >= 0, day < 0, day == 0, day == 1, day == 2}[time]
                    : day >= -new int[] {Integer.MAX_VALUE, 30, 60, 90, 180}[time];
            if (inTime && (school.equals("全部") || school.equals(job.getString(talk ? "hold_school" : "origin_school")))
                    && (job.getString("job_company") + job.optString("job_keyword")).contains(keyword)) {
                found.add(job);
            }
        }
        // coming talks soonest first; past talks and offers newest first
        found.sort(Comparator.comparingInt(j -> talk && time != 1 ? j.optInt("day") : -j.optInt("day")));
        int page = req.getInt("pageNum", 0);
        JSONArray list = new JSONArray();
        for (int i = page * JOB_PAGE; i < Math.min(found.size(), (page + 1) * JOB_PAGE); i++) {
            JSONObject job = found.get(i);
            JSONObject row = new JSONObject().put("job_id", job.getString("job_id"))
                    .put("job_company", job.getString("job_company"))
                    .put("content_url", (talk ? "careertalk/" : "recruit/") + job.getString("job_id"))
                    .put("browse_num", String.valueOf(job.getInt("browse_num")));
            if (talk) {
                row.put("hold_school", job.getString("hold_school")).put("hold_classroom", job.getString("hold_classroom"))
                        .put("hold_time", date(job) + " " + job.getString("hour")).put("update_num", job.getString("update_num"));
            } else {
                row.put("origin_school", job.getString("origin_school")).put("job_keyword", job.getString("job_keyword"))
                        .put("publish_time", date(job));
            }
            list.put(row);
        }
        return Reply.json(new JSONObject().put("totalNum", found.size()).put("pageSize", JOB_PAGE).put("list", list));
    }

    /** The page of the talk or offer at contentURL; each view is counted. */
    private static Reply content(JSONArray all, Req req) throws JSONException {
        boolean talk = all == careertalks;
        for (int i = 0; i < all.length(); i++) {
            JSONObject job = all.getJSONObject(i);
            if (((talk ? "careertalk/" : "recruit/") + job.getString("job_id")).equals(req.get("contentURL"))) {
                int views;
                synchronized (job) {
                    views = job.getInt("browse_num") + 1;
                    job.put("browse_num", views);
                }
                String when = talk ? date(job) + " " + job.getString("hour") + " " + job.getString("hold_classroom")
                        : date(job) + " " + job.getString("job_keyword");
                return Reply.text("<html><body><h2>" + job.getString("job_company") + "</h2><p>" + when + "</p><p>"
                        + job.getString("content") + "</p><p>浏览 " + views + " 次</p></body></html>");
            }
        }
        return Reply.status(404, "no such job");
    }

    /** Due date of the copy if a reader has it on loan, else null. */
    private static String dueDate(String barcode) throws JSONException {
        for (int i = 0; i < readers.length(); i++) {
            JSONArray loans = readers.getJSONObject(i).getJSONArray("loans");
            for (int j = 0; j < loans.length(); j++) {
                if (loans.getJSONObject(j).getString("barcode").equals(barcode)) {
                    return loans.getJSONObject(j).getString("due");
                }
            }
        }
        return null;
    }

    /** {book, copy} of a barcode. */
    private static JSONObject[] copy(String barcode) throws JSONException {
        for (int i = 0; i < books.length(); i++) {
            JSONArray copies = books.getJSONObject(i).getJSONArray("copies");
            for (int j = 0; j < copies.length(); j++) {
                if (copies.getJSONObject(j).getString("barcode").equals(barcode)) {
                    return new JSONObject[] {books.getJSONObject(i), copies.getJSONObject(j)};
                }
            }
        }
        throw new IllegalStateException("no copy " + barcode);
    }

    /** Catalogue search by title (match_flag forward: titles that start with it), count and one page. */
    private static Reply search(Req req) throws JSONException {
        String title = req.get("title", "");
        boolean forward = "forward".equals(req.get("match_flag"));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < books.length(); i++) {
            String t = books.getJSONObject(i).getString("title");
            if (forward ? t.startsWith(title) : t.contains(title)) {
                found.add(books.getJSONObject(i));
            }
        }
        int size = req.getInt("displaypg", 20);
        int page = Math.max(1, req.getInt("page", 1));
        StringBuilder html = new StringBuilder("<html><body><div class=\"search_form bulk-actions\">检索到 <strong>")
                .append(found.size()).append("</strong> 条结果</div><ol>");
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JSONObject b = found.get(i);
            JSONArray copies = b.getJSONArray("copies");
            int free = 0;
            for (int j = 0; j < copies.length(); j++) {
                free += dueDate(copies.getJSONObject(j).getString("barcode")) == null ? 1 : 0;
            }
            html.append("<li><h3><span>中文图书</span><a href=\"item.php?marc_no=").append(b.getString("marc_no")).append("\">")
                    .append(i + 1).append('.').append(b.getString("title")).append("</a> ").append(b.getString("call_no"))
                    .append("</h3><p><span>馆藏复本：").append(copies.length()).append(" 可借复本：").append(free).append("</span> ")
                    .append(b.getString("author")).append(' ').append(b.getString("publisher")).append("&nbsp;").append(b.getString("year"))
                    .append(" 普通图书 ").append(b.getString("isbn")).append("</p></li>");
        }
        return Reply.text(html.append("</ol></body></html>").toString());
    }

    /** A book's page: its fields (one booklist each, the summary third from last) and a row per copy. */
    private static Reply book(Req req) throws JSONException {
        for (int i = 0; i < books.length(); i++) {
            JSONObject b = books.getJSONObject(i);
            if (!b.getString("marc_no").equals(req.get("marc_no"))) {
                continue;
            }
            StringBuilder html = new StringBuilder("<html><body>");
            String[][] fields = {{"题名/责任者", b.getString("title") + "/" + b.getString("author")},
                {"出版发行项", b.getString("publisher") + "," + b.getString("year")}, {"ISBN及定价", b.getString("isbn")},
                {"提要文摘附注", b.getString("summary")}, {"中图法分类号", b.getString("call_no")}, {"载体形态项", "1册"}};
            for (String[] f : fields) {
                html.append("<dl class=\"booklist\"><dt>").append(f[0]).append(":</dt><dd>").append(f[1]).append("</dd></dl>");
            }
            html.append("<table><tr><td>索书号</td><td>条码号</td><td>年卷期</td><td>馆藏地</td><td>书刊状态</td></tr>");
            JSONArray copies = b.getJSONArray("copies");
            for (int j = 0; j < copies.length(); j++) {
                String barcode = copies.getJSONObject(j).getString("barcode");
                String due = dueDate(barcode);
                html.append("<tr><td>").append(b.getString("call_no")).append("</td><td>").append(barcode).append("</td><td>-</td><td>")
                        .append(copies.getJSONObject(j).getString("location")).append("</td><td>")
                        .append(due == null ? "可借" : "借出-应还日期：" + due).append("</td></tr>");
            }
            return Reply.text(html.append("</table></body></html>").toString());
        }
        return Reply.status(404, "no such book");
    }

    /** A new captcha for the session (started here when it has none). */
    private static Reply captcha(Req req) throws JSONException {
        String session = req.cookies.get("PHPSESSID");
        if (session == null) {
            session = UUID.randomUUID().toString().replace("-", "");
        }
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(session, code);
        issued.put(req.get("code", ""), code);
        return Reply.bytes(Png.captcha(60, 20, 0xFFF59D, code), "image/png")
                .header("Set-Cookie", "PHPSESSID=" + session + "; path=/");
    }

    /** Checks the session's captcha (once), then the reader's number by the chosen field, and the password. */
    private static Reply login(Req req) throws JSONException {
        String session = req.cookies.getOrDefault("PHPSESSID", "");
        String code = captchas.remove(session);
        if (code == null || !code.equals(req.get("captcha"))) {
            return Reply.text("<html><body>wrong check code</body></html>");
        }
        for (int i = 0; i < readers.length(); i++) {
            JSONObject reader = readers.getJSONObject(i);
            if (reader.optString(req.get("select", "cert_no")).equals(req.get("number"))
                    && reader.getString("passwd").equals(req.get("passwd"))) {
                logins.put(session, reader);
                return Reply.redirect("redr_info.php");
            }
        }
        return Reply.text("<html><body>对不起，密码错误，请查实！</body></html>");
    }

    private static Reply notLoggedIn() {
        return Reply.text("<html><body><form action=\"redr_verify.php\">请先登录</form></body></html>");
    }

    /** The logged-in reader's loans: one table, a header row, then title / author, dates and location. */
    private static Reply loans(Req req) throws JSONException {
        JSONObject reader = logins.get(req.cookies.getOrDefault("PHPSESSID", ""));
        if (reader == null) {
            return notLoggedIn();
        }
        StringBuilder html = new StringBuilder("<html><body><table><tr><td>条码号</td><td>题名/责任者</td><td>借阅日期</td>"
                + "<td>应还日期</td><td>续借量</td><td>馆藏地</td></tr>");
        JSONArray loans = reader.getJSONArray("loans");
        for (int i = 0; i < loans.length(); i++) {
            JSONObject loan = loans.getJSONObject(i);
            JSONObject[] bc = copy(loan.getString("barcode"));
            html.append("<tr><td>").append(loan.getString("barcode")).append("</td><td>").append(bc[0].getString("title"))
                    .append(" / ").append(bc[0].getString("author")).append("</td><td>").append(loan.getString("borrowed"))
                    .append("</td><td>").append(loan.getString("due")).append("</td><td>0</td><td>")
                    .append(bc[1].getString("location")).append("</td></tr>");
        }
        return Reply.text(html.append("</table></body></html>").toString());
    }

    /** The logged-in reader's borrowing history, 20 a page (topage): number, barcode, title, author, dates, location. */
    private static Reply history(Req req) throws JSONException {
        JSONObject reader = logins.get(req.cookies.getOrDefault("PHPSESSID", ""));
        if (reader == null) {
            return notLoggedIn();
        }
        StringBuilder html = new StringBuilder("<html><body><table><tr><td>序号</td><td>条码号</td><td>题名</td><td>责任者</td>"
                + "<td>借阅日期</td><td>归还日期</td><td>馆藏地</td></tr>");
        JSONArray history = reader.getJSONArray("history");
        int page = Math.max(1, req.getInt("topage", 1));
        for (int i = (page - 1) * 20; i < Math.min(history.length(), page * 20); i++) {
            JSONObject h = history.getJSONObject(i);
            JSONObject[] bc = copy(h.getString("barcode"));
            html.append("<tr><td>").append(i + 1).append("</td><td>").append(h.getString("barcode")).append("</td><td>")
                    .append(bc[0].getString("title")).append("</td><td>").append(bc[0].getString("author")).append("</td><td>")
                    .append(h.getString("borrowed")).append("</td><td>").append(h.getString("returned")).append("</td><td>")
                    .append(bc[1].getString("location")).append("</td></tr>");
        }
        return Reply.text(html.append("</table></body></html>").toString());
    }
}
