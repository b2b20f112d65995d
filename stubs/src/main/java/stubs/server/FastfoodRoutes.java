/*
 * Stand-in server, food ordering (schtool/fastfood): the menu (filter by campus, search, six sort
 * orders, pages), promotions, dish details and pictures, orders kept per user value, and ratings
 * kept per dish (they feed its stars and comments).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class FastfoodRoutes {
    static final int PAGE_SIZE = 4;
    static JSONArray campuses, merchants, products, promotions;
    static final List<JSONObject> ratings = new ArrayList<>();
    static final List<JSONObject> orders = new ArrayList<>();

    private FastfoodRoutes() {
    }

    static void register() throws Exception {
        JSONObject seed = Seed.load("fastfood");
        campuses = seed.getJSONArray("campuses");
        merchants = seed.getJSONArray("merchants");
        products = seed.getJSONArray("products");
        promotions = seed.getJSONArray("promotions");
        ratings.clear();
        orders.clear();
        for (int i = 0; i < seed.getJSONArray("ratings").length(); i++) {
            ratings.add(seed.getJSONArray("ratings").getJSONObject(i));
        }
        String api = "/index.php/fastfood_c/";
        StubServer.route("campus-food.example", api + "getProductList", FastfoodRoutes::productList);
        StubServer.route("campus-food.example", api + "getPromotions", FastfoodRoutes::promotionList);
        StubServer.route("food-service.example", api + "getProductDetail", FastfoodRoutes::detail);
        StubServer.route("food-service.example", api + "getProductRemark", FastfoodRoutes::remarks);
        StubServer.route("food-service.example", api + "insertOrder", FastfoodRoutes::insertOrder);
        StubServer.route("food-service.example", api + "getOrders", FastfoodRoutes::orderList);
        StubServer.route("food-service.example", api + "remarkProduct", FastfoodRoutes::remark);
        StubServer.route("food-service.example", "/fastfood/img/*", req -> {
            JSONObject p = product(Integer.parseInt(req.path.replaceAll("\\D", "")));
            return p == null ? Reply.status(404, "no such dish") : Reply.bytes(
                    Png.solid(120, 90, Integer.parseInt(p.getString("color"), 16)), "image/png");
        });
    }

    static JSONObject product(int id) throws Exception {
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getInt("id") == id) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** The dish's mean rating, 0 when none. */
    static double evaluate(int id) throws Exception {
        double sum = 0;
        int n = 0;
        for (JSONObject r : ratings) {
            if (r.getInt("product") == id) {
                sum += r.getDouble("score");
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** Seeded sales plus the quantities ordered since. */
    static int sales(JSONObject p) throws Exception {
        int sales = p.getInt("sales");
        for (JSONObject o : orders) {
            if (o.getInt("product_id") == p.getInt("id")) {
                sales += o.getInt("order_quantity");
            }
        }
        return sales;
    }

    static JSONObject page(List<JSONObject> all, int page) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            list.put(all.get(i));
        }
        return new JSONObject().put("total", all.size()).put("pageSize", PAGE_SIZE).put("list", list);
    }

    static synchronized Reply productList(Req req) throws Exception {
        int campus = req.getInt("campus_id", 0);
        String keyword = req.get("keyWord", "");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if ((campus == 0 || p.getInt("campus") == campus) && p.getString("name").contains(keyword)) {
                found.add(new JSONObject().put("product_id", p.getInt("id")).put("status", p.getInt("status"))
                        .put("product_name", p.getString("name")).put("product_evaluate", evaluate(p.getInt("id")))
                        .put("product_sales", sales(p)).put("price", p.getDouble("price"))
                        .put("campus_id", campuses.getString(p.getInt("campus"))));
            }
        }
        Comparator<JSONObject> byName = Comparator.comparing(o -> o.optString("product_name"));
        Comparator<JSONObject> byPrice = Comparator.comparingDouble(o -> o.optDouble("price"));
        Comparator<JSONObject> bySales = Comparator.comparingInt(o -> -o.optInt("product_sales"));
        Comparator<JSONObject> byRating = Comparator.comparingDouble(o -> -o.optDouble("product_evaluate"));
        List<Comparator<JSONObject>> sorts = List.of(byName, byName.reversed(), byPrice, byPrice.reversed(), bySales, byRating);
        found.sort(sorts.get(Math.max(1, Math.min(6, req.getInt("sortType", 1))) - 1));
        return Reply.json(page(found, req.getInt("pageNum", 0)));
    }

    static synchronized Reply promotionList(Req req) throws Exception {
        String user = req.get("user_no", "");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < promotions.length(); i++) {
            JSONObject pr = promotions.getJSONObject(i);
            JSONObject p = product(pr.getInt("product"));
            JSONObject m = merchants.getJSONObject(p.getInt("merchant"));
            int joined = pr.getInt("joined");
            int mine = 0;
            for (JSONObject o : orders) {
                if (o.getInt("product_id") == p.getInt("id") && o.getInt("promo_type") == pr.getInt("type")) {
                    joined += o.getInt("order_quantity");
                    mine += o.getString("user_no").equals(user) ? o.getInt("order_quantity") : 0;
                }
            }
            found.add(new JSONObject().put("product_id", p.getInt("id")).put("status", pr.getInt("status"))
                    .put("promo_img", "http://food-service.example/fastfood/img/" + p.getInt("id") + ".png")
                    .put("product_name", p.getString("name")).put("product_evaluate", evaluate(p.getInt("id")))
                    .put("promo_price", pr.getDouble("price")).put("promo_type", pr.getInt("type"))
                    .put("promo_id", pr.getInt("id"))
                    .put("promo_allow", !user.isEmpty() && mine < pr.getInt("limit") ? 1 : 0)
                    .put("campus_id", campuses.getString(p.getInt("campus"))).put("promo_num", String.valueOf(joined))
                    .put("promo_content", pr.getString("content")).put("merchant_name", m.getString("name"))
                    .put("merchant_addr", m.getString("addr")).put("stage_price_start_at", pr.getString("start"))
                    .put("stage_price_end_at", pr.getString("end")));
        }
        return Reply.json(page(found, req.getInt("pageNum", 0)));
    }

    static synchronized Reply detail(Req req) throws Exception {
        JSONObject p = product(req.getInt("product_id", -1));
        if (p == null) {
            return Reply.text("EMPTY");
        }
        JSONObject m = merchants.getJSONObject(p.getInt("merchant"));
        return Reply.json(new JSONObject().put("list", new JSONArray().put(new JSONObject()
                .put("img_url", "http://food-service.example/fastfood/img/" + p.getInt("id") + ".png")
                .put("merchant_name", m.getString("name")).put("merchant_addr", m.getString("addr")))));
    }

    static synchronized Reply remarks(Req req) throws Exception {
        int id = req.getInt("product_id", -1);
        List<JSONObject> found = new ArrayList<>();
        for (int i = ratings.size() - 1; i >= 0; i--) { // newest first
            JSONObject r = ratings.get(i);
            if (r.getInt("product") == id) {
                found.add(new JSONObject().put("evaluate", r.getDouble("score")).put("user_no", r.getString("user"))
                        .put("addtime", r.getString("time")).put("remark", r.getString("remark")));
            }
        }
        return Reply.json(page(found, req.getInt("pageNum", 0)));
    }

    /** Takes the JSON array of order lines; all are checked before any is kept. */
    static synchronized Reply insertOrder(Req req) throws Exception {
        JSONArray lines = new JSONArray(req.bodyText());
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject p = product(line.getInt("product_id"));
            if (!line.getString("user_tel").matches("1\\d{10}")) {
                return Reply.text("TELWRONG");
            }
            if (p == null || p.getInt("status") == 2) {
                return Reply.text("ISOFFSALE");
            }
            for (JSONObject o : orders) {
                if (o.getString("order_sn").equals(line.getString("order_sn"))) {
                    return Reply.text("ISEXSIT");
                }
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        for (int i = 0; i < lines.length(); i++) {
            orders.add(lines.getJSONObject(i).put("add_time", now).put("order_status", "1").put("isevaluate", "0"));
        }
        return Reply.text("ok");
    }

    static synchronized Reply orderList(Req req) throws Exception {
        String user = req.get("user_no", "");
        List<JSONObject> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) { // newest first
            JSONObject o = orders.get(i);
            if (!user.isEmpty() && o.getString("user_no").equals(user)) {
                JSONObject p = product(o.getInt("product_id"));
                found.add(new JSONObject().put("product_id", p.getInt("id")).put("order_id", o.getString("order_sn"))
                        .put("product_name", p.getString("name")).put("product_evaluate", evaluate(p.getInt("id")))
                        .put("order_unitprice", String.valueOf(o.getDouble("order_unitprice")))
                        .put("order_quantity", String.valueOf(o.getInt("order_quantity")))
                        .put("order_status", o.getString("order_status")).put("add_time", o.getString("add_time"))
                        .put("isevaluate", o.getString("isevaluate")));
            }
        }
        return Reply.json(page(found, req.getInt("pageNum", 0)));
    }

    static synchronized Reply remark(Req req) throws Exception {
        double score;
        try {
            score = Double.parseDouble(req.get("evaluate", ""));
        } catch (NumberFormatException e) {
            return Reply.text("ERROR");
        }
        for (JSONObject o : orders) {
            if (o.getString("order_sn").equals(req.get("order_id", "")) && o.getString("user_no").equals(req.get("user_no", ""))
                    && String.valueOf(o.getInt("product_id")).equals(req.get("produce_id"))) {
                if (o.getString("isevaluate").equals("1")) {
                    return Reply.text("REMARKED");
                }
                if (score <= 0 || score > 5 || req.get("remark", "").length() < 5) {
                    return Reply.text("ERROR");
                }
                o.put("isevaluate", "1");
                ratings.add(new JSONObject().put("product", o.getInt("product_id")).put("user", o.getString("user_no"))
                        .put("score", score).put("remark", req.get("remark"))
                        .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                return Reply.text("RIGHT");
            }
        }
        return Reply.text("ERROR");
    }
}
