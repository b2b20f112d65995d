/*
 * Stand-in server, campus news and the new-student guide: the news titles of one type (4 important
 * news, 5 notices) and the title search, newest first in pages of 20; the article pages, each read
 * counted in its browse count, and their pictures; the guide's categories, its keyword search over
 * titles, briefs and texts, and its article pages and pictures.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsRoutes {
    static final int PAGE_SIZE = 20;
    /** The news, oldest first; an item's news_id is its position + 1. */
    static JSONArray news;
    static int[] browseCounts;
    static JSONArray guide;

    private NewsRoutes() {
    }

    static void register() throws Exception {
        JSONObject seed = Seed.load("news");
        news = seed.getJSONArray("news");
        browseCounts = new int[news.length()];
        guide = seed.getJSONArray("guide");
        StubServer.route("news-api.example", "/index.php/news_c/reNewsTitleV2",
                req -> newsPage(req.getInt("pageNum", 0), "type", req.get("articleType", "")));
        StubServer.route("news-api.example", "/index.php/news_c/reNewsSearchTitle",
                req -> newsPage(req.getInt("pageNum", 0), "title", req.get("titleKeyword", "")));
        StubServer.route("news-api.example", "/news/*", NewsRoutes::newsArticle);
        StubServer.route("api.example", "/index.php/interentrance_c/reEntranceCategory", req -> categories());
        StubServer.route("api.example", "/index.php/interentrance_c/reEntranceSearch",
                req -> guideSearch(req.get("keyword", "")));
        StubServer.route("content.example", "/interaction/entrance/*", NewsRoutes::guideArticle);
    }

    /** One page of the news whose type equals, or whose title contains, the given text. */
    static Reply newsPage(int pageNum, String field, String text) throws JSONException {
        JSONArray matches = new JSONArray();
        for (int i = news.length() - 1; i >= 0; i--) {
            String value = news.getJSONObject(i).getString(field);
            if (field.equals("type") ? value.equals(text) : value.contains(text)) {
                matches.put(newsItem(i));
            }
        }
        JSONArray list = new JSONArray();
        for (int i = pageNum * PAGE_SIZE; i < matches.length() && i < (pageNum + 1) * PAGE_SIZE; i++) {
            list.put(matches.get(i));
        }
        return Reply.json(new JSONObject().put("totalNum", matches.length()).put("pageSize", PAGE_SIZE).put("list", list));
    }

    static JSONObject newsItem(int index) throws JSONException {
        JSONObject n = news.getJSONObject(index);
        return new JSONObject().put("news_id", String.valueOf(index + 1)).put("news_title", n.getString("title"))
                .put("publish_time", n.getString("time")).put("department", n.getString("department"))
                .put("add_time", n.getString("time")).put("browse_count", String.valueOf(browseCounts[index]))
                .put("content_url", "http://news-api.example/news/" + (index + 1) + ".html");
    }

    /** /news/ID.html: the article, counted as read once more; /news/ID.png: its picture. */
    static Reply newsArticle(Req req) throws JSONException {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        int index = name.matches("\\d+\\.(html|png)") ? Integer.parseInt(name.replaceFirst("\\..*", "")) - 1 : -1;
        if (index < 0 || index >= news.length()) {
            return Reply.status(404, "no such article");
        }
        if (name.endsWith(".png")) {
            return Reply.bytes(Png.solid(320, 240, 0x1565C0), "image/png");
        }
        JSONObject n = news.getJSONObject(index);
        int count = ++browseCounts[index];
        return Reply.text("<html><body><h1>" + n.getString("title") + "</h1><p>" + n.getString("department") + " "
                + n.getString("time") + " 浏览" + count + "次</p><p><img src=\"http://news-api.example/news/"
                + (index + 1) + ".png\"></p></body></html>");
    }

    static Reply categories() throws JSONException {
        JSONArray categories = new JSONArray();
        for (int i = 0; i < guide.length(); i++) {
            JSONArray articles = guide.getJSONObject(i).getJSONArray("articles");
            JSONArray subs = new JSONArray();
            for (int j = 0; j < articles.length(); j++) {
                JSONObject a = articles.getJSONObject(j);
                subs.put(new JSONObject().put("title2", a.getString("title2")).put("ie_content_url", a.getString("slug")));
            }
            categories.put(new JSONObject().put("title1", guide.getJSONObject(i).getString("title1")).put("sub_categories", subs));
        }
        return Reply.json(new JSONObject().put("Categories", categories));
    }

    /** The guide articles whose title, brief or text contains the keyword. */
    static Reply guideSearch(String keyword) throws JSONException {
        JSONArray results = new JSONArray();
        for (int i = 0; i < guide.length(); i++) {
            JSONArray articles = guide.getJSONObject(i).getJSONArray("articles");
            for (int j = 0; j < articles.length(); j++) {
                JSONObject a = articles.getJSONObject(j);
                if (!keyword.isEmpty() && (a.getString("title2") + a.getString("ie_brief") + a.getString("body")).contains(keyword)) {
                    results.put(new JSONObject().put("ie_title2", a.getString("title2"))
                            .put("ie_brief", a.getString("ie_brief")).put("ie_content_url", a.getString("slug")));
                }
            }
        }
        return Reply.json(results);
    }

    /** /interaction/entrance/SLUG.html: the article; SLUG.png: its picture. */
    static Reply guideArticle(Req req) throws JSONException {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        String slug = name.replaceFirst("\\.(html|png)$", "");
        for (int i = 0; i < guide.length(); i++) {
            JSONArray articles = guide.getJSONObject(i).getJSONArray("articles");
            for (int j = 0; j < articles.length(); j++) {
                JSONObject a = articles.getJSONObject(j);
                if (!a.getString("slug").equals(slug) || name.equals(slug)) {
                    continue;
                }
                if (name.endsWith(".png")) {
                    return Reply.bytes(Png.solid(480, 360, 0x2E7D32), "image/png");
                }
                return Reply.text("<html><body><h1>" + a.getString("title2") + "</h1><p>" + a.getString("body")
                        + "</p><p><img src=\"http://content.example/interaction/entrance/" + slug + ".png\"></p></body></html>");
            }
        }
        return Reply.status(404, "no such article");
    }
}
