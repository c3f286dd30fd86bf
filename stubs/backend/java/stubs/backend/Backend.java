// Part of the backend stand-in for local runs and tests: the in-memory state shared by the handlers.
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tokens, sign-in grants and per-user data that the app changes (favourites so far). Everything
 * lives in memory and is lost when the server stops. Add further state (bookmarks, channel order,
 * recordings, ...) here as endpoints need it.
 */
public final class Backend {

    /** An access token and whom it belongs to. */
    public record Session(Data.User user, long expiresAtMillis) {
        public boolean expired() { return System.currentTimeMillis() >= expiresAtMillis; }
    }

    /** What a token endpoint answers on success. */
    public record Tokens(String accessToken, String refreshToken, int expiresIn) {}

    /** A device-code sign-in waiting for the user to approve it. */
    public static final class DeviceGrant {
        public final String deviceCode;
        public final String userCode;
        public final long createdMillis;
        public final long expiresMillis;
        volatile String approvedUser;

        DeviceGrant(String deviceCode, String userCode, long createdMillis, long expiresMillis) {
            this.deviceCode = deviceCode;
            this.userCode = userCode;
            this.createdMillis = createdMillis;
            this.expiresMillis = expiresMillis;
        }
    }

    /** An authorization code of the web (PKCE) sign-in. */
    public record AuthCode(String username, String codeChallenge, String redirectUri, long expiresMillis) {}

    /** A saved playback position: seconds now, the furthest seconds reached, and when it was saved. */
    public record Bookmark(String id, String type, int seconds, int maxSeconds, long savedMillis) {}

    /** Legacy STS tokens ("UserId=...&ExpiresOn=...") or JWTs of the current sign-in service. */
    public enum TokenKind { STS, JWT }

    public final Data data;

    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, TokenKind> refreshKinds = new ConcurrentHashMap<>();
    private final Map<String, DeviceGrant> deviceGrants = new ConcurrentHashMap<>();
    private final Map<String, AuthCode> authCodes = new ConcurrentHashMap<>();
    /** username -> favourite type ("movies", "tvseries", "programseries", "programs") -> ids. */
    private final Map<String, Map<String, Set<String>>> favourites = new ConcurrentHashMap<>();
    /** Channel order per user name (POST /rest/users/channel_order). */
    public final Map<String, List<Integer>> channelOrders = new ConcurrentHashMap<>();
    /** The x-service-id (the TV subscription the app chose) each user's nPVR requests last carried. */
    public final Map<String, String> serviceIds = new ConcurrentHashMap<>();
    /** username -> bookmark type ("movie", "archive") -> asset id -> the saved position. */
    private final Map<String, Map<String, Map<String, Bookmark>>> bookmarks = new ConcurrentHashMap<>();

    /** An outage of the service: while set, status.json switches the apps' fallback mode on. */
    public volatile boolean outage;

    private volatile String autoApproveUser;
    private volatile int autoApproveAfterSeconds;

    public Backend(Data data) {
        this.data = data;
        random.nextBytes(signingKey);
        Data.DeviceLogin d = data.settings.deviceLogin();
        autoApproveUser = d == null ? null : d.autoApproveUser();
        autoApproveAfterSeconds = d == null ? 0 : d.autoApproveAfterSeconds();
    }

    // ---- users and tokens ----

    /** The user with this name and password, or null. */
    public Data.User checkPassword(String username, String password) {
        if (username == null || password == null) return null;
        Data.User user = data.user(username.trim());
        return user != null && user.password().equals(password) ? user : null;
    }

    public Tokens issueTokens(Data.User user, TokenKind kind) {
        Tokens tokens = newAccessToken(user, kind, randomId(32));
        refreshTokens.put(tokens.refreshToken(), user.username());
        refreshKinds.put(tokens.refreshToken(), kind);
        return tokens;
    }

    /**
     * A new access token for a refresh token, or null if it is unknown. The refresh token stays
     * valid and is returned again, so a client that keeps its first refresh token works too.
     */
    public Tokens refresh(String refreshToken) {
        String username = refreshToken == null ? null : refreshTokens.get(refreshToken);
        Data.User user = username == null ? null : data.user(username);
        return user == null ? null : newAccessToken(user, refreshKinds.get(refreshToken), refreshToken);
    }

    private Tokens newAccessToken(Data.User user, TokenKind kind, String refreshToken) {
        int lifetime = data.settings.tokenLifetimeSeconds();
        long now = System.currentTimeMillis();
        long expires = now + lifetime * 1000L;
        String access = kind == TokenKind.STS ? stsToken(user, expires) : jwt(user, now, expires);
        accessTokens.put(access, new Session(user, expires));
        return new Tokens(access, refreshToken, lifetime);
    }

    /** The session of an access token, expired or not; null if the token is unknown. */
    public Session session(String accessToken) {
        return accessToken == null ? null : accessTokens.get(accessToken);
    }

