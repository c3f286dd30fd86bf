// Part of the backend stand-in for local runs and tests: BC, the legacy native channel shop (/bc/...).
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The legacy channel shop. Each of the user's TV subscriptions (the data file's tvSubscriptions)
 * is a lid; its shop holds every channel of the data file: channels 1-3 are basic (always
 * included), the last two are extra channels with a monthly price, the others are choice channels
 * of 5 points each, with 25 points to spend. A lid starts with the first four choice channels the
 * user is allowed. A configuration (dialog) is a working copy of the lid's channels that add and
 * remove change; an order of a points-only change replaces the lid's channels, an order that adds
 * an extra channel is a payment: it stays unpaid, the channels stay as they were, and the lid's
 * configurations carry it as blockingOrderId.
 */
final class BcHandler {

    private static final int POINTS_PER_CHANNEL = 5;
    private static final int POINTS_PER_LID = 25;
    private static final double EXTRA_PRICE = 49.0;

    private final Data data;
    private final Backend backend;
    /** Channel ids each lid has (its subscription state). */
    private final Map<String, Set<Integer>> lidChannels = new ConcurrentHashMap<>();
    /** dialogId -> working copy of a lid's channels. */
    private final Map<String, Dialog> dialogs = new ConcurrentHashMap<>();
    /** lid -> id of its unpaid order. */
    private final Map<String, String> unpaidOrders = new ConcurrentHashMap<>();

    private record Dialog(String lid, Set<Integer> channels) {}

    private BcHandler(Data data, Backend backend) {
        this.data = data;
        this.backend = backend;
    }

    static void register(Router router, Data data, Backend backend) {
        BcHandler bc = new BcHandler(data, backend);
        router.get("/bc/public/mixtv/shopstatus", call -> Reply.json(Json.obj("open", true)));
        router.get("/bc/secure/product/productsummary", bc::lids);
        router.get("/bc/secure/subscription/{lid}/mixtv", bc::startConfiguration);
        router.get("/bc/secure/subscription/{lid}/mixtv/{dialogId}", bc::configuration);
        router.post("/bc/secure/subscription/{lid}/mixtv/{dialogId}/product/{productCode}", call -> bc.change(call, true));
        router.delete("/bc/secure/subscription/{lid}/mixtv/{dialogId}/product/{productCode}", call -> bc.change(call, false));
        router.post("/bc/secure/subscription/{lid}/mixtv/order", bc::order);
        router.get("/static/channelshop-errors.json", call -> Reply.json(Json.obj("info", Json.obj("netflix",
                Json.obj("title", "Netflix", "description", "Netflix is set up from the Netflix app after the order.",
                        "link", call.baseUrl() + "/netflix", "linkText", "Netflix")))));
    }

    /** The signed-in user (the STS token in Authorization), or null. */
    private Data.User user(Call call) {
        String token = call.accessToken();
        Backend.Session session = token == null ? null : backend.session(token);
        return session == null || session.expired() ? null : session.user();
    }

    private static Reply unauthorized() {
        return Reply.json(401, Json.obj("error", Json.obj("code", "80379", "message", "Error validating token")));
    }

    private static Reply notFound(String what) {
        return Reply.json(404, Json.obj("error", Json.obj("code", "404", "message", what + " not found")));
    }

    private Reply lids(Call call) {
        Data.User user = user(call);
        if (user == null) return unauthorized();
        List<Object> lids = new ArrayList<>();
        for (Data.TvSubscription s : subscriptions(user)) {
            String[] name = (user.firstName() + " " + user.lastName()).split(" ");
            lids.add(Json.obj("subscriptionId", s.serviceId(), "groupId", s.label(), "productName", s.product(),
                    "userAddress", Json.obj("street", "Husvej", "houseLetter", String.valueOf(user.personId() % 100),
                            "floor", "", "floorside", "", "zipCode", "2100", "city", name[name.length - 1] + "by")));
        }
        return Reply.json(lids);
    }

