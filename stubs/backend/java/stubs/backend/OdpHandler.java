// Part of the backend stand-in for local runs and tests: the ODP service (/rest/...).
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * ODP endpoints read at the app's start: server time, configuration (the menu when the new
 * navigation API is off), the user, privileges, allowed channels and favourites. The ODP clients
 * add flavour/application/client/format query parameters to every call; they are ignored here.
 * Answers satisfy both model sets the app reads (dk.torletro.ott.leanback.api.odp.model and
 * dk.soltanex.torletro.tv.domain.model.odp), so some fields come twice under both names.
 */
final class OdpHandler {

    private final Data data;
    private final Backend backend;

    private OdpHandler(Data data, Backend backend) {
        this.data = data;
        this.backend = backend;
    }

    static void register(Router router, Data data, Backend backend) {
        OdpHandler h = new OdpHandler(data, backend);
        router.get("/rest/system/servertime", h::serverTime);
        router.get("/rest/system/configuration", h::configuration);
        router.get("/rest/users/user", h::user);
        router.get("/rest/users/getprivileges", h::privileges);
        router.get("/rest/livetv/allowed_channels", h::allowedChannels);
        router.get("/rest/livetv/channels", h::channelPage);
        router.get("/rest/livetv/popular_channels", h::popularChannels);
        router.get("/rest/tvguide/nowandnext", h::channelNowAndNext);
        router.get("/rest/tvguide/archive", h::channelArchive);
        router.get("/rest/users/favorites/type/{type}", h::favourites);
        router.get("/rest/users/lastliked", h::lastLiked);
        router.post("/rest/users/favorite", h::addFavourite);
        router.delete("/rest/users/favorite/type/{type}/item_id/{itemId}", h::removeFavourite);
        router.delete("/rest/users/favorite", h::removeFavourite);
        router.get("/rest/users/bookmarks", h::bookmarks);
        router.post("/rest/users/bookmark", h::setBookmark);
        router.get("/rest/users/channel_order", h::channelOrder);
        router.post("/rest/users/channel_order", h::setChannelOrder);
        router.post("/rest/users/channel_clicked", h::channelClicked);
    }

    /** GET /rest/users/channel_order: the user's saved order, else the allowed channels' order. */
    private Reply channelOrder(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        return Reply.json(Json.obj("order", backend.channelOrders.getOrDefault(auth.user().username(), auth.user().allowedChannels())));
    }

    /** POST /rest/users/channel_order, body "order=3,1,2" (text/plain or form): keeps the user's channels in that order. */
    private Reply setChannelOrder(Call call) throws Exception {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        String order = call.param("order");
        if (order == null) return odpError(400, 1001, "order is required");
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (String id : order.split(",")) {
            if (!id.isBlank() && auth.user().allowedChannels().contains(Integer.valueOf(id.trim()))) ids.add(Integer.valueOf(id.trim()));
        }
        backend.channelOrders.put(auth.user().username(), ids);
        return Reply.json(Json.obj("status", "ok"));
    }

    /** POST /rest/users/channel_clicked (form channelId). */
    private Reply channelClicked(Call call) throws Exception {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        if (call.param("channelId") == null) return odpError(400, 1001, "channelId is required");
        return Reply.json(Json.obj("status", "ok"));
    }

    // ---- authentication, shared by the ODP endpoints ----

    /** The signed-in user, or the ODP error to answer instead. */
    record Auth(Data.User user, Reply error) {}

    /**
     * No token: 401. Unknown token: 400 with errorcode 1024 (invalid session, the app signs in
     * again). Expired token: 400 with errorcode 1061 (the app refreshes the token and retries).
     */
    static Auth auth(Backend backend, Call call) {
        String token = call.accessToken();
        if (token == null) return new Auth(null, odpError(401, 1024, "Invalid user session"));
        Backend.Session session = backend.session(token);
        if (session == null) return new Auth(null, odpError(400, 1024, "Invalid user session"));
        if (session.expired()) return new Auth(null, odpError(400, 1061, "Access token expired"));
        return new Auth(session.user(), null);
    }

    static Reply odpError(int status, int code, String message) {
        return Reply.json(status, Json.obj("errorcode", code, "presentableerror", message, "error", message));
    }

