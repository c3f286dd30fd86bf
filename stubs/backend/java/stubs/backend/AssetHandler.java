// Part of the backend stand-in for local runs and tests: the ODP asset service (details of movies, series, programs).
package stubs.backend;

import java.util.List;
import java.util.Map;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The details the synopsis and player screens load (OdpAssetService, OdpApi): a movie, a series with
 * its seasons and episodes, related movies, one airing of a program, and a program series' airings
 * from a week back to a week ahead. Unknown ids answer 404.
 */
final class AssetHandler {

    private final Data data;

    private AssetHandler(Data data) {
        this.data = data;
    }

    static void register(Router router, Data data, Backend backend) {
        AssetHandler h = new AssetHandler(data);
        router.get("/rest/movie/movieinfo", h::movieInfo);
        router.get("/rest/movie/tvshow", h::tvShow);
        router.get("/rest/movie/related", h::related);
        router.get("/rest/movie/movies", h::movies);
        router.get("/rest/movie/tvshows", h::tvShows);
        router.get("/rest/tvguide/program", h::program);
        router.get("/rest/tvguide/programseries", h::programSeries);
    }

    private static Reply notFound() {
        return OdpHandler.odpError(404, 1004, "Not found");
    }

    /** GET /rest/movie/movieinfo?id. */
    private Reply movieInfo(Call call) {
        Data.Movie m = data.movie(call.query("id"));
        return m == null ? notFound() : Reply.json(movieJson(m, call.baseUrl()));
    }

    /** GET /rest/movie/related?movie_id: the other movies of the same genre. */
    private Reply related(Call call) {
        Data.Movie m = data.movie(call.query("movie_id"));
        if (m == null) return notFound();
        List<Object> out = Json.list();
        for (Data.Movie o : data.movies) {
            if (!o.id().equals(m.id()) && o.genre().equals(m.genre())) out.add(movieJson(o, call.baseUrl()));
        }
        return Reply.json(out);
    }

    /**
     * GET /rest/movie/movies?limit&sort: `{"movies"}`, the catalogue's movies; sort=new puts the
     * newest year first. At most limit (default 16).
     */
    private Reply movies(Call call) {
        int limit;
        try {
            limit = Math.max(0, Integer.parseInt(call.query("limit")));
        } catch (RuntimeException e) {
            limit = 16;
        }
        List<Data.Movie> sorted = new java.util.ArrayList<>(data.movies);
        if ("new".equals(call.query("sort"))) sorted.sort((a, b) -> Integer.compare(b.year(), a.year()));
        List<Object> out = Json.list();
        for (Data.Movie m : sorted) {
            if (out.size() >= limit) break;
            out.add(movieJson(m, call.baseUrl()));
        }
        return Reply.json(Json.obj("movies", out));
    }

    /** GET /rest/movie/tvshows?limit: `{"tvshows"}`, the catalogue's series as /rest/movie/tvshow answers each; at most limit (default 16). */
    private Reply tvShows(Call call) {
        int limit;
        try {
            limit = Math.max(0, Integer.parseInt(call.query("limit")));
        } catch (RuntimeException e) {
            limit = 16;
        }
        List<Object> out = Json.list();
        for (Data.Series s : data.series) {
            if (out.size() >= limit) break;
            out.add(tvShowJson(s, call.baseUrl()));
        }
        return Reply.json(Json.obj("tvshows", out));
    }

    /** GET /rest/movie/tvshow?includeepisodes=1&id: the series with one package per season. */
    private Reply tvShow(Call call) {
        Data.Series s = data.series(call.query("id"));
        if (s == null) return notFound();
        return Reply.json(tvShowJson(s, call.baseUrl()));
    }

    private static Map<String, Object> tvShowJson(Data.Series s, String base) {
        String images = base + "/images/series/" + s.id();
        List<Object> packages = Json.list();
        for (Data.Season season : s.seasons()) {
            List<Object> episodes = Json.list();
            for (Data.Episode e : season.episodes()) {
                episodes.add(Json.obj("id", e.id(), "title", e.title(), "name", e.title(), "episode_name", e.title(),
                        "episode_no", e.number(), "season_no", season.number(), "season_id", s.id() + "-" + season.number(),
                        "tvshowid", s.id(), "tvshow", s.title(), "length_in_minutes", e.minutes(), "assettype", "episode",
                        "summary_medium", e.description(), "summary_long", e.description(), "genres", List.of(s.genre()),
                        "cover_secure", images + ".jpg", "backdrop_secure", images + "-backdrop.jpg"));
            }
            packages.add(Json.obj("name", "Sæson " + season.number(), "season_no", season.number(),
                    "cover_secure", images + ".jpg", "items", episodes));
        }
        return Json.obj("id", s.id(), "name", s.title(), "title", s.title(), "genres", List.of(s.genre()),
                "summary_medium", s.description(), "summary_long", s.description(),
                "artwork", Json.obj("cover_secure", images + ".jpg", "backdrop_secure", images + "-backdrop.jpg"),
                "packages", packages);
    }

    /** GET /rest/tvguide/program?id: one airing (id = programId * 100000 + cycle). */
    private Reply program(Call call) {
        String id = call.query("id");
        if (id == null || !id.matches("\\d{1,12}")) return notFound();
        Data.Program p = data.program((int) (Long.parseLong(id) / 100000));
        if (p == null) return notFound();
        for (Data.Airing a : week(p.channel())) {
            if (String.valueOf(a.id()).equals(id)) return Reply.json(OdpHandler.programJson(a, data.channel(p.channel()), call.baseUrl()));
        }
        return notFound();
    }

    /** GET /rest/tvguide/programseries?includeprograms=1&series_id: the series' airings, a week back to a week ahead. */
    private Reply programSeries(Call call) {
        String seriesId = call.query("series_id");
        List<Object> programs = Json.list();
        String name = null;
        for (Data.Channel c : data.channels) {
            for (Data.Airing a : week(c.id())) {
                if (!String.valueOf(a.program().seriesId()).equals(seriesId)) continue;
                programs.add(OdpHandler.programJson(a, c, call.baseUrl()));
                name = a.program().seriesName();
            }
        }
        if (name == null) return notFound();
        return Reply.json(Json.obj("series_id", seriesId, "series", List.of(Json.obj("id", seriesId, "name", name)), "programs", programs));
    }

    private List<Data.Airing> week(int channelId) {
        long now = System.currentTimeMillis() / 1000;
        return data.airings(channelId, now - 7 * 86_400L, now + 7 * 86_400L);
    }

    static Map<String, Object> movieJson(Data.Movie m, String base) {
        String images = base + "/images/movies/" + m.id();
        Map<String, Object> json = Json.obj("id", m.id(), "title", m.title(), "name", m.title(), "year", m.year(),
                "length_in_minutes", m.minutes(), "genres", List.of(m.genre()), "assettype", "movie",
                "summary_short", m.description(), "summary_medium", m.description(), "summary_long", m.description(),
                "age_rating", m.ageRating(), "price", (int) m.price(), "rentalperiod_in_minutes", m.rentalHours() * 60,
                "cover_secure", images + ".jpg", "backdrop_secure", images + "-backdrop.jpg",
                "trailer_secure", Json.obj("dash", base + "/media/trailer/" + m.id() + "/manifest.mpd"));
        // the ODP movie's cover as the legacy screens read it: prefix plus the covers' file
        json.put("cover_prefix_secure", base + "/images/movies/");
        json.put("covers", Json.obj("large_secure", m.id() + ".jpg"));
        return json;
    }
}