    /** Makes every token of the user unknown (e.g. for a forced logout in a test). */
    public void revokeTokens(String username) {
        accessTokens.values().removeIf(s -> s.user().username().equalsIgnoreCase(username));
        refreshTokens.values().removeIf(u -> u.equalsIgnoreCase(username));
    }

    /** Lets a test expire an access token at once. */
    public void expireToken(String accessToken) {
        accessTokens.computeIfPresent(accessToken, (k, s) -> new Session(s.user(), 0));
    }

    private String stsToken(Data.User user, long expiresMillis) {
        // The legacy app reads UserId and ExpiresOn (seconds) out of the &-separated token.
        return "UserId=" + user.customerId() + "&ExpiresOn=" + expiresMillis / 1000 + "&Issuer=stand-in&Id=" + randomId(16);
    }

    private String jwt(Data.User user, long nowMillis, long expiresMillis) {
        String header = base64Url(Json.GSON.toJson(Json.obj("alg", "HS256", "typ", "JWT")));
        String payload = base64Url(Json.GSON.toJson(Json.obj(
                "sub", user.username(),
                "persona_id", user.personId(),
                "household_id", user.householdId(),
                "tv_sik", user.tvSik(),
                "iat", nowMillis / 1000,
                "exp", expiresMillis / 1000,
                "jti", randomId(8))));
        return header + "." + payload + "." + sign(header + "." + payload);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- device-code sign-in ----

    public DeviceGrant startDeviceLogin() {
        Data.DeviceLogin d = data.settings.deviceLogin();
        long now = System.currentTimeMillis();
        String userCode = userCode();
        DeviceGrant grant = new DeviceGrant(randomId(24), userCode, now, now + d.expiresInSeconds() * 1000L);
        deviceGrants.put(grant.deviceCode, grant);
        return grant;
    }

    public DeviceGrant deviceGrant(String deviceCode) {
        DeviceGrant grant = deviceCode == null ? null : deviceGrants.get(deviceCode);
        String auto = autoApproveUser;
        if (grant != null && grant.approvedUser == null && auto != null
                && System.currentTimeMillis() >= grant.createdMillis + autoApproveAfterSeconds * 1000L) {
            grant.approvedUser = auto;
        }
        return grant;
    }

    /** Approves the pending sign-in with this user code for the user; false if no such code is pending. */
    public boolean approveDeviceLogin(String userCode, Data.User user) {
        String wanted = normaliseUserCode(userCode);
        for (DeviceGrant grant : deviceGrants.values()) {
            if (normaliseUserCode(grant.userCode).equals(wanted) && System.currentTimeMillis() < grant.expiresMillis) {
                grant.approvedUser = user.username();
                return true;
            }
        }
        return false;
    }

    /** Ends a device grant once its tokens are issued. */
    public void finishDeviceLogin(String deviceCode) {
        deviceGrants.remove(deviceCode);
    }

    /**
     * Sets who is signed in automatically on the device-code screen and after how many seconds;
     * null means only /activate approves. The data file gives the starting values.
     */
    public void setDeviceAutoApprove(String username, int afterSeconds) {
        autoApproveUser = username;
        autoApproveAfterSeconds = afterSeconds;
    }

    private String userCode() {
        String letters = "BCDFGHJKLMNPQRSTVWXZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i == 4) sb.append('-');
            sb.append(letters.charAt(random.nextInt(letters.length())));
        }
        return sb.toString();
    }

    private static String normaliseUserCode(String code) {
        return code == null ? "" : code.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }

    // ---- web (PKCE) sign-in ----

    public String newAuthCode(Data.User user, String codeChallenge, String redirectUri) {
        String code = randomId(24);
        authCodes.put(code, new AuthCode(user.username(), codeChallenge, redirectUri, System.currentTimeMillis() + 300_000));
        return code;
    }

