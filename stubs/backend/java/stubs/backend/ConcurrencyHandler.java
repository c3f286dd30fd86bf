// Part of the backend stand-in for local runs and tests: the concurrency web socket (how many streams a household plays at once).
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The concurrency service's web socket, path /check. A player sends startPlayback (with its
 * access token) and gets {"response": true, "sessionId"} while its household plays fewer streams
 * than the limit, else {"response": false}; stillPlaying keeps a session, stopPlayback or a closed
 * socket ends it. The limit is the device API's home concurrent-stream limit.
 */
final class ConcurrencyHandler {

    static final int STREAM_LIMIT = 4;

    private final Backend backend;
    /** session id -> household id, of the streams playing now. */
    private final Map<String, String> playing = new LinkedHashMap<>();

    private ConcurrencyHandler(Backend backend) {
        this.backend = backend;
    }

    static void register(WebSocketFront front, Backend backend) {
        ConcurrencyHandler h = new ConcurrencyHandler(backend);
        front.register("/check", h::open);
    }

    private WebSocketFront.Listener open(WebSocketFront.Session socket, Map<String, String> headers) {
        List<String> sessions = new ArrayList<>();
        return new WebSocketFront.Listener() {
            @Override
            public void onText(String text) {
                JsonObject message = JsonParser.parseString(text).getAsJsonObject();
                String event = message.has("event") ? message.get("event").getAsString() : "";
                String sessionId = message.has("sessionId") && !message.get("sessionId").isJsonNull() ? message.get("sessionId").getAsString() : null;
                String answer;
                switch (event) {
                    case "startPlayback":
                        answer = start(message, sessions);
                        break;
                    case "stillPlaying":
                        answer = Json.GSON.toJson(Json.obj("response", sessionId != null && isPlaying(sessionId), "sessionId", sessionId));
                        break;
                    case "stopPlayback":
                        stop(sessionId);
                        sessions.remove(sessionId);
                        answer = null;
                        break;
                    default:
                        answer = Json.GSON.toJson(Json.obj("response", false, "error", "Unknown event " + event));
                }
                System.err.println("[backend] WS /check " + event + (answer == null ? "" : " -> " + answer));
                if (answer != null) socket.send(answer);
            }

            @Override
            public void onClose() {
                for (String id : sessions) stop(id);
            }
        };
    }

    private synchronized String start(JsonObject message, List<String> sessions) {
        String token = message.has("accessToken") && !message.get("accessToken").isJsonNull() ? message.get("accessToken").getAsString() : null;
        // The token comes as the header value the app sends elsewhere ("Bearer <jwt>") or bare.
        if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        Backend.Session session = token == null ? null : backend.session(token);
        if (session == null || session.expired()) {
            return Json.GSON.toJson(Json.obj("response", false, "error", "Invalid token"));
        }
        String household = session.user().householdId();
        long streams = playing.values().stream().filter(household::equals).count();
        if (streams >= STREAM_LIMIT) {
            return Json.GSON.toJson(Json.obj("response", false, "error", "Concurrent stream limit reached"));
        }
        String id = backend.randomId(12);
        playing.put(id, household);
        sessions.add(id);
        return Json.GSON.toJson(Json.obj("response", true, "sessionId", id));
    }

    private synchronized boolean isPlaying(String sessionId) {
        return playing.containsKey(sessionId);
    }

    private synchronized void stop(String sessionId) {
        if (sessionId != null) playing.remove(sessionId);
    }
}
