// Part of the backend stand-in for local runs and tests: the navigation API (menu items and pages).
package stubs.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * NavigationService (dk.torletro.navigation):
 * <ul>
 * <li>GET /navigation/menuitems: {"menuItems": [NavigationItem], "startpageguid": guid}.</li>
 * <li>GET /navigation/page?newtv=1&amp;includetvod=1&amp;guid=...&amp;isProxy=true: one page,
 *     {title, type, action, requests: [NavigationRequest]}; each request carries the absolute URL
 *     of its ODP row (/rest/{area}/{function}?...). 404 for an unknown guid.</li>
 * </ul>
 * Menu and pages come from navigation in the data file; the ODP configuration builds the same
 * menu for the app when the newNavigationApi flag is off.
 */
final class NavigationHandler {

    private NavigationHandler() {}

    static void register(Router router, Data data, Backend backend) {
        router.get("/navigation/menuitems", call -> menuItems(data));
        router.get("/navigation/page", call -> page(call, data));
    }

    private static Reply menuItems(Data data) {
        List<Object> items = Json.list();
        int position = 0;
        for (Data.MenuItem item : data.navigation.menu()) {
            items.add(Json.obj(
                    "title", item.title(),
                    "type", item.type(),
                    "action", item.action(),
                    "position", position++,
                    "enabled", item.enabled(),
                    "guid", item.guid(),
                    "visible", item.visible()));
        }
        return Reply.json(Json.obj("menuItems", items, "startpageguid", data.navigation.startPage()));
    }

    private static Reply page(Call call, Data data) {
        String guid = call.query("guid");
        Data.Page page = guid == null ? null : data.navigation.pages().get(guid);
        if (page == null) {
            return Reply.json(404, Json.obj("error", "No page with this guid", "guid", guid));
        }
        List<Object> requests = Json.list();
        int position = 0;
        for (Data.Row row : page.rows()) {
            // A row with expand parameters carries its "see all" request: the same ODP row with them.
            Object expand = row.expand() == null ? null : Json.obj("url", rowUrl(call.baseUrl(), row, row.expand()),
                    "outputType", row.outputType(), "template", row.template(), "area", row.area());
            requests.add(Json.obj(
                    "expandRequest", expand,
                    "label", row.label(),
                    "url", rowUrl(call.baseUrl(), row, row.parameters()),
                    "outputType", row.outputType(),
                    "template", row.template(),
                    "position", position++,
                    "layout", "",
                    "size", row.size(),
                    "area", row.area(),
                    "function", row.function(),
                    "type", row.type()));
        }
        return Reply.json(Json.obj(
                "title", page.title(),
                "type", page.type(),
                "action", page.action() == null ? "" : page.action(),
                "requests", requests));
    }

    private static String rowUrl(String base, Data.Row row, Map<String, String> parameters) {
        StringBuilder url = new StringBuilder(base).append("/rest/").append(row.area()).append('/').append(row.function());
        char sep = '?';
        Map<String, String> params = parameters == null ? Map.of() : parameters;
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            sep = '&';
        }
        return url.toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