    // ---- endpoints ----

    /** GET /rest/system/servertime: the current time ("time" is read by one model set, "time_utc" by the other). */
    private Reply serverTime(Call call) {
        return Reply.json(serverTimeJson());
    }

    private static Map<String, Object> serverTimeJson() {
        String now = Json.odpTime(System.currentTimeMillis());
        return Json.obj("time", now, "time_utc", now);
    }

    /** GET /rest/system/configuration?newtv=1&includetvod=1: server time and the menu with each page's rows. */
    private Reply configuration(Call call) {
        List<Object> navigation = Json.list();
        int position = 0;
        for (Data.MenuItem item : data.navigation.menu()) {
            if (!item.visible()) continue;
            Data.Page page = data.navigation.pages().get(item.guid());
            navigation.add(Json.obj(
                    "title", item.title(),
                    "guid", item.guid(),
                    "action", item.action() == null ? "" : item.action(),
                    "position", position++,
                    "requests", page == null ? List.of() : configurationRequests(page),
                    "children", List.of()));
        }
        return Reply.json(Json.obj("servertime", serverTimeJson(), "navigation", navigation));
    }

    /** Rows as ODP requests; the app builds each URL as /rest/{area}/{function}?{parameters}. */
    private static List<Object> configurationRequests(Data.Page page) {
        List<Object> requests = Json.list();
        int position = 0;
        for (Data.Row row : page.rows()) {
            requests.add(Json.obj(
                    "area", row.area(),
                    "function", row.function(),
                    "label", row.label(),
                    "template", row.template(),
                    "parameters", row.parameters() == null ? Map.of() : row.parameters(),
                    "outputType", row.outputType(),
                    "size", row.size(),
                    "position", position++,
                    "requestType", row.type(),
                    // The row's "see all": the same row with its expand parameters.
                    "expandRequest", row.expand() == null ? null : Json.obj("area", row.area(), "function", row.function(),
                            "label", row.label(), "template", row.template(), "parameters", row.expand(),
                            "outputType", row.outputType(), "size", row.size())));
        }
        return requests;
    }

    /** GET /rest/users/user: the user the token belongs to. */
    private Reply user(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        Data.User u = auth.user();
        String base = call.baseUrl();
        List<Object> allowed = Json.list();
        for (Data.Channel c : orderedChannels(u)) allowed.add(allowedChannelJson(c, base));
        List<Object> archive = Json.list();
        for (Data.Channel c : data.archiveChannels(u)) archive.add(allowedChannelJson(c, base));
        Data.Npvr npvr = u.npvr() == null ? new Data.Npvr(false, 0) : u.npvr();
        return Reply.json(Json.obj(
                "username", u.username(),
                "firstname", u.firstName(),
                "lastname", u.lastName(),
                "personid", u.personId(),
                "customerid", u.customerId(),
                "householdid", u.householdId(),
                "individualid", u.individualId(),
                "tvsik", u.tvSik(),
                "legacy", u.legacy(),
                "hasarchive", !archive.isEmpty(),
                "allowedchannels", allowed,
                "allowedarchivechannels", archive,
                "npvr", Json.obj("permission", npvr.permission(), "storage_hours", npvr.storageHours()),
                "premiumsvod", Json.obj("total", u.premiumSvodTotal()),
                "paymentmethods", Json.obj("creditcard", u.creditCard())));
    }

    private static Map<String, Object> allowedChannelJson(Data.Channel c, String base) {
        return Json.obj("id", c.id(), "name", c.name(), "streamable", c.streamable(), "logos", logos(c, base));
    }

    /** GET /rest/users/getprivileges: a hash of the user's entitlements; it changes when they change. */
    private Reply privileges(Call call) throws Exception {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        Data.User u = auth.user();
        StringBuilder summary = new StringBuilder(u.username());
        for (Data.Channel c : data.allowedChannels(u)) summary.append(',').append(c.id()).append(c.streamable() ? 's' : '-');
        summary.append(";svod=").append(u.premiumSvodTotal());
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(summary.toString().getBytes(StandardCharsets.UTF_8));
        return Reply.json(Json.obj("hash", Backend.hex(digest), "new_update", false));
    }

