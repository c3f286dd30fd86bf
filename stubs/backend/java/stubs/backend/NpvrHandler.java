// Part of the backend stand-in for local runs and tests: the nPVR service (/npvr/v1/...).
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The network PVR: the user's recordings, series recordings and quota, as the legacy
 * NpvrServiceApi and the current NpvrApiService call them (both under /npvr/v1/). An event id is
 * an airing id (see {@link Data}); a plain program id stands for the program's current or next
 * airing. A recording's status follows the clock: Scheduled before its airing, Recording during
 * it, Recorded after. Every answer carries the "actual-http-status" header, which the clients
 * read as the real outcome. The user's token comes in Authorization (the current client's token
 * interceptor, named by HeaderNameProvider) or X-Authorization (the legacy RecordingsInterceptor):
 * none answers 401, an unknown or expired one 403 (the legacy client then refreshes its STS token).
 */
final class NpvrHandler {

    static final String PREFIX = "/npvr/v1";
    /** How far ahead a series recording schedules airings, and how far an event id is looked up. */
    static final long WINDOW_SECONDS = 7 * 86_400L;
    /** Recordings stay available this long after their airing. */
    static final long EXPIRY_SECONDS = 90 * 86_400L;

    private final Data data;
    private final Backend backend;

    private NpvrHandler(Data data, Backend backend) {
        this.data = data;
        this.backend = backend;
    }

    static void register(Router router, Data data, Backend backend) {
        NpvrHandler h = new NpvrHandler(data, backend);
        router.get(PREFIX + "/accounts", h::quota);
        router.get(PREFIX + "/records/recordingslist", h::recordings);
        router.get(PREFIX + "/records/recordingslist/event_id/{eventId}", h::recordingsOfEvent);
        router.get(PREFIX + "/records/recordingslist/series_id/{seriesId}", h::recordingsOfSeries);
        router.post(PREFIX + "/records/event_create/{eventId}", h::record);
        router.delete(PREFIX + "/records/event_delete/{recordId}", h::delete);
        router.post(PREFIX + "/records/event_tokeep/{recordId}/{lock}", h::lock);
        router.get(PREFIX + "/records/serieslist", h::seriesList);
        router.put(PREFIX + "/records/series/{seriesId}/{enabled}", h::setSeries);
        router.delete(PREFIX + "/records/series/{seriesId}", h::deleteSeries);
    }

    // ---- answers ----

    private static Reply reply(int status, Object body) {
        return Reply.json(status, body).header("actual-http-status", String.valueOf(status));
    }

    private static Reply error(int status, String message) {
        return reply(status, Json.obj("error", message));
    }

    private record Auth(Data.User user, Reply error) {}

