// Part of the backend stand-in for local runs and tests: the EPG service (epg/v2), channels and programs from the TV schedule.
package stubs.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * EpgApiService / ChannelApi (dk.soltanex.epg) and the guide's EpgServiceApi:
 * <ul>
 * <li>GET /epg/v2/channels: [{id, long_name, logoSm, logoLg, logoXl, logoSeappSm, logoSeappLg,
 *     trackingId}], every channel of the data file.</li>
 * <li>GET /epg/v2/channels/{id}/{tvDate}: {channelId, channelName, programs: [program]}, the airings
 *     that overlap the TV date (yyyy-MM-dd, a Copenhagen day, 00:00 to 24:00), led by the airing that
 *     runs into or up to its start (dated the day before), as EpgDataSource pages on it. 404 for an unknown
 *     channel, 400 for a bad date.</li>
 * <li>GET /epg/v2/program/{id}: one program by airing id (Data: programId * 100000 + cycle); the
 *     cycle nearest to now with that remainder. 404 for a plain program id or an unknown one.</li>
 * <li>GET /epg/v2/programs/series?seriesId=N: the airings of the series' programs from 7 days back
 *     to 7 days ahead, in time order.</li>
 * </ul>
 * A program: {id, title, channelId, channelName, seriesChannelId (the series id, -1 for none),
 * seriesId, seriesName, episodeId, archive, description, startOver, tvdate, begin, end, actualBegin,
 * actualEnd, expiresFromArchive, genreName, subGenreName, npvrAllow, duration and realDuration
 * (seconds), scrubbing, imagePrefixSecure, image {16x9, 4x3}, type, urlId, isSeries}; times in the
 * ODP format, which both the guide's parser and Gson's ISO 8601 fallback read. Every answer carries
 * "Cache-Control: public, max-age=600" and "Age: 0", from which the app stamps its cache expiry.
 */
final class EpgHandler {

    private EpgHandler() {}

    static final ZoneId TV_ZONE = ZoneId.of("Europe/Copenhagen");
    private static final int MAX_AGE_SECONDS = 600;
    private static final long WEEK_SECONDS = 7L * 24 * 3600;

    static void register(Router router, Data data, Backend backend) {
        router.get("/epg/v2/channels", call -> channels(call, data));
        router.get("/epg/v2/channels/{id}/{tvDate}", call -> channelTvDay(call, data));
        router.get("/epg/v2/program/{id}", call -> program(call, data));
        router.get("/epg/v2/programs/series", call -> series(call, data));
    }