    /**
     * GET /rest/livetv/allowed_channels?apiversion=3&includenowandnext=1&includeafternext=1&channel_id=1,2,3
     * The user's channels, limited to channel_id (a comma list, or one id) when given, in the
     * requested order; with now/next (and after-next) programs computed from the current time.
     */
    /**
     * GET /rest/livetv/channels: the channels page's cards, the user's allowed channels (type "channel")
     * in the user's saved channel order; channels left out of a saved order follow it.
     */
    private Reply channelPage(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        return Reply.json(Json.obj("channels", channelCards(orderedChannels(auth.user()), call.baseUrl())));
    }

    /** The user's allowed channels in the saved channel order; channels left out of a saved order follow it. */
    private List<Data.Channel> orderedChannels(Data.User user) {
        List<Data.Channel> channels = new ArrayList<>(data.allowedChannels(user));
        List<Integer> order = backend.channelOrders.get(user.username());
        if (order != null) {
            channels.sort(java.util.Comparator.comparingInt(c -> order.contains(c.id()) ? order.indexOf(c.id()) : Integer.MAX_VALUE));
        }
        return channels;
    }

    /**
     * The channel cards of /rest/livetv/channels (type "channel"); a card's channelPageRequest holds the
     * rows of the channel's page: its programs on air (tvguide/nowandnext) and, for an archive channel,
     * its archive (tvguide/archive).
     */
    private List<Object> channelCards(List<Data.Channel> channels, String base) {
        List<Object> items = Json.list();
        for (Data.Channel c : channels) {
            Map<String, Object> json = channelPackageJson(c, base);
            json.put("url_id", String.valueOf(c.id()));
            json.put("action", "");
            List<Object> requests = Json.list();
            requests.add(channelRow("Lige nu", "nowandnext", c, requests.size()));
            if (c.archive()) requests.add(channelRow("Arkiv", "archive", c, requests.size()));
            json.put("channelPageRequest", Json.obj("title", c.name(), "guid", "channel-" + c.id(), "requests", requests));
            items.add(json);
        }
        return items;
    }

    /** One row of a channel's page, as an ODP request the app builds as /rest/tvguide/{function}?channel_id=. */
    private static Map<String, Object> channelRow(String label, String function, Data.Channel c, int position) {
        return Json.obj("area", "tvguide", "function", function, "label", label, "template", "default",
                "parameters", Json.obj("channel_id", String.valueOf(c.id()), "limit", "16"),
                "outputType", "epgprograms", "size", "medium", "position", position, "requestType", "");
    }

    /** The channel a row's channel_id names among these channels (the user's), else null. */
    private Data.Channel rowChannel(Call call, List<Data.Channel> channels) {
        for (Data.Channel c : channels) {
            if (String.valueOf(c.id()).equals(call.query("channel_id"))) return c;
        }
        return null;
    }

    /**
     * GET /rest/tvguide/nowandnext?channel_id=: a channel page's "Lige nu" row, {now, next, afternext}
     * (one program each) of the channel as in allowed_channels; empty lists for a channel the user lacks.
     */
    private Reply channelNowAndNext(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        Data.Channel c = rowChannel(call, data.allowedChannels(auth.user()));
        List<List<Object>> slots = List.of(Json.list(), Json.list(), Json.list());
        if (c != null) {
            List<Data.Airing> airings = data.nowAndNext(c.id(), System.currentTimeMillis() / 1000, 3);
            for (int i = 0; i < airings.size(); i++) slots.get(i).add(programJson(airings.get(i), c, call.baseUrl()));
        }
        return Reply.json(Json.obj("now", slots.get(0), "next", slots.get(1), "afternext", slots.get(2)));
    }

    /** The request's limit parameter, 16 when it has none. */
    static int limit(Call call) {
        try {
            return Math.max(0, Integer.parseInt(call.query("limit")));
        } catch (RuntimeException e) {
            return 16;
        }
    }

