// Part of the backend stand-in for local runs and tests: the ODP global search.
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * GET /rest/content/globalsearch?query=...: the titles of the data file's movies, series and
 * programs that contain the query (case-insensitive), in the ODP GlobalSearchResult shape
 * {watchnow, rent, upcoming}: {items: [{id, title, subtitle, image, icon, backdrop, type}]}.
 * Subscription movies and series go under watchnow, rental movies under rent, and a matching
 * program's next airing (id = airing id) under upcoming. An empty query matches nothing.
 */
final class SearchHandler {

    private final Data data;

    private SearchHandler(Data data) {
        this.data = data;
    }

    static void register(Router router, Data data, Backend backend) {
        router.get("/rest/content/globalsearch", new SearchHandler(data)::globalSearch);
    }

    private Reply globalSearch(Call call) {
        String q = call.query("query") == null ? "" : call.query("query").trim().toLowerCase(Locale.ROOT);
        String base = call.baseUrl();
        List<Object> watchNow = new ArrayList<>(), rent = new ArrayList<>(), upcoming = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Data.Movie m : data.movies) {
                if (!m.title().toLowerCase(Locale.ROOT).contains(q)) continue;
                Map<String, Object> item = item(m.id(), m.title(), m.genre() + " · " + m.year(), "movie", base + "/images/movies/" + m.id());
                ("rental".equals(m.offer()) ? rent : watchNow).add(item);
            }
            for (Data.Series s : data.series) {
                if (s.title().toLowerCase(Locale.ROOT).contains(q)) {
                    watchNow.add(item(s.id(), s.title(), s.genre(), "series", base + "/images/series/" + s.id()));
                }
            }
            long now = System.currentTimeMillis() / 1000;
            for (Data.Program p : data.programs) {
                if (!p.title().toLowerCase(Locale.ROOT).contains(q)) continue;
                Data.Airing next = data.airingAt(p.channel(), now);
                while (next != null && next.program().id() != p.id()) next = data.airingAt(p.channel(), next.end());
                if (next == null) continue;
                Data.Channel c = data.channel(p.channel());
                upcoming.add(item(String.valueOf(next.id()), p.title(), (c == null ? "" : c.name() + " · ") + Json.odpTime(next.begin() * 1000),
                        "epgprogram", base + "/images/programs/" + p.id()));
            }
        }
        return Reply.json(Json.obj("watchnow", Json.obj("items", watchNow), "rent", Json.obj("items", rent), "upcoming", Json.obj("items", upcoming)));
    }

    private static Map<String, Object> item(String id, String title, String subtitle, String type, String imagePrefix) {
        return Json.obj("id", id, "title", title, "subtitle", subtitle, "type", type,
                "image", imagePrefix + ".jpg", "icon", "", "backdrop", imagePrefix + "-backdrop.jpg");
    }
}