    private static Reply cached(Reply reply) {
        return reply.header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS).header("Age", "0");
    }

    private static Reply channels(Call call, Data data) {
        List<Object> out = Json.list();
        for (Data.Channel c : data.channels) {
            out.add(channelJson(c, call.baseUrl()));
        }
        return cached(Reply.json(out));
    }

    static Map<String, Object> channelJson(Data.Channel c, String base) {
        String prefix = base + "/images/channels/" + c.id();
        return Json.obj(
                "id", c.id(),
                "long_name", c.name(),
                "logoSm", prefix + "-small.png",
                "logoLg", prefix + "-large.png",
                "logoXl", prefix + "-mega.png",
                "logoSeappSm", prefix + "-small_seapp.png",
                "logoSeappLg", prefix + "-large_seapp.png",
                "trackingId", "channel-" + c.id());
    }

    private static Reply channelTvDay(Call call, Data data) {
        Integer id = parseInt(call.pathParam("id"));
        Data.Channel channel = id == null ? null : data.channel(id);
        if (channel == null) {
            return Reply.json(404, Json.obj("error", "No channel with this id", "id", call.pathParam("id")));
        }
        LocalDate day;
        try {
            day = LocalDate.parse(call.pathParam("tvDate"));
        } catch (DateTimeParseException e) {
            return Reply.json(400, Json.obj("error", "tvDate must be yyyy-MM-dd", "tvDate", call.pathParam("tvDate")));
        }
        long from = day.atStartOfDay(TV_ZONE).toEpochSecond();
        long to = day.plusDays(1).atStartOfDay(TV_ZONE).toEpochSecond();
        List<Object> programs = Json.list();
        // One second back: a day begins with the previous day's last airing also when it ends at 00:00.
        for (Data.Airing a : data.airings(channel.id(), from - 1, to)) {
            programs.add(programJson(a, channel, call.baseUrl()));
        }
        return cached(Reply.json(Json.obj("channelId", channel.id(), "channelName", channel.name(), "programs", programs)));
    }

    private static Reply program(Call call, Data data) {
        Integer id = parseInt(call.pathParam("id"));
        Data.Airing airing = id == null ? null : airing(data, id, Instant.now().getEpochSecond());
        if (airing == null) {
            return Reply.json(404, Json.obj("error", "No program with this id", "id", call.pathParam("id")));
        }
        return cached(Reply.json(programJson(airing, data.channel(airing.program().channel()), call.baseUrl())));
    }

    private static Reply series(Call call, Data data) {
        Integer seriesId = parseInt(call.query("seriesId"));
        if (seriesId == null) {
            return Reply.json(400, Json.obj("error", "seriesId is required"));
        }
        long now = Instant.now().getEpochSecond();
        List<Data.Airing> airings = new ArrayList<>();
        for (Data.Channel c : data.channels) {
            boolean hasSeries = false;
            for (Data.Program p : data.programs) {
                if (p.channel() == c.id() && p.seriesId() == seriesId && seriesId != 0) hasSeries = true;
            }
            if (!hasSeries) continue;
            for (Data.Airing a : data.airings(c.id(), now - WEEK_SECONDS, now + WEEK_SECONDS)) {
                if (a.program().seriesId() == seriesId) airings.add(a);
            }
        }
        airings.sort((a, b) -> Long.compare(a.begin(), b.begin()));
        List<Object> out = Json.list();
        for (Data.Airing a : airings) {
            out.add(programJson(a, data.channel(a.program().channel()), call.baseUrl()));
        }
        return cached(Reply.json(out));
    }

    /**
     * The airing with this id: the program is id / 100000, the cycle the one nearest to now whose
     * index leaves id % 100000. Null for a plain program id or a program not in the schedule.
     */
    static Data.Airing airing(Data data, int id, long nowSecond) {
        if (id < Data.AIRING_FACTOR) return null;
        Data.Program program = data.program(id);
        if (program == null) return null;
        long cycleSeconds = 0;
        long offset = -1;
        for (Data.Program p : data.programs) {
            if (p.channel() != program.channel()) continue;
            if (p.id() == program.id()) offset = cycleSeconds;
            cycleSeconds += p.minutes() * 60L;
        }
        if (offset < 0 || cycleSeconds == 0) return null;
        long nowCycle = Math.floorDiv(nowSecond - Data.SCHEDULE_ANCHOR, cycleSeconds);
        long earlier = nowCycle - Math.floorMod(nowCycle - id % Data.AIRING_FACTOR, Data.AIRING_FACTOR);
        long later = earlier + Data.AIRING_FACTOR;
        long cycle = nowCycle - earlier <= later - nowCycle ? earlier : later;
        long begin = Data.SCHEDULE_ANCHOR + cycle * cycleSeconds + offset;
        return new Data.Airing(program, begin, begin + program.minutes() * 60L, id);
    }

    static Map<String, Object> programJson(Data.Airing a, Data.Channel channel, String base) {
        Data.Program p = a.program();
        String tvDate = Instant.ofEpochSecond(a.begin()).atZone(TV_ZONE).toLocalDate().toString();
        boolean archive = channel != null && channel.archive();
        String begin = Json.odpTime(a.begin() * 1000);
        String end = Json.odpTime(a.end() * 1000);
        int seconds = (int) (a.end() - a.begin());
        boolean hasSeries = p.seriesId() != 0;
        return Json.obj(
                "id", a.id(),
                "title", p.title(),
                "channelId", p.channel(),
                "channelName", channel == null ? "" : channel.name(),
                "seriesChannelId", hasSeries ? p.seriesId() : -1,
                "seriesId", hasSeries ? String.valueOf(p.seriesId()) : null,
                "seriesName", hasSeries ? p.seriesName() : null,
                "episodeId", p.episode() == null || p.episode().isEmpty() ? null : p.episode(),
                "archive", archive,
                "description", p.description(),
                "startOver", channel != null && channel.startOver(),
                "tvdate", tvDate,
                "begin", begin,
                "end", end,
                "actualBegin", begin,
                "actualEnd", end,
                "expiresFromArchive", archive ? Json.odpTime((a.end() + channel.archiveDays() * 86400L) * 1000) : null,
                "genreName", p.category(),
                "subGenreName", p.subcategory(),
                "npvrAllow", p.recordable(),
                "duration", seconds,
                "realDuration", seconds,
                "scrubbing", channel != null && !"none".equals(channel.scrubbingRule()),
                "imagePrefixSecure", base + "/images/programs",
                "image", Json.obj("16x9", p.id() + "-16x9.jpg", "4x3", p.id() + "-4x3.jpg"),
                "type", "program",
                "urlId", "program-" + a.id(),
                "isSeries", false);
    }

    private static Integer parseInt(String s) {
        if (s == null) return null;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