    /**
     * GET /rest/tvguide/archive?channel_id=&limit=: a channel page's "Arkiv" row, {"programs"}: the channel's
     * ended airings within its archive days, newest first, at most limit (default 16); empty unless the
     * user has archive on the channel.
     */
    private Reply channelArchive(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        int limit = limit(call);
        Data.Channel c = rowChannel(call, data.archiveChannels(auth.user()));
        List<Object> programs = Json.list();
        if (c != null) {
            long now = System.currentTimeMillis() / 1000;
            List<Data.Airing> airings = data.airings(c.id(), now - c.archiveDays() * 86_400L, now);
            for (int i = airings.size() - 1; i >= 0 && programs.size() < limit; i--) {
                if (airings.get(i).end() <= now) programs.add(programJson(airings.get(i), c, call.baseUrl()));
            }
        }
        return Reply.json(Json.obj("programs", programs));
    }

    /**
     * GET /rest/livetv/popular_channels?channel_id=1,2,3: the legacy start page's "most watched on TV
     * now" row, as channel cards: the user's streamable channels (limited to channel_id when given),
     * most watched first. The stand-in has no viewing figures, so the data file's channel order
     * (the main channels first) stands for them.
     */
    private Reply popularChannels(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        String ids = call.query("channel_id");
        List<String> wanted = ids == null || ids.isBlank() ? null : List.of(ids.replace(" ", "").split(","));
        List<Data.Channel> channels = new ArrayList<>();
        for (Data.Channel c : data.allowedChannels(auth.user())) {
            if (c.streamable() && (wanted == null || wanted.contains(String.valueOf(c.id())))) channels.add(c);
        }
        channels.sort(java.util.Comparator.comparingInt(data.channels::indexOf));
        return Reply.json(Json.obj("channels", channelCards(channels, call.baseUrl())));
    }

    private Reply allowedChannels(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        List<Data.Channel> allowed = data.allowedChannels(auth.user());
        List<Data.Channel> result = new ArrayList<>();
        String ids = call.query("channel_id");
        if (ids == null || ids.isBlank()) {
            result.addAll(allowed);
        } else {
            for (String id : ids.split(",")) {
                for (Data.Channel c : allowed) {
                    if (String.valueOf(c.id()).equals(id.trim()) && !result.contains(c)) result.add(c);
                }
            }
        }
        boolean nowAndNext = "1".equals(call.query("includenowandnext"));
        boolean afterNext = "1".equals(call.query("includeafternext"));
        long now = System.currentTimeMillis() / 1000;
        String base = call.baseUrl();
        List<Object> channels = Json.list();
        for (Data.Channel c : result) {
            Map<String, Object> json = channelPackageJson(c, base);
            List<Data.Airing> airings = data.nowAndNext(c.id(), now, 3);
            if (nowAndNext && airings.size() > 1) {
                json.put("now", programJson(airings.get(0), c, base));
                json.put("next", programJson(airings.get(1), c, base));
            }
            if (afterNext && airings.size() > 2) {
                json.put("afternext", programJson(airings.get(2), c, base));
            }
            channels.add(json);
        }
        return Reply.json(Json.obj("channels", channels));
    }

    /** GET /rest/users/favorites/type/{type}: type is movies, tvseries, programseries or programs. */
    private Reply favourites(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        String type = call.pathParam("type");
        Set<String> ids = backend.favourites(auth.user(), type);
        List<Object> items = Json.list();
        synchronized (ids) {
            for (String id : ids) items.add(Json.obj("id", id, "name", favouriteName(type, id)));
        }
        return Reply.json(Json.obj("lists", List.of(Json.obj("items", items)), "count", items.size()));
    }

