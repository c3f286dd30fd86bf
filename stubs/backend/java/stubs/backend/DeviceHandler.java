// Part of the backend stand-in for local runs and tests: the device API (primary home device, device settings, devices).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The household's devices, kept in memory per household. A household starts with one device,
 * "Stue-TV", set as its primary home device by hand; a device the app asks about is known from
 * then on. Settings are the service's fixed rules (14 days between changes of the primary home
 * device).
 */
final class DeviceHandler {

    private static final String FIRST_DEVICE = "stue-tv-0001";

    private final Backend backend;
    /** household -> (device id -> name), and household -> primary device id. */
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    private final Map<String, String> primary = new LinkedHashMap<>();

    private DeviceHandler(Backend backend) {
        this.backend = backend;
    }

    static void register(Router router, Data data, Backend backend) {
        DeviceHandler h = new DeviceHandler(backend);
        router.get("/device/v1/primaryhome", h::primaryHome);
        router.get("/device/v1/primaryhome/network", call -> error(404, "NO_PRIMARY_NETWORK", "No primary home network"));
        router.get("/device/v1/settings", call -> h.user(call) == null ? error(401, "UNAUTHORIZED", "Invalid token")
                : Reply.json(Json.obj("minimumPeriodToChangePrimaryHomeDeviceInSeconds", 14 * 86400,
                        "gracePeriodToChangePrimaryHomeDeviceInSeconds", 86400, "deviceLimit", 5,
                        "homeConcurrentStreamLimit", 4, "awayConcurrentStreamLimit", 2)));
        router.get("/device/v1/devices/{deviceId}", h::deviceInfo);
        router.put("/device/v1/primaryhome", h::setPrimary);
        router.delete("/device/v1/devices", h::delete);
        router.post("/device/v1/devices", h::add);
    }

    private Data.User user(Call call) {
        Backend.Session session = call.accessToken() == null ? null : backend.session(call.accessToken());
        return session == null || session.expired() ? null : session.user();
    }

    private synchronized Map<String, String> household(Data.User user) {
        return devices.computeIfAbsent(user.householdId(), id -> {
            primary.put(id, FIRST_DEVICE);
            Map<String, String> m = new LinkedHashMap<>();
            m.put(FIRST_DEVICE, "Stue-TV");
            return m;
        });
    }

    private static Reply error(int status, String code, String message) {
        return Reply.json(status, Json.obj("errorCode", code, "errorMessage", message));
    }

    private Map<String, Object> device(Data.User user, String id) {
        boolean isPrimary = id.equals(primary.get(user.householdId()));
        return Json.obj("deviceId", id, "application", "androidtv", "deviceName", household(user).get(id),
                "lastActive", System.currentTimeMillis() / 1000, "lastIp", "127.0.0.1", "lastPresence", "HOME",
                "lastCountry", "DK", "lastCity", "Aarhus", "isPrimaryHome", isPrimary,
                "isAutomaticPrimaryHome", false, "isTrustedDevice", true, "shouldWaitToBecomePrimaryHome", false);
    }

    private synchronized Reply primaryHome(Call call) {
        Data.User user = user(call);
        if (user == null) return error(401, "UNAUTHORIZED", "Invalid token");
        household(user);
        String id = primary.get(user.householdId());
        if (id == null) return error(404, "NO_PRIMARY_HOME", "No primary home device");
        return Reply.json(device(user, id));
    }

    private synchronized Reply deviceInfo(Call call) {
        Data.User user = user(call);
        if (user == null) return error(401, "UNAUTHORIZED", "Invalid token");
        String id = call.pathParam("deviceId");
        household(user).putIfAbsent(id, "Android TV " + id.substring(0, Math.min(4, id.length())));
        return Reply.json(device(user, id));
    }

    private synchronized Reply setPrimary(Call call) throws Exception {
        Data.User user = user(call);
        if (user == null) return error(401, "UNAUTHORIZED", "Invalid token");
        JsonElement id = JsonParser.parseString(call.body()).getAsJsonObject().get("deviceId");
        if (id == null || !household(user).containsKey(id.getAsString())) {
            return error(404, "DEVICE_NOT_FOUND", "The device is not registered");
        }
        primary.put(user.householdId(), id.getAsString());
        return Reply.empty(204);
    }

    private synchronized Reply delete(Call call) throws Exception {
        Data.User user = user(call);
        if (user == null) return error(401, "UNAUTHORIZED", "Invalid token");
        for (JsonElement d : JsonParser.parseString(call.body()).getAsJsonObject().getAsJsonArray("devices")) {
            String id = d.getAsJsonObject().get("deviceId").getAsString();
            if (household(user).remove(id) == null) return error(404, "DEVICE_NOT_FOUND", "Unknown device " + id);
            primary.remove(user.householdId(), id);
        }
        return Reply.empty(204);
    }

    private synchronized Reply add(Call call) throws Exception {
        Data.User user = user(call);
        if (user == null) return error(401, "UNAUTHORIZED", "Invalid token");
        JsonObject d = JsonParser.parseString(call.body()).getAsJsonObject().getAsJsonObject("device");
        String id = d.get("deviceId").getAsString();
        if (!household(user).containsKey(id) && household(user).size() >= 5) {
            // The device API's refusal lists the household's devices, so the app can offer to remove one.
            java.util.List<Object> registered = Json.list();
            for (Map.Entry<String, String> e : household(user).entrySet()) {
                registered.add(Json.obj("deviceId", e.getKey(), "deviceName", e.getValue(),
                        "deviceLastUsed", System.currentTimeMillis() / 1000,
                        "isPrimaryHome", e.getKey().equals(primary.get(user.householdId()))));
            }
            return Reply.json(403, Json.obj("errorCode", "DEVICE_LIMIT_EXCEEDED", "errorMessage", "Device limit reached", "devices", registered));
        }
        household(user).put(id, d.has("deviceName") ? d.get("deviceName").getAsString() : id);
        return Reply.json(Json.obj("vuid", backend.randomId(8)));
    }
}
