// Part of the backend stand-in for local runs and tests: the channel-shop API (lids) and the web channel shop page.
package stubs.backend;

import java.util.List;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The user's subscriptions (lids) at a dealer, and the web shop's page, which only shows the
 * parameters it was opened with (no order can be placed here).
 */
final class ChannelShopHandler {

    private ChannelShopHandler() {}

    static void register(Router router, Data data, Backend backend) {
        router.get("/channelshop/v1/lids", call -> lids(call, backend));
        router.get("/", ChannelShopHandler::shopPage);
    }

    /** One lid per household; a legacy customer's subscription cannot be downgraded on the web. */
    private static Reply lids(Call call, Backend backend) {
        Backend.Session session = call.accessToken() == null ? null : backend.session(call.accessToken());
        if (session == null || session.expired()) return Reply.json(401, Json.obj("errorMessage", "Invalid token"));
        Data.User user = session.user();
        return Reply.json(List.of(Json.obj("subscriptionId", user.householdId(), "groupId", call.query("dealerCode"),
                "productName", "TV", "canDowngradeSubscription", !user.legacy())));
    }

    private static Reply shopPage(Call call) {
        StringBuilder html = new StringBuilder("<html><body><h1>Channel shop</h1><ul>");
        for (String name : new String[] {"dealerCode", "tv", "downgrade", "returnUrl"}) {
            String value = call.query(name);
            if (value != null) html.append("<li>").append(name).append(": ").append(value.replace("<", "&lt;")).append("</li>");
        }
        return Reply.html(200, html.append("</ul></body></html>").toString());
    }
}