    private static List<Data.TvSubscription> subscriptions(Data.User user) {
        return user.tvSubscriptions() == null ? List.of() : user.tvSubscriptions();
    }

    /** The lid's channels, if the lid is one of the user's subscriptions; null otherwise. */
    private Set<Integer> lid(Data.User user, String lid) {
        for (Data.TvSubscription s : subscriptions(user)) {
            if (s.serviceId().equals(lid)) {
                return lidChannels.computeIfAbsent(lid, k -> {
                    Set<Integer> channels = new LinkedHashSet<>();
                    int choice = 0;
                    for (Data.Channel c : data.channels) {
                        if (section(c).equals("BASIC_CHANNEL")) channels.add(c.id());
                        else if (section(c).equals("CHOICE_CHANNEL") && choice < POINTS_PER_LID / POINTS_PER_CHANNEL - 1
                                && user.allowedChannels() != null && user.allowedChannels().contains(c.id())) {
                            channels.add(c.id());
                            choice++;
                        }
                    }
                    return channels;
                });
            }
        }
        return null;
    }

    private String section(Data.Channel c) {
        int index = data.channels.indexOf(c);
        if (index < 3) return "BASIC_CHANNEL";
        if (index >= data.channels.size() - 2) return "EXTRA_CHANNEL";
        return "CHOICE_CHANNEL";
    }

    private Reply startConfiguration(Call call) {
        Data.User user = user(call);
        if (user == null) return unauthorized();
        String lid = call.pathParam("lid");
        Set<Integer> channels = lid(user, lid);
        if (channels == null) return notFound("Subscription " + lid);
        String dialogId = backend.randomId(8);
        dialogs.put(dialogId, new Dialog(lid, new LinkedHashSet<>(channels)));
        return Reply.json(config(call, lid, dialogId));
    }

    /** The dialog of this lid, or null. */
    private Dialog dialog(Call call, Data.User user) {
        String lid = call.pathParam("lid");
        Dialog dialog = dialogs.get(call.pathParam("dialogId"));
        return dialog == null || !dialog.lid().equals(lid) || lid(user, lid) == null ? null : dialog;
    }

    private Reply configuration(Call call) {
        Data.User user = user(call);
        if (user == null) return unauthorized();
        if (dialog(call, user) == null) return notFound("Dialog " + call.pathParam("dialogId"));
        return Reply.json(config(call, call.pathParam("lid"), call.pathParam("dialogId")));
    }

    private Reply change(Call call, boolean add) {
        Data.User user = user(call);
        if (user == null) return unauthorized();
        Dialog dialog = dialog(call, user);
        if (dialog == null) return notFound("Dialog " + call.pathParam("dialogId"));
        Data.Channel channel = byCode(call.pathParam("productCode"));
        if (channel == null || section(channel).equals("BASIC_CHANNEL")) {
            return Reply.json(400, Json.obj("error", Json.obj("code", "400", "message",
                    "Product " + call.pathParam("productCode") + " cannot be changed")));
        }
        if (add) dialog.channels().add(channel.id());
        else dialog.channels().remove(channel.id());
        return Reply.json(config(call, dialog.lid(), call.pathParam("dialogId")));
    }