    /**
     * GET /rest/users/lastliked?limit=: the "Favoritter" row (outputType mixed), `{"items"}` with
     * each element's `_outputType`: the user's favourite movies, series and programs (a program by
     * its airing on now or next), at most limit (default 16).
     */
    private Reply lastLiked(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        int limit = limit(call);
        String base = call.baseUrl();
        long now = System.currentTimeMillis() / 1000;
        List<Object> items = Json.list();
        for (String type : List.of("movies", "tvseries", "programs")) {
            Set<String> ids = backend.favourites(auth.user(), type);
            synchronized (ids) {
                for (String id : ids) {
                    if (items.size() >= limit) break;
                    Map<String, Object> json = null;
                    if (type.equals("movies")) {
                        Data.Movie m = data.movie(id);
                        if (m != null) json = AssetHandler.movieJson(m, base);
                        if (json != null) json.put("_outputType", "movies");
                    } else if (type.equals("tvseries")) {
                        Data.Series s = data.series(id);
                        if (s != null) {
                            String images = base + "/images/series/" + s.id();
                            json = Json.obj("id", s.id(), "name", s.title(), "title", s.title(), "genres", List.of(s.genre()),
                                    "summary_medium", s.description(), "summary_long", s.description(),
                                    "cover_secure", images + ".jpg", "backdrop_secure", images + "-backdrop.jpg",
                                    "artwork", Json.obj("cover_secure", images + ".jpg", "backdrop_secure", images + "-backdrop.jpg"),
                                    "_outputType", "series");
                        }
                    } else {
                        Data.Program p = id.matches("\\d{1,9}") ? data.program(Integer.parseInt(id)) : null;
                        if (p != null) {
                            for (Data.Airing a : data.airings(p.channel(), now, now + 7 * 86_400L)) {
                                if (a.program().id() == p.id() && a.end() > now) {
                                    json = programJson(a, data.channel(p.channel()), base);
                                    json.put("_outputType", "epgprograms");
                                    break;
                                }
                            }
                        }
                    }
                    if (json != null) items.add(json);
                }
            }
        }
        return Reply.json(Json.obj("items", items));
    }

    /** POST /rest/users/favorite with form fields type and item_id. */
    private Reply addFavourite(Call call) throws Exception {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        String type = call.param("type");
        String itemId = call.param("item_id");
        if (type == null || itemId == null) return odpError(400, 1001, "type and item_id are required");
        backend.addFavourite(auth.user(), type, itemId);
        return Reply.json(Json.obj("status", "ok"));
    }

    /** DELETE /rest/users/favorite/type/{type}/item_id/{itemId}, or /rest/users/favorite with the form fields type and item_id (legacy client). */
    private Reply removeFavourite(Call call) throws Exception {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        String type = call.pathParam("type") != null ? call.pathParam("type") : call.param("type");
        String itemId = call.pathParam("itemId") != null ? call.pathParam("itemId") : call.param("item_id");
        if (type == null || itemId == null) return odpError(400, 1001, "type and item_id are required");
        backend.removeFavourite(auth.user(), type, itemId);
        return Reply.json(Json.obj("status", "ok"));
    }

    /**
     * GET /rest/users/bookmarks?type=movie|archive: the user's saved positions of that type as
     * {"progresses": [{id, type, seconds, maxseconds, timestamp, percentage}]}, the newest first.
     * The percentage is of the asset's length from the data file (0 when unknown).
     */
    private Reply bookmarks(Call call) {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        String type = call.query("type");
        if (type == null || type.isBlank()) return odpError(400, 1001, "type is required");
        List<Object> progresses = Json.list();
        for (Backend.Bookmark b : backend.bookmarks(auth.user(), type)) {
            int length = lengthSeconds(b.id());
            progresses.add(Json.obj(
                    "id", b.id(),
                    "type", b.type(),
                    "seconds", b.seconds(),
                    "maxseconds", b.maxSeconds(),
                    "timestamp", Json.odpTime(b.savedMillis()),
                    "percentage", length <= 0 ? 0 : Math.min(100, b.seconds() * 100 / length)));
        }
        return Reply.json(Json.obj("progresses", progresses));
    }

    /**
     * POST /rest/users/bookmark with fields id, type, seconds (form-encoded; the legacy client sends
     * the same "type=..&id=..&seconds=.." text as text/plain).
     */
    private Reply setBookmark(Call call) throws Exception {
        Auth auth = auth(backend, call);
        if (auth.error() != null) return auth.error();
        String id = call.param("id");
        String type = call.param("type");
        String seconds = call.param("seconds");
        if (id == null || type == null || seconds == null || !seconds.trim().matches("\\d{1,9}")) {
            return odpError(400, 1001, "id, type and seconds are required");
        }
        backend.setBookmark(auth.user(), type, id, Integer.parseInt(seconds.trim()));
        return Reply.json(Json.obj("status", "ok"));
    }

