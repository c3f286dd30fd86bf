// Part of the backend stand-in for local runs and tests: stream URLs, the DRM token and licence, and the media they point at.
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The stream URL service (/rest/{type}/streamurl[s], type livetv, movie, archive or recording), the
 * stream log, the ODP DRM token, a plain Widevine licence stand-in and the DASH manifests the URLs
 * point at. Rental movies are refused unless paid (billing answers unpaid, so only a test that sets it paid rents one).
 */
final class PlaybackHandler {

    private final Data data;
    private final Backend backend;

    private PlaybackHandler(Data data, Backend backend) {
        this.data = data;
        this.backend = backend;
    }

    static void register(Router router, Data data, Backend backend) {
        PlaybackHandler h = new PlaybackHandler(data, backend);
        router.get("/rest/{type}/streamurl", h::streamUrl);
        router.get("/rest/{type}/streamurls", h::streamUrls);
        router.post("/rest/system/streamlog", call -> Reply.json(Json.obj("status", "ok")));
        router.get("/rest/users/drmtoken", h::drmToken);
        router.post("/widevine/license.proxy", call -> Reply.bytes(200, "application/octet-stream", new byte[0]));
        router.get("/media/{type}/{id}/manifest.mpd", h::manifest);
        router.get(NpvrHandler.PREFIX + "/stream/{id}/manifest.mpd", h::manifest);
        router.get("/media/{type}/{id}/{file}", PlaybackHandler::subtitles);
        router.get(NpvrHandler.PREFIX + "/stream/{id}/{file}", PlaybackHandler::subtitles);
    }

    /** A rental movie streams for the signed-in user with a paid order within its rental hours (as /rest/users/movieaccess). */
    private boolean rented(Call call, Data.Movie m) {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return false;
        for (Backend.Order o : backend.orders(auth.user().username())) {
            if (o.paid() && o.movieId().equals(m.id()) && o.createdMillis() + m.rentalHours() * 3_600_000L > System.currentTimeMillis()) return true;
        }
        return false;
    }

    /** GET /rest/{type}/streamurl?channel_id|movie_id|epg_id=...&drmclientid=...: one stream. */
    private Reply streamUrl(Call call) {
        String type = call.pathParam("type");
        String base = call.baseUrl();
        String drmClientId = call.query("drmclientid");
        switch (type) {
            case "livetv": {
                Data.Channel c = channel(call.query("channel_id"));
                if (c == null || !c.streamable()) return OdpHandler.odpError(404, 1404, "Channel not streamable");
                return Reply.json(stream(base, type, String.valueOf(c.id()), drmClientId, c.scrubbingRule(), c));
            }
            case "movie": {
                Data.Movie m = call.query("movie_id") == null ? null : data.movie(call.query("movie_id"));
                if (m == null) return OdpHandler.odpError(404, 1404, "Movie not found");
                if ("rental".equals(m.offer()) && !rented(call, m)) return OdpHandler.odpError(403, 1403, "Movie not rented");
                return Reply.json(stream(base, type, m.id(), drmClientId, "full", null));
            }
            case "archive":
            case "recording": {
                String epgId = call.query("epg_id");
                if (epgId == null || !epgId.matches("\\d+") || data.program(Integer.parseInt(epgId)) == null) {
                    return OdpHandler.odpError(404, 1404, "Program not found");
                }
                return Reply.json(stream(base, type, epgId, drmClientId, "full", data.channel(data.program(Integer.parseInt(epgId)).channel())));
            }
            default:
                return OdpHandler.odpError(404, 1404, "Unknown stream type " + type);
        }
    }

    /** GET /rest/livetv/streamurls: the streams of the token's channels (every streamable channel without a token). */
    private Reply streamUrls(Call call) {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        List<Data.Channel> channels = auth.user() != null ? data.allowedChannels(auth.user()) : data.channels;
        List<Object> urls = Json.list();
        for (Data.Channel c : channels) {
            if (c.streamable()) urls.add(stream(call.baseUrl(), "livetv", String.valueOf(c.id()), call.query("drmclientid"), c.scrubbingRule(), c));
        }
        return Reply.json(Json.obj("token", token("livetv", call.query("drmclientid")), "expires_in", 3600, "urls", urls));
    }