    private Reply order(Call call) throws IOException {
        Data.User user = user(call);
        if (user == null) return unauthorized();
        String lid = call.pathParam("lid");
        Set<Integer> current = lid(user, lid);
        if (current == null) return notFound("Subscription " + lid);
        JsonObject body = JsonParser.parseString(call.body().isBlank() ? "{}" : call.body()).getAsJsonObject();
        String dialogId = body.has("dialogId") ? body.get("dialogId").getAsString() : null;
        Dialog dialog = dialogId == null ? null : dialogs.get(dialogId);
        if (dialog == null || !dialog.lid().equals(lid)) return notFound("Dialog " + dialogId);
        if (points(dialog.channels()) > POINTS_PER_LID) {
            return Reply.json(400, Json.obj("error", Json.obj("code", "400", "message", "Too many points used")));
        }
        if (unpaidOrders.containsKey(lid)) {
            return Reply.json(409, Json.obj("error", Json.obj("code", "409", "message", "An order is being processed")));
        }
        String orderId = "OSM-" + backend.randomId(6);
        boolean payment = false;
        for (Integer id : dialog.channels()) {
            if (!current.contains(id) && section(data.channel(id)).equals("EXTRA_CHANNEL")) payment = true;
        }
        if (payment) {
            // Billing answers unpaid: the order waits for its payment and changes nothing yet.
            unpaidOrders.put(lid, orderId);
        } else {
            current.clear();
            current.addAll(dialog.channels());
        }
        dialogs.remove(dialogId);
        return Reply.json(Json.obj("osmOrderId", orderId));
    }

    private Data.Channel byCode(String productCode) {
        for (Data.Channel c : data.channels) {
            if (productCode(c).equals(productCode)) return c;
        }
        return null;
    }

    private static String productCode(Data.Channel c) {
        return "CH" + c.id();
    }

    private int points(Set<Integer> channels) {
        int points = 0;
        for (Integer id : channels) {
            if (section(data.channel(id)).equals("CHOICE_CHANNEL")) points += POINTS_PER_CHANNEL;
        }
        return points;
    }

    private Map<String, Object> config(Call call, String lid, String dialogId) {
        Set<Integer> current = lidChannels.get(lid);
        Set<Integer> working = dialogs.get(dialogId).channels();
        List<Object> channels = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        int popularity = 0;
        for (Data.Channel c : data.channels) {
            String section = section(c);
            String category = category(c);
            categories.add(category);
            String logo = call.baseUrl() + "/images/channels/" + c.id() + "/logo.png";
            Map<String, Object> channel = new LinkedHashMap<>(Json.obj(
                    "productCode", productCode(c), "productName", c.name(), "tvSection", section,
                    "exchangeable", !section.equals("BASIC_CHANNEL"), "hasService", working.contains(c.id()),
                    "points", section.equals("CHOICE_CHANNEL") ? POINTS_PER_CHANNEL : 0,
                    "includedChannels", List.of(), "choiceGroup", false, "commitmentEndDate", "",
                    "cmsData", Json.obj("id", c.id(), "description", c.name() + " (" + category + ")",
                            "categories", List.of(category), "popularity", ++popularity,
                            "logo_large_seapp", logo, "img_cover", call.baseUrl() + "/images/channels/" + c.id() + "/cover.jpg")));
            if (section.equals("EXTRA_CHANNEL")) {
                channel.put("prices", List.of(Json.obj("rate", EXTRA_PRICE, "rateExclVat", EXTRA_PRICE * 0.8,
                        "eventCode", "MONTHLY", "priceType", "MONTHLY")));
            }
            if (working.contains(c.id()) && !current.contains(c.id())) channel.put("dialogAction", "ADD");
            if (!working.contains(c.id()) && current.contains(c.id())) channel.put("dialogAction", "DELETE");
            channels.add(channel);
        }
        List<Object> cmsCategories = new ArrayList<>();
        int order = 0;
        for (String name : categories) cmsCategories.add(Json.obj("name", name, "order", order++));
        Map<String, Object> config = new LinkedHashMap<>(Json.obj("dialogId", dialogId, "channels", channels,
                "cmsCategories", cmsCategories,
                "pointStatus", Json.obj("totalAmount", POINTS_PER_LID, "totalAmountUsed", points(working))));
        if (unpaidOrders.containsKey(lid)) config.put("blockingOrderId", unpaidOrders.get(lid));
        return config;
    }

    /** The category of the channel's first program in the data file. */
    private String category(Data.Channel c) {
        for (Data.Program p : data.programs) {
            if (p.channel() == c.id() && p.category() != null) return p.category();
        }
        return "TV";
    }
}