    private Auth auth(Call call) {
        String token = call.accessToken();
        if (token == null) return new Auth(null, error(401, "Missing token"));
        Backend.Session session = backend.session(token);
        if (session == null || session.expired()) return new Auth(null, error(403, "Invalid token"));
        String serviceId = call.header("x-service-id");
        if (serviceId != null) backend.serviceIds.put(session.user().username(), serviceId);
        return new Auth(session.user(), null);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- endpoints ----

    /** GET /accounts: {RecordedHoursQuota, CurrentlyRecordedHours}; recorded hours count every booked recording, as event_create does. */
    private Reply quota(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        return reply(200, Json.obj(
                "RecordedHoursQuota", quotaHours(auth.user()),
                "CurrentlyRecordedHours", recordedSeconds(auth.user()) / 3600.0));
    }

    /** GET /records/recordingslist: all the user's recordings. */
    private Reply recordings(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        return reply(200, recordingsJson(backend.recordings(auth.user()), call.baseUrl()));
    }

    /** GET /records/recordingslist/event_id/{eventId}: the recordings of that airing (or program). */
    private Reply recordingsOfEvent(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        int id = parseInt(call.pathParam("eventId"));
        List<Backend.Recording> out = new ArrayList<>();
        for (Backend.Recording r : backend.recordings(auth.user())) {
            if (r.eventId == id || (id < Data.AIRING_FACTOR && r.eventId / Data.AIRING_FACTOR == id)) out.add(r);
        }
        return reply(200, recordingsJson(out, call.baseUrl()));
    }

    /** GET /records/recordingslist/series_id/{seriesId}: the recordings of the series' programs. */
    private Reply recordingsOfSeries(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        int seriesId = parseInt(call.pathParam("seriesId"));
        List<Backend.Recording> out = new ArrayList<>();
        for (Backend.Recording r : backend.recordings(auth.user())) {
            Data.Program p = data.program(r.eventId);
            if (p != null && p.seriesId() == seriesId) out.add(r);
        }
        return reply(200, recordingsJson(out, call.baseUrl()));
    }

    /**
     * POST /records/event_create/{eventId}: records the airing. 404 for an unknown event, 400 when
     * the user has no nPVR, the program is not recordable, the airing has ended or the quota is
     * used up.
     */
    private Reply record(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        Data.User user = auth.user();
        Data.Airing airing = airing(parseInt(call.pathParam("eventId")));
        if (airing == null) return error(404, "Unknown event");
        if (user.npvr() == null || !user.npvr().permission()) return error(400, "No nPVR subscription");
        if (!airing.program().recordable()) return error(400, "Program cannot be recorded");
        if (airing.end() <= now()) return error(400, "Event has ended");
        if (!allowed(user, airing.program().channel())) return error(400, "Channel not in subscription");
        long seconds = recordedSeconds(user) + (airing.end() - airing.begin());
        if (seconds > quotaHours(user) * 3600L) return error(400, "Quota exceeded");
        Backend.Recording r = backend.addRecording(user, airing, 0);
        return reply(200, Json.obj("RecordID", r.recordId, "EventID", String.valueOf(r.eventId)));
    }

    /** DELETE /records/event_delete/{recordId}: removes the recording, 404 if there is none. */
    private Reply delete(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        if (!backend.removeRecording(auth.user(), call.pathParam("recordId"))) return error(404, "Unknown recording");
        return reply(200, Json.obj("status", "ok"));
    }

    /** POST /records/event_tokeep/{recordId}/{lock}: locks ("true") or unlocks the recording. */
    private Reply lock(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        Backend.Recording r = backend.recording(auth.user(), call.pathParam("recordId"));
        if (r == null) return error(404, "Unknown recording");
        r.toKeep = Boolean.parseBoolean(call.pathParam("lock"));
        return reply(200, Json.obj("status", "ok"));
    }

    /** GET /records/serieslist: {NbSeries, Series: [{SeriesID}]}, the series the user records. */
    private Reply seriesList(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        List<Object> series = Json.list();
        for (int id : backend.recordedSeries(auth.user())) {
            series.add(Json.obj("SeriesID", String.valueOf(id)));
        }
        return reply(200, Json.obj("NbSeries", series.size(), "Series", series));
    }

    /**
     * PUT /records/series/{seriesId}/{enabled}: "true" records the series, i.e. every recordable
     * airing of its programs on the user's channels in the coming week that has not ended;
     * "false" stops it and drops its airings that have not begun.
     */
    private Reply setSeries(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        Data.User user = auth.user();
        int seriesId = parseInt(call.pathParam("seriesId"));
        if (seriesId <= 0) return error(404, "Unknown series");
        if (Boolean.parseBoolean(call.pathParam("enabled"))) {
            if (user.npvr() == null || !user.npvr().permission()) return error(400, "No nPVR subscription");
            backend.recordedSeries(user).add(seriesId);
            long now = now();
            for (Data.Channel c : data.allowedChannels(user)) {
                for (Data.Airing a : data.airings(c.id(), now, now + WINDOW_SECONDS)) {
                    if (a.program().seriesId() == seriesId && a.program().recordable() && a.end() > now) {
                        backend.addRecording(user, a, seriesId);
                    }
                }
            }
        } else {
            backend.recordedSeries(user).remove(seriesId);
            long now = now();
            for (Backend.Recording r : backend.recordings(user)) {
                if (r.seriesId == seriesId && r.begin > now) backend.removeRecording(user, r.recordId);
            }
        }
        return reply(200, Json.obj("status", "ok"));
    }

    /** DELETE /records/series/{seriesId}: stops the series and removes its recordings that are not locked. */
    private Reply deleteSeries(Call call) {
        Auth auth = auth(call);
        if (auth.error() != null) return auth.error();
        Data.User user = auth.user();
        int seriesId = parseInt(call.pathParam("seriesId"));
        backend.recordedSeries(user).remove(seriesId);
        for (Backend.Recording r : backend.recordings(user)) {
            Data.Program p = data.program(r.eventId);
            if (p != null && p.seriesId() == seriesId && !r.toKeep) backend.removeRecording(user, r.recordId);
        }
        return reply(200, Json.obj("status", "ok"));
    }

    // ---- helpers ----

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int quotaHours(Data.User user) {
        return user.npvr() == null ? 0 : user.npvr().storageHours();
    }

    private boolean allowed(Data.User user, int channelId) {
        for (Data.Channel c : data.allowedChannels(user)) {
            if (c.id() == channelId) return true;
        }
        return false;
    }

    /** Seconds of the user's recordings, booked ones included: the quota's count of hours used. */
    private long recordedSeconds(Data.User user) {
        long seconds = 0;
        for (Backend.Recording r : backend.recordings(user)) {
            if (r.end > r.begin) seconds += r.end - r.begin;
        }
        return seconds;
    }

    /**
     * The airing with this id within a week either side of now; for a program id, its first
     * airing from now on that has not ended. Null if there is none.
     */
    private Data.Airing airing(int id) {
        Data.Program p = id > 0 ? data.program(id) : null;
        if (p == null) return null;
        long now = now();
        for (Data.Airing a : data.airings(p.channel(), now - WINDOW_SECONDS, now + WINDOW_SECONDS)) {
            if (id >= Data.AIRING_FACTOR ? a.id() == id : (a.program().id() == id && a.end() > now)) return a;
        }
        return null;
    }

    private static String status(Backend.Recording r, long now) {
        if (now < r.begin) return "Scheduled";
        if (now < r.end) return "Recording";
        return "Recorded";
    }

    /**
     * {NbRecords, TotalNbMatchingRecords, Records, Series} as both Recordings models read it (the
     * legacy one reads ChannelName and the playing URLs' "ss", the current one "dash").
     */
    private Map<String, Object> recordingsJson(List<Backend.Recording> list, String base) {
        long now = now();
        List<Object> records = Json.list();
        for (Backend.Recording r : list) {
            Data.Program p = data.program(r.eventId);
            Data.Channel c = data.channel(r.channelId);
            if (p == null || c == null) continue;
            String images = base + "/images/programs/";
            String stream = base + PREFIX + "/stream/" + r.recordId + "/manifest.mpd";
            String smooth = base + PREFIX + "/stream/" + r.recordId + "/Manifest";
            records.add(Json.obj(
                    "EventID", String.valueOf(r.eventId),
                    "RecordID", r.recordId,
                    "SeriesID", p.seriesId() > 0 ? String.valueOf(p.seriesId()) : "",
                    "Status", status(r, now),
                    "ToKeep", r.toKeep,
                    "ExpirationDateTime", Json.odpTime((r.end + EXPIRY_SECONDS) * 1000),
                    "ChannelName", c.name(),
                    "AdaptedPlayingUrl", Json.obj("dash", stream, "ss", smooth),
                    "PlayingURL_HTTP", Json.obj("dash", stream, "ss", smooth),
                    "CustomerDefinedParameters", Json.obj(
                            "id", p.id(),
                            "ChannelName", c.name(),
                            "channelId", c.id(),
                            "title", p.title(),
                            "tvdate", Json.odpTime(r.begin * 1000).substring(0, 10),
                            "image", Json.obj("16x9", p.id() + "-950x535.jpg"),
                            "description", p.description(),
                            "seriesName", p.seriesName(),
                            "imagePrefixSecure", images.substring(0, images.length() - 1),
                            "duration", (int) (r.end - r.begin),
                            "begin", Json.odpTime(r.begin * 1000),
                            "end", Json.odpTime(r.end * 1000),
                            "seriesId", p.seriesId(),
                            "episodeId", p.episode(),
                            "seriesChannelId", p.seriesId() > 0 ? c.id() : 0,
                            "genre", p.category(),
                            "logos", Json.obj("small_seapp", base + "/images/channels/" + c.id() + "-small_seapp.png"))));
        }
        return Json.obj("NbRecords", records.size(), "TotalNbMatchingRecords", records.size(),
                "Records", records, "Series", Json.list());
    }
}