    /** The user for an authorization code and its PKCE verifier, or null. The code is used up. */
    public Data.User redeemAuthCode(String code, String codeVerifier) {
        AuthCode auth = code == null ? null : authCodes.remove(code);
        if (auth == null || System.currentTimeMillis() > auth.expiresMillis()) return null;
        if (auth.codeChallenge() != null && !auth.codeChallenge().isEmpty()) {
            if (codeVerifier == null) return null;
            String expected = Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(codeVerifier));
            if (!expected.equals(auth.codeChallenge())) return null;
        }
        return data.user(auth.username());
    }

    // ---- favourites ----

    public Set<String> favourites(Data.User user, String type) {
        Map<String, Set<String>> byType = favourites.computeIfAbsent(user.username(), k -> {
            Map<String, Set<String>> initial = new ConcurrentHashMap<>();
            if (user.favorites() != null) {
                user.favorites().forEach((t, ids) -> initial.put(t, new LinkedHashSet<>(ids)));
            }
            return initial;
        });
        return byType.computeIfAbsent(type, k -> new LinkedHashSet<>());
    }

    public void addFavourite(Data.User user, String type, String id) {
        Set<String> set = favourites(user, type);
        synchronized (set) {
            set.add(id);
        }
    }

    public void removeFavourite(Data.User user, String type, String id) {
        Set<String> set = favourites(user, type);
        synchronized (set) {
            set.remove(id);
        }
    }

    // ---- bookmarks (watch progress) ----

    /** The user's bookmarks of one type, the most recently saved first. */
    public List<Bookmark> bookmarks(Data.User user, String type) {
        List<Bookmark> list = new ArrayList<>(bookmarksOf(user, type).values());
        list.sort(Comparator.comparingLong(Bookmark::savedMillis).reversed());
        return list;
    }

    /** Saves the position; the furthest position reached is kept. */
    public Bookmark setBookmark(Data.User user, String type, String id, int seconds) {
        return bookmarksOf(user, type).compute(id, (k, old) -> new Bookmark(id, type, seconds,
                old == null ? seconds : Math.max(old.maxSeconds(), seconds), System.currentTimeMillis()));
    }

    private Map<String, Bookmark> bookmarksOf(Data.User user, String type) {
        return bookmarks.computeIfAbsent(user.username(), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(type, k -> new ConcurrentHashMap<>());
    }

    // ---- movie orders (BillingHandler) ----

    /** A movie order; paid only once confirmed while billingPaid is set. */
    public static final class Order {
        private final String id, movieId;
        private final long createdMillis;
        private volatile boolean paid;
        public Order(String id, String movieId, long createdMillis, boolean paid) {
            this.id = id; this.movieId = movieId; this.createdMillis = createdMillis; this.paid = paid;
        }
        public String id() { return id; }
        public String movieId() { return movieId; }
        public long createdMillis() { return createdMillis; }
        public boolean paid() { return paid; }
    }

    /** Billing answers unpaid (order confirmations refused) unless a test sets this. */
    public volatile boolean billingPaid;
    private final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong orderIds = new java.util.concurrent.atomic.AtomicLong(70000);

    /** The user's orders, oldest first. */
    public List<Order> orders(String username) {
        return new ArrayList<>(orders.getOrDefault(username, List.of()));
    }

    public Order addOrder(String username, String movieId, long createdMillis) {
        Order o = new Order(String.valueOf(orderIds.incrementAndGet()), movieId, createdMillis, false);
        orders.computeIfAbsent(username, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(o);
        return o;
    }

    public Order order(String username, String id) {
        for (Order o : orders(username)) if (o.id.equals(id)) return o;
        return null;
    }

    public void markPaid(Order o) { o.paid = true; }

    // ---- nPVR recordings ----

    /**
     * One recorded (or scheduled) airing: recordId is the service's id, eventId the airing id,
     * begin and end epoch seconds, seriesId 0 for a single recording; toKeep is the lock.
     */
    public static final class Recording {
        public final String recordId;
        public final int eventId;
        public final int channelId;
        public final long begin;
        public final long end;
        public final int seriesId;
        public volatile boolean toKeep;

        Recording(String recordId, int eventId, int channelId, long begin, long end, int seriesId) {
            this.recordId = recordId;
            this.eventId = eventId;
            this.channelId = channelId;
            this.begin = begin;
            this.end = end;
            this.seriesId = seriesId;
        }
    }

    private final Map<String, Map<String, Recording>> recordings = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> recordedSeries = new ConcurrentHashMap<>();

    private Map<String, Recording> recordingsOf(Data.User user) {
        return recordings.computeIfAbsent(user.username(), k -> new ConcurrentHashMap<>());
    }

    /** The user's recordings, in the order of their begin time. */
    public List<Recording> recordings(Data.User user) {
        List<Recording> out = new ArrayList<>(recordingsOf(user).values());
        out.sort((a, b) -> Long.compare(a.begin, b.begin));
        return out;
    }

    /** Records the airing; the same airing recorded twice keeps one recording (the first). */
    public Recording addRecording(Data.User user, Data.Airing airing, int seriesId) {
        String recordId = "R" + airing.id();
        return recordingsOf(user).computeIfAbsent(recordId,
                k -> new Recording(recordId, airing.id(), airing.program().channel(), airing.begin(), airing.end(), seriesId));
    }

    public Recording recording(Data.User user, String recordId) {
        return recordingsOf(user).get(recordId);
    }

    public boolean removeRecording(Data.User user, String recordId) {
        return recordingsOf(user).remove(recordId) != null;
    }

    public Set<Integer> recordedSeries(Data.User user) {
        return recordedSeries.computeIfAbsent(user.username(), k -> ConcurrentHashMap.newKeySet());
    }

    // ---- helpers ----

    public String randomId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String base64Url(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

}
