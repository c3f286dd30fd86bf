// Part of the backend stand-in for local runs and tests: the ODP teaser rows (/rest/{area}/teasers...).
package stubs.backend;

import java.util.List;
import java.util.Map;

import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * ODP teaser rows: the "Vi anbefaler" rows of the Tv, Film and Serier pages, which the home-screen
 * channels (AppChannelsService) and the pre-Oreo recommendations publish, and the rental teasers.
 * Each takes `limit` (default 8).
 */
final class OdpTeasersHandler {

    private final Data data;

    private OdpTeasersHandler(Data data) {
        this.data = data;
    }

    static void register(Router router, Data data, Backend backend) {
        OdpTeasersHandler h = new OdpTeasersHandler(data);
        router.get("/rest/tvguide/teasers", h::programTeasers);
        router.get("/rest/movie/teasers", h::movieTeasers);
        router.get("/rest/movie/tvshowteasers", h::tvShowTeasers);
    }

    private static int limit(Call call) {
        try {
            return Math.max(0, Integer.parseInt(call.query("limit")));
        } catch (RuntimeException e) {
            return 8;
        }
    }

    /** GET /rest/tvguide/teasers: `{"programs"}`, the program on air now on each channel. */
    private Reply programTeasers(Call call) {
        long now = System.currentTimeMillis() / 1000;
        List<Object> programs = Json.list();
        for (Data.Channel c : data.channels) {
            if (programs.size() >= limit(call)) break;
            Data.Airing a = data.airingAt(c.id(), now);
            if (a != null) programs.add(OdpHandler.programJson(a, c, call.baseUrl()));
        }
        return Reply.json(Json.obj("programs", programs));
    }

    /** GET /rest/movie/teasers: `{"movies"}`; onlytvod=1 keeps the rentals only. */
    private Reply movieTeasers(Call call) {
        boolean onlyTvod = "1".equals(call.query("onlytvod"));
        List<Object> movies = Json.list();
        for (Data.Movie m : data.movies) {
            if (movies.size() >= limit(call)) break;
            if (onlyTvod && !"rental".equals(m.offer())) continue;
            Map<String, Object> json = itemJson(m.id(), m.title(), m.minutes(), m.description(), m.genre(), call.baseUrl());
            json.put("year", m.year());
            json.put("age_rating", m.ageRating());
            json.put("assettype", "movie");
            json.put("price", (int) m.price());
            json.put("rentalperiod_in_minutes", m.rentalHours() * 60);
            json.put("access", !"rental".equals(m.offer()));
            movies.add(json);
        }
        return Reply.json(Json.obj("movies", movies));
    }

    /** GET /rest/movie/tvshowteasers: `{"movies"}`, each series by the first episode of its last season. */
    private Reply tvShowTeasers(Call call) {
        List<Object> episodes = Json.list();
        for (Data.Series s : data.series) {
            if (episodes.size() >= limit(call)) break;
            if (s.seasons() == null || s.seasons().isEmpty()) continue;
            Data.Season season = s.seasons().get(s.seasons().size() - 1);
            if (season.episodes() == null || season.episodes().isEmpty()) continue;
            Data.Episode e = season.episodes().get(0);
            Map<String, Object> json = itemJson(e.id(), e.title(), e.minutes(), e.description(), s.genre(), call.baseUrl());
            json.put("assettype", "episode");
            json.put("episodeinfo", Json.obj(
                    "no", String.valueOf(e.number()),
                    "name", e.title(),
                    "seasonno", season.number(),
                    "tvshow", s.title(),
                    "tvshowid", s.id()));
            episodes.add(json);
        }
        return Reply.json(Json.obj("movies", episodes));
    }

    /** The fields movies and episodes share (MovieInfo); images point at this server's /images/ path. */
    private static Map<String, Object> itemJson(String id, String title, int minutes, String description, String genre, String base) {
        String images = base + "/images/movies/";
        return Json.obj(
                "id", id,
                "title", title,
                "length_in_minutes", minutes,
                "summary_medium", description,
                "genres", genre == null ? List.of() : List.of(genre),
                "cover_prefix_secure", images,
                "covers", Json.obj("large_secure", id + "-cover.jpg"),
                "backdrop_secure", images + id + "-backdrop.jpg");
    }
}
