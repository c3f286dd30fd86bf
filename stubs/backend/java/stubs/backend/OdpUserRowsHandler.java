// Part of the backend stand-in for local runs and tests: the ODP rows of "Min side" and the image scaler.
package stubs.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * <ul>
 * <li>GET /rest/users/lastviewed?limit=: the "Se videre" row (outputType mixed), {"items"} with each
 *     element's {@code _outputType}: the movies the user has a bookmark for, the newest first.</li>
 * <li>GET /rest/npvr/get: the "Mine optagelser" page link (outputType pagelinks); its one request is
 *     the user's recordings list of the nPVR service (outputType npvrprograms). No page link without
 *     nPVR.</li>
 * <li>GET /images/{kind}/{file}: the picture of a channel, program, movie or series of the data file
 *     (the id starts the file name), a PNG of width x height (query, default 320x180) in the
 *     channel's colour or one taken from the id; 404 for an id the data file lacks.</li>
 * </ul>
 */
final class OdpUserRowsHandler {

    private static final Pattern ID = Pattern.compile("^([a-z]?\\d+)");

    private final Data data;
    private final Backend backend;

    private OdpUserRowsHandler(Data data, Backend backend) {
        this.data = data;
        this.backend = backend;
    }

    static void register(Router router, Data data, Backend backend) {
        OdpUserRowsHandler h = new OdpUserRowsHandler(data, backend);
        router.get("/rest/users/lastviewed", h::lastViewed);
        router.get("/rest/npvr/get", h::recordingsPageLink);
        router.get("/images/{kind}/{file}", h::image);
    }

    private Reply lastViewed(Call call) {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return auth.error();
        int limit = OdpHandler.limit(call);
        List<Object> items = Json.list();
        for (Backend.Bookmark b : backend.bookmarks(auth.user(), "movie")) {
            if (items.size() >= limit) break;
            Data.Movie m = data.movie(b.id());
            if (m == null) continue;
            Map<String, Object> json = AssetHandler.movieJson(m, call.baseUrl());
            json.put("_outputType", "movies");
            items.add(json);
        }
        return Reply.json(Json.obj("items", items));
    }

    private Reply recordingsPageLink(Call call) {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return auth.error();
        List<Object> links = Json.list();
        if (auth.user().npvr() != null && auth.user().npvr().permission()) {
            Map<String, Object> request = Json.obj(
                    "label", "Optagelser",
                    "area", "npvr",
                    "function", "recordingslist",
                    "template", "default",
                    "outputType", "npvrprograms",
                    "size", "medium",
                    "position", 0,
                    "url", call.baseUrl() + NpvrHandler.PREFIX + "/records/recordingslist");
            links.add(Json.obj("title", "Mine optagelser", "position", 0, "guid", "npvr-recordings",
                    "requests", List.of(request)));
        }
        return Reply.json(Json.obj("pagelinks", links));
    }

    private Reply image(Call call) throws IOException {
        String kind = call.pathParam("kind");
        Matcher m = ID.matcher(call.pathParam("file"));
        if (!m.find()) return Reply.json(404, Json.obj("error", "Not found"));
        String id = m.group(1);
        Color color = null;
        boolean known;
        switch (kind) {
            case "channels": {
                Data.Channel c = id.matches("\\d+") ? data.channel(Integer.parseInt(id)) : null;
                known = c != null;
                if (known && c.color() != null) color = Color.decode(c.color());
                break;
            }
            case "programs":
                known = id.matches("\\d+") && data.program(Integer.parseInt(id)) != null;
                break;
            case "movies":
                known = data.movie(id) != null;
                break;
            case "series":
                known = data.series(id) != null;
                break;
            default:
                known = false;
        }
        if (!known) return Reply.json(404, Json.obj("error", "No picture", "path", kind + "/" + id));
        if (color == null) color = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.5f, 0.6f);
        int width = size(call.query("width"), 320);
        return png(color, width, size(call.query("height"), width * 9 / 16));
    }

    /** A PNG of width x height in one solid colour. */
    static Reply png(Color color, int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.bytes(200, "image/png", out.toByteArray());
    }

    static int size(String value, int fallback) {
        try {
            return Math.max(1, Math.min(1920, Integer.parseInt(value)));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
