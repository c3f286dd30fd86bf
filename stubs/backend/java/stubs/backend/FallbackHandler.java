// Part of the backend stand-in for local runs and tests: the fallback service (outage status and fallback channels).
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The static files of the fallback host: status.json says, per app platform, whether the apps are
 * in fallback mode (on while {@link Backend#outage} is set); fallback.json lists the streamable
 * channels with their logos and a DASH stream on this server.
 */
final class FallbackHandler {

    private FallbackHandler() {}

    static void register(Router router, Data data, Backend backend) {
        router.get("/status.json", call -> status(backend.outage));
        router.get("/fallback.json", call -> channels(call, data));
    }

    private static Reply status(boolean outage) {
        Object on = Json.obj("android_mobile", outage, "android_tv", outage, "android_streamer", outage, "android_fire_tv", outage);
        return Reply.json(Json.obj("fallback", on,
                "header", outage ? "Reduced service" : null,
                "message", outage ? "We are having problems. Selected channels can still be watched." : null));
    }

    private static Reply channels(Call call, Data data) {
        String base = call.baseUrl();
        List<Object> channels = new ArrayList<>();
        for (Data.Channel c : data.channels) {
            if (!c.streamable()) continue;
            String logo = base + "/images/channels/" + c.id();
            channels.add(Json.obj("id", c.id(), "name", c.name(),
                    "secure_logos", Json.obj("small_seapp", logo + "-small_seapp.png", "large_seapp", logo + "-large_seapp.png"),
                    "secure_streams", Json.obj("dash", base + "/fallback/dash/" + c.id() + ".mpd")));
        }
        return Reply.json(Json.obj("channels", channels));
    }
}
