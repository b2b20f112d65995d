/*
 * Stand-in server, teaching affairs: the school site jwc.scnu.edu.cn (ASP.NET-style pages with a
 * hidden __VIEWSTATE, a session cookie, a captcha from CheckCode.aspx, a 302 on a good login, and the
 * score, level-exam and timetable pages with the table ids and cells the app's scraper reads) and the
 * teaching back end (campus.example and backend.example), which share one store seeded from
 * seed/teachmanage.json: students with passwords, scores, CET results, courses and room changes.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TeachRoutes {
    static final String[] PERIODS = {"period_first", "period_second", "period_third", "period_fourth", "period_fifth",
        "period_sixth", "period_seventh", "period_eightth", "period_nineth", "period_tenth", "period_eleventh", "period_twelfth"};
    static final String JWC = "jwc.scnu.edu.cn";
    static final SecureRandom random = new SecureRandom();
    static String term;
    static String termNum;
    /** School-site students by number. */
    public static final Map<String, JSONObject> students = new HashMap<>();
    /** Back end: imported curricula (term, term_num, seven days of period cells), room changes and scores by number. */
    public static final Map<String, JSONObject> curricula = new ConcurrentHashMap<>();
    public static final Map<String, JSONArray> switchCourses = new ConcurrentHashMap<>();
    public static final Map<String, JSONArray> scores = new ConcurrentHashMap<>();
    static int timetableLogins;
    /** Site sessions by cookie: the captcha, the view states handed out and the student logged in. */
    static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** The captcha code most recently drawn (what a person would read off the image). */
    public static volatile String lastCaptcha;

    static final class Session {
        String captcha;
        String user;
        final Set<String> viewStates = new HashSet<>();
    }

    private TeachRoutes() {
    }

    static void register() throws Exception {
        JSONObject seed = Seed.load("teachmanage");
        term = seed.getString("term");
        termNum = seed.getString("term_num");
        students.clear();
        curricula.clear();
        switchCourses.clear();
        scores.clear();
        sessions.clear();
        JSONArray seeded = seed.getJSONArray("students");
        for (int i = 0; i < seeded.length(); i++) {
            students.put(seeded.getJSONObject(i).getString("no"), seeded.getJSONObject(i));
        }
        JSONArray imported = seed.getJSONArray("imported");
        for (int i = 0; i < imported.length(); i++) {
            JSONObject s = students.get(imported.getString(i));
            String[][] grid = grid(s);
            JSONArray days = new JSONArray();
            for (String[] day : grid) {
                JSONObject d = new JSONObject();
                for (int p = 0; p < 12; p++) {
                    d.put(PERIODS[p], day[p]);
                }
                days.put(d);
            }
            curricula.put(s.getString("no"), new JSONObject().put("term", term).put("term_num", termNum).put("days", days));
            JSONArray changes = new JSONArray();
            JSONArray c = s.getJSONArray("changes");
            for (int j = 0; j < c.length(); j++) {
                changes.put(change(c.getJSONArray(j)));
            }
            switchCourses.put(s.getString("no"), changes);
        }

        StubServer.route(JWC, "/", req -> page(req, "<form name=\"Form1\" method=\"post\" action=\"default2.aspx\">"
                + "<input name=\"txtUserName\"><input name=\"TextBox2\" type=\"password\"><input name=\"txtSecretCode\">"
                + "<img src=\"CheckCode.aspx\"></form>"));
        StubServer.Handler checkCode = req -> {
            Session s = session(req);
            s.captcha = String.valueOf(1000 + random.nextInt(9000));
            lastCaptcha = s.captcha;
            return withCookie(req, Reply.bytes(Png.captcha(72, 27, 0xFFF59D, s.captcha), "image/png"));
        };
        StubServer.route(JWC, "/CheckCode.aspx", checkCode);
        StubServer.route(JWC, "//CheckCode.aspx", checkCode); // the certification screen asks with two slashes
        StubServer.route(JWC, "/default2.aspx", req -> {
            Session s = session(req);
            // Only a view state that page() has handed to this same session passes here, and any
            // other gives the 500. This is unlike ASP.NET, which checks a posted __VIEWSTATE
            // against its MAC and keeps no per-session set of the states it issued.
            if (!"POST".equals(req.method) || !s.viewStates.contains(req.get("__VIEWSTATE", ""))) {
                return Reply.status(500, "Validation of viewstate MAC failed.");
            }
            String code = s.captcha;
            s.captcha = null; // a captcha is good for one try
            if (code == null || !code.equalsIgnoreCase(req.get("txtSecretCode", "").trim())) {
                return page(req, "<script language='javascript' defer>alert('验证码不正确！！');"
                        + "document.getElementById('TextBox2').focus();</script>");
            }
            JSONObject student = students.get(req.get("txtUserName", ""));
            if (student == null || !student.getString("password").equals(req.get("TextBox2"))) {
                return page(req, "<script language='javascript' defer>alert('用户名或密码不正确！！');"
                        + "document.getElementById('txtUserName').focus();</script>");
            }
            s.user = student.getString("no");
            return Reply.redirect("/xs_main.aspx?xh=" + s.user);
        });
        StubServer.route(JWC, "/xs_main.aspx", req -> {
            JSONObject st = loggedIn(req);
            return st == null ? Reply.redirect("/") : page(req, "<span id=\"xhxm\">" + st.getString("no") + " "
                    + st.getString("name") + "同学</span>");
        });
        StubServer.route(JWC, "/xscjcx.aspx", TeachRoutes::scorePage);
        StubServer.route(JWC, "/xsdjkscx.aspx", req -> {
            JSONObject st = loggedIn(req);
            if (st == null) {
                return Reply.redirect("/");
            }
            StringBuilder t = new StringBuilder("<table id=\"DataGrid1\"><tr><td>学年</td><td>学期</td><td>等级考试名称</td>"
                    + "<td>准考证号</td><td>考试日期</td><td>成绩</td><td>听力成绩</td><td>阅读成绩</td><td>写作成绩</td><td>综合成绩</td></tr>");
            JSONArray cet = st.getJSONArray("cet");
            for (int i = 0; i < cet.length(); i++) {
                t.append(row(cet.getJSONArray(i), 10));
            }
            return page(req, t.append("</table>").toString());
        });
        StubServer.route(JWC, "/xskbcx.aspx", TeachRoutes::timetablePage);

        for (String host : new String[] {"campus.example", "backend.example"}) {
            String base = "/index.php/teachmanage_c/";
            StubServer.route(host, base + "countTeachmanage", req -> Reply.json(new JSONObject()
                    .put("is_exist_curriculum", curricula.containsKey(req.get("stu_no", "")) ? "1" : "0")
                    .put("is_exist_score", scores.containsKey(req.get("stu_no", "")) ? "1" : "0")));
            StubServer.route(host, base + "loginCountTimeTable", req -> {
                synchronized (TeachRoutes.class) {
                    timetableLogins++;
                }
                return Reply.text("ok");
            });
            StubServer.route(host, base + "insertCurriculum", req -> {
                JSONArray days = new JSONArray(req.bodyText());
                if (days.length() != 7) {
                    return Reply.text("ERROR");
                }
                JSONObject first = days.getJSONObject(0);
                curricula.put(first.getString("stu_no"), new JSONObject().put("term", first.getString("term"))
                        .put("term_num", first.getString("term_num")).put("days", days));
                return Reply.text("ok");
            });
            StubServer.route(host, base + "insertSwitchCourse", req -> {
                JSONArray list = new JSONArray(req.bodyText());
                switchCourses.put(list.getJSONObject(0).getString("stu_no"), list);
                return Reply.text("ok");
            });
            StubServer.route(host, base + "insertScore", req -> {
                JSONArray list = new JSONArray(req.bodyText());
                if (list.length() > 0) {
                    scores.put(list.getJSONObject(0).getString("stu_no"), list);
                }
                return Reply.text("ok");
            });
            StubServer.route(host, base + "getCurriculum", req -> {
                JSONObject c = curricula.get(req.get("stu_no", ""));
                if (c == null) {
                    return Reply.text("null");
                }
                JSONArray days = c.getJSONArray("days");
                JSONArray list = new JSONArray();
                for (int d = 0; d < days.length(); d++) {
                    JSONObject day = new JSONObject();
                    String before = "";
                    for (int p = 0; p < 12; p++) {
                        String cell = days.getJSONObject(d).optString(PERIODS[p], "");
                        // a cell that repeats the one above it continues that lesson
                        day.put(PERIODS[p], p > 0 && !cell.isEmpty() && cell.equals(before) ? "merge" : cell);
                        before = cell;
                    }
                    list.put(day);
                }
                return Reply.json(new JSONObject().put("term", c.getString("term")).put("term_num", c.getString("term_num"))
                        .put("list", list));
            });
            StubServer.route(host, base + "getSwitchCourse", req -> {
                JSONArray list = switchCourses.get(req.get("stu_no", ""));
                JSONObject c = curricula.get(req.get("stu_no", ""));
                if (list == null) {
                    return c == null ? Reply.text("null")
                            : Reply.json(new JSONObject().put("term", c.getString("term")).put("term_num", c.getString("term_num")));
                }
                JSONArray out = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    JSONObject item = new JSONObject();
                    for (String k : new String[] {"switchcourse_seq", "course_name", "old_addr", "new_addr", "apply_time"}) {
                        item.put(k, o.getString(k));
                    }
                    out.put(item);
                }
                return Reply.json(new JSONObject().put("list", out));
            });
        }
    }

    /** The score page: GET shows the query form, POST lists the term's, the year's or all the years' scores. */
    static Reply scorePage(Req req) throws Exception {
        JSONObject st = loggedIn(req);
        if (st == null) {
            return Reply.redirect("/");
        }
        if (!"POST".equals(req.method)) {
            return page(req, "<select name=\"ddlXN\"></select><select name=\"ddlXQ\"></select>"
                    + "<input type=\"submit\" name=\"btn_xq\"><input type=\"submit\" name=\"btn_xn\"><input type=\"submit\" name=\"btn_zcj\">");
        }
        StringBuilder t = new StringBuilder("<table id=\"Datagrid1\"><tr><td>学年</td><td>学期</td><td>课程代码</td><td>课程名称</td>"
                + "<td>课程性质</td><td>课程归属</td><td>学分</td><td>绩点</td><td>平时成绩</td><td>期中成绩</td><td>期末成绩</td>"
                + "<td>实验成绩</td><td>成绩</td><td>辅修标记</td><td>补考成绩</td><td>重修成绩</td><td>学院名称</td></tr>");
        JSONArray list = st.getJSONArray("scores");
        for (int i = 0; i < list.length(); i++) {
            JSONArray s = list.getJSONArray(i);
            boolean all = req.get("btn_zcj") != null;
            boolean year = all || s.getString(0).equals(req.get("ddlXN"));
            boolean termToo = req.get("btn_xn") != null || s.getString(1).equals(req.get("ddlXQ"));
            if (all || year && termToo) {
                t.append(row(new JSONArray().put(s.get(0)).put(s.get(1)).put(s.get(2)).put(s.get(3)).put(s.get(4)).put("")
                        .put(s.get(5)).put(s.get(6)).put(s.get(7)).put("").put(s.get(8)).put("").put(s.get(9)).put("0")
                        .put("").put("").put("计算机学院"), 17));
            }
        }
        return page(req, t.append("</table>").toString());
    }

    /** The timetable page: term selects, number and name labels, the period grid with rowspans, and the room changes. */
    static Reply timetablePage(Req req) throws Exception {
        JSONObject st = loggedIn(req);
        if (st == null) {
            return Reply.redirect("/");
        }
        StringBuilder h = new StringBuilder("<table id=\"Table2\"><tr><td><select id=\"xnd\"><option selected=\"selected\" value=\"")
                .append(term).append("\">").append(term).append("</option></select><select id=\"xqd\"><option selected=\"selected\" value=\"")
                .append(termNum).append("\">").append(termNum).append("</option></select><span id=\"Label5\">学号：").append(st.getString("no"))
                .append("</span><span id=\"Label6\">姓名：").append(st.getString("name")).append("</span></td></tr></table>")
                .append("<table id=\"Table1\"><tr><td>时间</td><td>星期一</td><td>星期二</td><td>星期三</td><td>星期四</td><td>星期五</td>"
                        + "<td>星期六</td><td>星期日</td></tr><tr><td>早晨</td><td colspan=\"7\"></td></tr>");
        String[][] grid = grid(st);
        int[] covered = new int[7];
        for (int p = 0; p < 12; p++) {
            h.append("<tr>");
            if (p % 4 == 0) {
                h.append("<td rowspan=\"4\">").append(new String[] {"上午", "下午", "晚上"}[p / 4]).append("</td>");
            }
            h.append("<td>第").append(p + 1).append("节</td>");
            for (int d = 0; d < 7; d++) {
                if (covered[d] > 0) {
                    covered[d]--;
                    continue;
                }
                int span = 1;
                while (!grid[d][p].isEmpty() && p + span < 12 && grid[d][p + span].equals(grid[d][p])) {
                    span++;
                }
                covered[d] = span - 1;
                h.append(span > 1 ? "<td rowspan=\"" + span + "\">" : "<td>").append(grid[d][p].isEmpty() ? "&nbsp;" : grid[d][p]).append("</td>");
            }
            h.append("</tr>");
        }
        h.append("</table>");
        JSONArray changes = st.getJSONArray("changes");
        if (changes.length() > 0) {
            h.append("<table id=\"DBGrid\"><tr><td>编号</td><td>课程名称</td><td>原上课时间地点</td><td>现上课时间地点</td><td>申请时间</td></tr>");
            for (int i = 0; i < changes.length(); i++) {
                h.append(row(changes.getJSONArray(i), 5));
            }
            h.append("</table>");
        }
        return page(req, h.toString());
    }

    /** Seven days of twelve period cells: each course's text in every period it covers, "" elsewhere. */
    static String[][] grid(JSONObject student) throws Exception {
        String[][] grid = new String[7][12];
        for (String[] day : grid) {
            java.util.Arrays.fill(day, "");
        }
        JSONArray courses = student.getJSONArray("courses");
        for (int i = 0; i < courses.length(); i++) {
            JSONArray c = courses.getJSONArray(i);
            for (int p = c.getInt(1) - 1; p < c.getInt(1) - 1 + c.getInt(2); p++) {
                grid[c.getInt(0)][p] = c.getString(3);
            }
        }
        return grid;
    }

    static JSONObject change(JSONArray c) throws Exception {
        return new JSONObject().put("switchcourse_seq", c.getString(0)).put("course_name", c.getString(1))
                .put("old_addr", c.getString(2)).put("new_addr", c.getString(3)).put("apply_time", c.getString(4));
    }

    static String row(JSONArray cells, int n) throws Exception {
        StringBuilder r = new StringBuilder("<tr>");
        for (int i = 0; i < n; i++) {
            r.append("<td>").append(cells.optString(i, "")).append("</td>");
        }
        return r.append("</tr>").toString();
    }

    static Session session(Req req) {
        String id = req.cookies.get("ASP.NET_SessionId");
        return sessions.computeIfAbsent(id == null ? "" : id, k -> new Session());
    }

    static JSONObject loggedIn(Req req) {
        Session s = session(req);
        return s.user == null || !s.user.equals(req.get("xh")) ? null : students.get(s.user);
    }

    /** A page with a fresh view state that this session may post back. */
    static Reply page(Req req, String body) {
        Session s = session(req);
        byte[] b = new byte[24];
        random.nextBytes(b);
        // The view state is 24 random bytes in Base64 and carries no page or control state, unlike
        // an ASP.NET __VIEWSTATE, which serializes the page's control state.
        String state = java.util.Base64.getEncoder().encodeToString(b);
        s.viewStates.add(state);
        return withCookie(req, Reply.text("<html><body><form><input type=\"hidden\" name=\"__VIEWSTATE\" value=\"" + state
                + "\" />" + body + "</form></body></html>"));
    }

    /** Hands a new visitor a session cookie (the session made for a cookie-less request moves to it). */
    static Reply withCookie(Req req, Reply reply) {
        if (req.cookies.get("ASP.NET_SessionId") != null) {
            return reply;
        }
        byte[] b = new byte[12];
        random.nextBytes(b);
        String id = java.util.HexFormat.of().formatHex(b);
        Session s = sessions.remove("");
        if (s != null) {
            sessions.put(id, s);
        }
        return reply.header("Set-Cookie", "ASP.NET_SessionId=" + id + "; path=/");
    }
}
