// Part of the backend stand-in for local runs and tests: the remote feature flags (a ConfigCat-style config file).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The app reads its flags (CommonFeatureConfig, TorleTroFeatureConfig, SmartTvFeatureConfig:
 * "newNavigationApi", "minimum_version_code", "pollingInterval", ...) through the ConfigCat
 * client, which fetches
 * GET {baseUrl}/configuration-files/{sdkKey}/config_v6.json
 * with If-None-Match. The answer is the v6 config JSON: "p" preferences (base URL, no redirect),
 * "f" flags with type "t" (0 boolean, 1 string, 2 int, 3 double) and value "v" ({"b"|"s"|"i"|"d": value}).
 * Flags come from featureFlags in the data file; a flag missing there keeps the app's default.
 * Any SDK key is accepted.
 */
final class FeatureFlagsHandler {

    private FeatureFlagsHandler() {}

    static void register(Router router, Data data, Backend backend) {
        router.get("/configuration-files/{sdkKey}/config_v6.json", call -> config(call, data));
    }

    private static Reply config(Call call, Data data) throws Exception {
        Map<String, Object> flags = new LinkedHashMap<>();
        data.featureFlags.forEach((key, value) -> flags.put(key, setting(key, value)));
        Map<String, Object> config = Json.obj(
                "p", Json.obj("u", call.baseUrl(), "r", 0, "s", "stand-in-salt"),
                "f", flags,
                "s", Json.list());
        String body = Json.GSON.toJson(config);
        String etag = "\"" + Backend.hex(MessageDigest.getInstance("SHA-1").digest(body.getBytes(StandardCharsets.UTF_8))) + "\"";
        if (etag.equals(call.header("If-None-Match"))) {
            return Reply.empty(304).header("ETag", etag);
        }
        return Reply.json(config).header("ETag", etag);
    }

    /** One flag; a number written with a '.' or an exponent is a double, otherwise an int. */
    private static Map<String, Object> setting(String key, JsonElement value) {
        if (!value.isJsonPrimitive()) {
            // Objects and lists (e.g. a menu configuration) are served as their JSON text.
            return Json.obj("t", 1, "v", Json.obj("s", value.toString()));
        }
        JsonPrimitive p = value.getAsJsonPrimitive();
        if (p.isBoolean()) return Json.obj("t", 0, "v", Json.obj("b", p.getAsBoolean()));
        if (p.isString()) return Json.obj("t", 1, "v", Json.obj("s", p.getAsString()));
        String text = p.getAsString();
        if (text.contains(".") || text.contains("e") || text.contains("E")) {
            return Json.obj("t", 3, "v", Json.obj("d", p.getAsDouble()));
        }
        return Json.obj("t", 2, "v", Json.obj("i", p.getAsInt()));
    }
}
