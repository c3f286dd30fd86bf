// Part of the backend stand-in for local runs and tests: the tips-and-tricks files of the share host.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * GET /android/help/{fileName}: tips-tricks.json holds the data file's tips, tips-tricks-navigation.json
 * those marked "navigation"; each split into the streamer, audio and Android TV lists by the tip's
 * "devices". Images are named relative to imageBaseUrl on this server: GET /images/tips/{name} answers each
 * image the tips data names (the icons and the slides' url) as a plain PNG of the query's width x height
 * (default 320x180) in a colour of its own, 404 for another name.
 */
final class TipsHandler {

    private TipsHandler() {}

    static void register(Router router, Data data, Backend backend) {
        router.get("/android/help/{fileName}", call -> tips(call, data));
        // Before OdpUserRowsHandler's /images/{kind}/{file} in BackendServer: the first matching route answers.
        router.get("/images/tips/{name}", call -> image(call, data));
    }

    /** GET /images/tips/{name}: the names in the tips data's order, each a hue of its own. */
    private static Reply image(Call call, Data data) throws java.io.IOException {
        java.util.List<String> names = new java.util.ArrayList<>();
        names.add(data.tips.get("icon").getAsString());
        for (JsonElement e : data.tips.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            names.add(item.get("icon").getAsString());
            for (JsonElement slide : item.getAsJsonArray("slides")) names.add(slide.getAsJsonObject().get("url").getAsString());
        }
        int index = names.indexOf(call.pathParam("name"));
        if (index < 0) return Reply.json(404, Json.obj("error", "No picture", "path", "tips/" + call.pathParam("name")));
        int width = OdpUserRowsHandler.size(call.query("width"), 320);
        return OdpUserRowsHandler.png(java.awt.Color.getHSBColor(index * 0.618f % 1f, 0.55f, 0.75f), width,
                OdpUserRowsHandler.size(call.query("height"), width * 9 / 16));
    }

    private static Reply tips(Call call, Data data) {
        String file = call.pathParam("fileName");
        boolean navigation;
        if ("tips-tricks.json".equals(file)) navigation = false;
        else if ("tips-tricks-navigation.json".equals(file)) navigation = true;
        else return Reply.json(404, Json.obj("error", "Not found", "path", "/android/help/" + file));
        JsonObject tips = data.tips;
        JsonArray streamer = new JsonArray();
        JsonArray audio = new JsonArray();
        JsonArray androidTv = new JsonArray();
        for (JsonElement e : tips.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean isNavigation = item.has("navigation") && item.get("navigation").getAsBoolean();
            if (isNavigation != navigation) continue;
            JsonObject out = item.deepCopy();
            out.remove("devices");
            out.remove("navigation");
            for (JsonElement device : item.getAsJsonArray("devices")) {
                switch (device.getAsString()) {
                    case "streamer" -> streamer.add(out);
                    case "audio" -> audio.add(out);
                    default -> androidTv.add(out);
                }
            }
        }
        return Reply.json(Json.obj(
                "imageBaseUrl", call.baseUrl() + "/images/tips/",
                "title", tips.get("title").getAsString(),
                "id", tips.get("id").getAsString(),
                "description", tips.get("description").getAsString(),
                "icon", tips.get("icon").getAsString(),
                "streamerTips", streamer,
                "audioTips", audio,
                "androidTvTips", androidTv));
    }
}