    /** The length of a movie, episode or program (program or airing id) in seconds, or 0. */
    private int lengthSeconds(String id) {
        Data.Movie m = data.movie(id);
        if (m != null) return m.minutes() * 60;
        for (Data.Series s : data.series) {
            for (Data.Season season : s.seasons()) {
                for (Data.Episode e : season.episodes()) {
                    if (e.id().equals(id)) return e.minutes() * 60;
                }
            }
        }
        Data.Program p = id.matches("\\d{1,9}") ? data.program(Integer.parseInt(id)) : null;
        return p == null ? 0 : p.minutes() * 60;
    }

    private String favouriteName(String type, String id) {
        switch (type) {
            case "movies": {
                Data.Movie m = data.movie(id);
                return m == null ? "" : m.title();
            }
            case "tvseries": {
                Data.Series s = data.series(id);
                return s == null ? "" : s.title();
            }
            case "programs": {
                Data.Program p = id.matches("\\d{1,9}") ? data.program(Integer.parseInt(id)) : null;
                return p == null ? "" : p.title();
            }
            case "programseries": {
                for (Data.Program p : data.programs) {
                    if (String.valueOf(p.seriesId()).equals(id)) return p.seriesName();
                }
                return "";
            }
            default:
                return "";
        }
    }

    // ---- JSON shapes shared with other ODP endpoints ----

    /** Channel logos; the image URLs point at this server's /images/ path. */
    static Map<String, Object> logos(Data.Channel c, String base) {
        String prefix = base + "/images/channels/" + c.id();
        return Json.obj("large", prefix + "-large.png", "large_seapp", prefix + "-large_seapp.png", "mega", prefix + "-mega.png");
    }

    /** A channel as a ChannelPackage row item (without programs). */
    static Map<String, Object> channelPackageJson(Data.Channel c, String base) {
        return Json.obj(
                "id", c.id(),
                "name", c.name(),
                "nicename", c.niceName(),
                "type", "channel",
                "guid", "channel-" + c.id(),
                "archive", c.archive(),
                "logos", logos(c, base),
                "colors", Json.obj("background", c.color()));
    }

    /** One airing as an ODP program; begin, end and expiresfromarchive are epoch seconds. */
    static Map<String, Object> programJson(Data.Airing a, Data.Channel c, String base) {
        Data.Program p = a.program();
        String images = base + "/images/programs/";
        String channelImages = base + "/images/channels/";
        Map<String, Object> channelLogos = Json.obj("large", c.id() + "-large.png",
                "large_seapp", c.id() + "-large_seapp.png", "mega", c.id() + "-mega.png");
        return Json.obj(
                "id", a.id(),
                "title", p.title(),
                "description", p.description(),
                "channel", c.id(),
                "channelName", c.name(),
                "channelLogoLarge", channelImages + c.id() + "-large.png",
                "begin", a.begin(),
                "end", a.end(),
                "archive", c.archive(),
                "startover", c.startOver(),
                "expiresfromarchive", c.archive() ? a.end() + c.archiveDays() * 86_400L : 0,
                "scrubbingallowed", !"none".equals(c.scrubbingRule()),
                "is_series", p.seriesId() > 0,
                "series_id", p.seriesId(),
                "series_name", p.seriesName(),
                "series_info", p.episode(),
                "episodeId", p.episode(),
                "totalinarchive", 0,
                "category_string", p.category(),
                "subcategory_string", p.subcategory(),
                "ageRating", p.ageRating(),
                "npvr_allow", p.recordable(),
                "imageprefix", images,
                "imageprefix_secure", images,
                "cover", images + p.id() + "-1920x1080.jpg",
                "images_sixteenbynine", Json.obj(
                        "medium", p.id() + "-475x268.jpg",
                        "large", p.id() + "-950x535.jpg",
                        "xxlarge", p.id() + "-1920x1080.jpg"),
                "channel_info", Json.obj(
                        "name", c.name(),
                        "logos", channelLogos,
                        "logo_image_prefix", channelImages,
                        "logo_image_prefix_secure", channelImages,
                        "channelcolor", c.color(),
                        "scrubbingrule", c.scrubbingRule()));
    }
}
