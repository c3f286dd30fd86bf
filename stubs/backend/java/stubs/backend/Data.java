// Part of the backend stand-in for local runs and tests: loads backend-data.json and computes the TV schedule.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file, read once. Programs carry no times: the programs of a channel, in file order,
 * repeat back to back from {@link #SCHEDULE_ANCHOR}, so whatever the time there is a current
 * program. One airing of a program has the id {@code programId * 100000 + cycle % 100000}, so
 * {@code airingId / 100000} gives the program back.
 */
public final class Data {

    /** 2024-01-01T00:00:00Z in seconds; program cycles count from here. */
    public static final long SCHEDULE_ANCHOR = 1_704_067_200L;
    public static final int AIRING_FACTOR = 100_000;

    public record Settings(int tokenLifetimeSeconds, DeviceLogin deviceLogin) {}

    /** The device-code (limited input) sign-in. autoApproveUser signs that user in by itself after autoApproveAfterSeconds; null leaves approval to /activate. */
    public record DeviceLogin(int intervalSeconds, int expiresInSeconds, String autoApproveUser, int autoApproveAfterSeconds) {}

    public record Npvr(boolean permission, int storageHours) {}

    public record User(String username, String password, String customerId, long personId, String householdId,
                       String individualId, String tvSik, String firstName, String lastName, boolean legacy,
                       String pin, List<Integer> allowedChannels, List<Integer> archiveChannels, Npvr npvr,
                       int premiumSvodTotal, boolean creditCard, Map<String, List<String>> favorites,
                       List<TvSubscription> tvSubscriptions) {}

    /** One TV subscription of a user's account (the subscriptions service). */
    public record TvSubscription(String serviceId, String product, String label) {}

    /** stationId and subBrandId: the channel's audience measurement ids that its streams carry (null for none). */
    public record Channel(int id, String name, String niceName, String color, boolean streamable, boolean archive,
                          int archiveDays, boolean startOver, String scrubbingRule, String stationId, String subBrandId) {}

    public record Program(int id, int channel, String title, String description, int minutes, String category,
                          String subcategory, int ageRating, int seriesId, String seriesName, String episode,
                          boolean recordable) {}

    public record Movie(String id, String title, int year, int minutes, String genre, String description,
                        int ageRating, String offer, double price, int rentalHours) {}

    public record Episode(String id, int number, String title, int minutes, String description) {}

    public record Season(int number, List<Episode> episodes) {}

    public record Series(String id, String title, String genre, String description, List<Season> seasons) {}

    public record MenuItem(String guid, String title, String type, String action, boolean visible, boolean enabled) {}

    /** One row of a page: an ODP request /rest/{area}/{function}?{parameters}. */
    public record Row(String label, String area, String function, String template, String outputType, String size,
                      String type, Map<String, String> parameters, Map<String, String> expand) {}

    public record Page(String title, String type, String action, List<Row> rows) {}

    public record Navigation(String startPage, List<MenuItem> menu, Map<String, Page> pages) {}

    /** One airing: a program between begin and end (epoch seconds). */
    public record Airing(Program program, long begin, long end, int id) {}

    private record File(Settings settings, List<User> users, List<Channel> channels, List<Program> programs,
                        List<Movie> movies, List<Series> series, Navigation navigation) {}

    public final Settings settings;
    public final List<User> users;
    public final List<Channel> channels;
    public final List<Program> programs;
    public final List<Movie> movies;
    public final List<Series> series;
    public final Navigation navigation;
    /** Feature flags by key, as written in the file (true, "text", 12 or 24.0). */
    public final Map<String, JsonElement> featureFlags = new LinkedHashMap<>();
    /** The tips and tricks (title, description, icon, items), as written in the file. */
    public final JsonObject tips;

    private final Map<Integer, List<Program>> cycles = new LinkedHashMap<>();

    private Data(JsonObject root) {
        File file = Json.GSON.fromJson(root, File.class);
        settings = file.settings;
        users = orEmpty(file.users);
        channels = orEmpty(file.channels);
        programs = orEmpty(file.programs);
        movies = orEmpty(file.movies);
        series = orEmpty(file.series);
        navigation = file.navigation;
        tips = root.has("tips") ? root.getAsJsonObject("tips") : new JsonObject();
        if (root.has("featureFlags")) {
            root.getAsJsonObject("featureFlags").entrySet().forEach(e -> featureFlags.put(e.getKey(), e.getValue()));
        }
        for (Program p : programs) {
            cycles.computeIfAbsent(p.channel(), k -> new ArrayList<>()).add(p);
        }
    }

    /** Loads "/backend-data.json" from the class path. */
    public static Data load() {
        InputStream in = Data.class.getResourceAsStream("/backend-data.json");
        if (in == null) {
            throw new IllegalStateException("backend-data.json is not on the class path (add stubs/backend/data)");
        }
        return load(in);
    }

    public static Data load(InputStream in) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Data(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the backend data file", e);
        }
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? List.of() : Collections.unmodifiableList(list);
    }

    public User user(String username) {
        for (User u : users) {
            if (u.username().equalsIgnoreCase(username)) return u;
        }
        return null;
    }

    public Channel channel(int id) {
        for (Channel c : channels) {
            if (c.id() == id) return c;
        }
        return null;
    }

    /** The user's channels in the user's order; an empty list in the file means every channel. */
    public List<Channel> allowedChannels(User user) {
        return channelsById(user.allowedChannels());
    }

    public List<Channel> archiveChannels(User user) {
        List<Channel> out = new ArrayList<>();
        for (Channel c : allowedChannels(user)) {
            if (c.archive() && (user.archiveChannels() == null || user.archiveChannels().contains(c.id()))) out.add(c);
        }
        return out;
    }

    private List<Channel> channelsById(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) return channels;
        List<Channel> out = new ArrayList<>();
        for (int id : ids) {
            Channel c = channel(id);
            if (c != null) out.add(c);
        }
        return out;
    }

    public Movie movie(String id) {
        for (Movie m : movies) {
            if (m.id().equals(id)) return m;
        }
        return null;
    }

    public Series series(String id) {
        for (Series s : series) {
            if (s.id().equals(id)) return s;
        }
        return null;
    }

    /** The program itself, by program id or airing id. */
    public Program program(int id) {
        int programId = id >= AIRING_FACTOR ? id / AIRING_FACTOR : id;
        for (Program p : programs) {
            if (p.id() == programId) return p;
        }
        return null;
    }

    /** The airing on a channel at the given time (epoch seconds), or null for a channel without programs. */
    public Airing airingAt(int channelId, long epochSecond) {
        List<Program> cycle = cycles.get(channelId);
        if (cycle == null || cycle.isEmpty()) return null;
        long cycleSeconds = 0;
        for (Program p : cycle) cycleSeconds += p.minutes() * 60L;
        long sinceAnchor = epochSecond - SCHEDULE_ANCHOR;
        long cycleIndex = Math.floorDiv(sinceAnchor, cycleSeconds);
        long begin = SCHEDULE_ANCHOR + cycleIndex * cycleSeconds;
        for (Program p : cycle) {
            long end = begin + p.minutes() * 60L;
            if (epochSecond < end) {
                int airingId = (int) (p.id() * (long) AIRING_FACTOR + Math.floorMod(cycleIndex, AIRING_FACTOR));
                return new Airing(p, begin, end, airingId);
            }
            begin = end;
        }
        throw new IllegalStateException("unreachable");
    }

    /** The airings on a channel that overlap [from, to), in time order. */
    public List<Airing> airings(int channelId, long fromSecond, long toSecond) {
        List<Airing> out = new ArrayList<>();
        Airing a = airingAt(channelId, fromSecond);
        while (a != null && a.begin() < toSecond) {
            out.add(a);
            a = airingAt(channelId, a.end());
        }
        return out;
    }

    /** The airing at the time and the next {@code count - 1} after it. */
    public List<Airing> nowAndNext(int channelId, long epochSecond, int count) {
        List<Airing> out = new ArrayList<>();
        Airing a = airingAt(channelId, epochSecond);
        while (a != null && out.size() < count) {
            out.add(a);
            a = airingAt(channelId, a.end());
        }
        return out;
    }
}
