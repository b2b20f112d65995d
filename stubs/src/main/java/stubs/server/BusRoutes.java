/*
 * Stand-in server, school bus and parcel tracking: the bus site's line and station pages (HTML, worked
 * out from the seeded lines, their stops and where the buses are now) and the parcel query (JSON).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BusRoutes {
    static JSONObject seed;

    private BusRoutes() {
    }

    static void register() throws Exception {
        seed = Seed.load("bus");
        StubServer.route("bus-service.example", "/index.php", req -> Reply.text(linePage(req.get("keyword", ""))));
        StubServer.route("gzbusnow.sinaapp.com", "/index.php", req -> Reply.text(stationPage(req.get("keyword", ""))));
        StubServer.route("api.example", "/index.php/express_c/reExpressInfo",
                req -> Reply.json(parcel(req.get("company", ""), req.get("number", ""))));
    }

    /** The stops of one line in one direction (0 = as listed, 1 = back). */
    static String[] stops(JSONObject line, int direction) throws Exception {
        JSONArray list = line.getJSONArray("stops");
        String[] stops = new String[list.length()];
        for (int i = 0; i < stops.length; i++) {
            stops[i] = list.getString(direction == 0 ? i : stops.length - 1 - i);
        }
        return stops;
    }

    /** How many buses of this line and direction stand at stop index i. */
    static int busesAt(JSONObject line, int direction, int i) throws Exception {
        JSONArray buses = line.getJSONArray("buses").getJSONArray(direction);
        int n = 0;
        for (int b = 0; b < buses.length(); b++) {
            n += buses.getInt(b) == i ? 1 : 0;
        }
        return n;
    }

    /** One block per direction: the direction line, then one row per stop. */
    static String linePage(String keyword) throws Exception {
        StringBuilder html = new StringBuilder("<html><body>");
        JSONArray lines = seed.getJSONArray("lines");
        for (int l = 0; l < lines.length(); l++) {
            JSONObject line = lines.getJSONObject(l);
            String name = line.getString("name");
            if (!name.equals(keyword) && !name.equals(keyword + "路")) {
                continue;
            }
            for (int d = 0; d < 2; d++) {
                String[] stops = stops(line, d);
                html.append("<div class=\"bus_status_block\"><div class=\"bus_direction\">").append(name).append(':')
                        .append(stops[0]).append('-').append(stops[stops.length - 1]).append(' ').append(line.getString("time"))
                        .append('；').append(line.getString("distance")).append("。</div><table>");
                for (int i = 0; i < stops.length; i++) {
                    int buses = busesAt(line, d, i);
                    JSONArray rails = seed.getJSONArray("railStations");
                    boolean rail = false;
                    for (int r = 0; r < rails.length(); r++) {
                        rail |= rails.getString(r).equals(stops[i]);
                    }
                    html.append("<tr><td>").append(buses > 0 ? String.valueOf(buses) : "").append("</td><td>").append(stops[i])
                            .append(" (<a href=\"index.php?c=station&amp;a=query&amp;keyword=").append(stops[i]).append("\">#")
                            .append(i + 1).append(rail ? "+地铁" : "").append("</a>)</td></tr>");
                }
                html.append("</table></div>");
            }
            break;
        }
        return html.append("</body></html>").toString();
    }

    /** One row per line and direction that stops here: stops until the nearest bus before it, or empty. */
    static String stationPage(String keyword) throws Exception {
        StringBuilder html = new StringBuilder("<html><body><table><tr><th>线路</th><th>到站</th><th>信息</th></tr>");
        JSONArray lines = seed.getJSONArray("lines");
        for (int l = 0; keyword.length() > 0 && l < lines.length(); l++) {
            JSONObject line = lines.getJSONObject(l);
            for (int d = 0; d < 2; d++) {
                String[] stops = stops(line, d);
                for (int i = 0; i < stops.length; i++) {
                    if (!stops[i].contains(keyword)) {
                        continue;
                    }
                    String away = "";
                    for (int j = i; j >= 0 && away.isEmpty(); j--) {
                        away = busesAt(line, d, j) > 0 ? String.valueOf(i - j) : "";
                    }
                    String last = stops[stops.length - 1];
                    html.append("<tr><td>").append(line.getString("name")).append("[往").append(last).append("]</td><td>")
                            .append(away).append("</td><td>").append(stops[0]).append('-').append(last).append(' ')
                            .append(line.getString("time")).append("</td></tr>");
                }
            }
        }
        return html.append("</table></body></html>").toString();
    }

    /** The parcel's events, newest first; the newest is state 2 once signed for, else 1; older ones 0. */
    static JSONArray parcel(String company, String number) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray parcels = seed.getJSONArray("parcels");
        for (int p = 0; p < parcels.length(); p++) {
            JSONObject parcel = parcels.getJSONObject(p);
            if (!parcel.getString("company").equals(company) || !parcel.getString("number").equals(number)) {
                continue;
            }
            JSONArray events = parcel.getJSONArray("events");
            for (int e = events.length() - 1; e >= 0; e--) {
                String state = e < events.length() - 1 ? "0" : parcel.getBoolean("signed") ? "2" : "1";
                rows.put(new JSONObject(events.getJSONObject(e).toString()).put("state", state));
            }
        }
        return rows;
    }
}