    /** GET /rest/users/drmtoken: {"token"} for the signed-in user. */
    private Reply drmToken(Call call) {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return auth.error();
        return Reply.json(Json.obj("token", token(auth.user().username(), "odp")));
    }

    /** GET /media/{type}/{id}/manifest.mpd and the recordings' /npvr/v1/stream/{id}/manifest.mpd: a one-period DASH manifest of two hours of video (a movie plays long enough to count as started for Watch Next), with Danish and English audio and subtitles. */
    private Reply manifest(Call call) {
        String mpd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT2H\""
                + " minBufferTime=\"PT2S\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">\n"
                + " <Period><AdaptationSet mimeType=\"video/mp4\" segmentAlignment=\"true\">\n"
                + "  <Representation id=\"" + call.pathParam("id")
                + "\" codecs=\"avc1.42c01e\" width=\"640\" height=\"360\" bandwidth=\"500000\">\n"
                + "   <BaseURL>video.mp4</BaseURL><SegmentBase indexRange=\"0-0\"/>\n"
                + "  </Representation>\n </AdaptationSet>\n"
                + audio("da") + audio("en") + text("da") + text("en")
                + " </Period>\n</MPD>\n";
        return Reply.bytes(200, "application/dash+xml", mpd.getBytes(StandardCharsets.UTF_8));
    }

    /** GET .../text_{lang}.vtt beside a manifest: ten seconds of WebVTT naming the stream and the language. */
    private static Reply subtitles(Call call) {
        String file = call.pathParam("file");
        if (!file.matches("text_[a-z]{2}\\.vtt")) return Reply.bytes(404, "text/plain", new byte[0]);
        String lang = file.substring(5, 7);
        String vtt = "WEBVTT\n\n00:00:00.000 --> 00:00:10.000\n" + call.pathParam("id") + " ("
                + java.util.Locale.forLanguageTag(lang).getDisplayLanguage(java.util.Locale.forLanguageTag(lang)) + ")\n";
        return Reply.bytes(200, "text/vtt", vtt.getBytes(StandardCharsets.UTF_8));
    }

    private static String audio(String lang) {
        return " <AdaptationSet mimeType=\"audio/mp4\" lang=\"" + lang + "\"><Representation id=\"audio_" + lang
                + "\" codecs=\"mp4a.40.2\" audioSamplingRate=\"48000\" bandwidth=\"128000\"><BaseURL>audio_" + lang
                + ".mp4</BaseURL><SegmentBase indexRange=\"0-0\"/></Representation></AdaptationSet>\n";
    }

    private static String text(String lang) {
        return " <AdaptationSet mimeType=\"text/vtt\" lang=\"" + lang + "\"><Representation id=\"text_" + lang
                + "\" bandwidth=\"1000\"><BaseURL>text_" + lang + ".vtt</BaseURL></Representation></AdaptationSet>\n";
    }

    private Data.Channel channel(String id) {
        return id == null || !id.matches("\\d+") ? null : data.channel(Integer.parseInt(id));
    }

    /** One stream; a channel's stream (live, or a program of it) carries the channel's measurement ids. */
    private static Map<String, Object> stream(String base, String type, String id, String drmClientId, String rule, Data.Channel channel) {
        return Json.obj(
                "channel_id", "livetv".equals(type) ? id : null,
                "secure_url", base + "/media/" + type + "/" + id + "/manifest.mpd",
                "token", token(type + id, drmClientId),
                "maxscrubbingposition", 0,
                "scrubbing", Json.obj("from", 0, "to", 0, "rule", rule == null ? "full" : rule),
                "playback_tracking_data", channel == null ? null
                        : Json.obj("n_station_id", channel.stationId(), "n_subbrand_id", channel.subBrandId()));
    }

    private static String token(String subject, String drmClientId) {
        return "drm-" + subject + "-" + (drmClientId == null ? "" : drmClientId);
    }
}
