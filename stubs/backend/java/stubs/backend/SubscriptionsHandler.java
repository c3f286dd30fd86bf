// Part of the backend stand-in for local runs and tests: the TV subscriptions service.
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The TV subscriptions of the token's user, from the data file (each a service id the app sends
 * back in x-service-id).
 */
final class SubscriptionsHandler {

    private SubscriptionsHandler() {}

    static void register(Router router, Data data, Backend backend) {
        router.get("/v1/subscriptions-info", call -> subscriptions(call, backend));
    }

    private static Reply subscriptions(Call call, Backend backend) {
        Backend.Session session = call.accessToken() == null ? null : backend.session(call.accessToken());
        if (session == null || session.expired()) return Reply.json(401, Json.obj("errorMessage", "Invalid token"));
        List<Object> subscriptions = new ArrayList<>();
        List<Data.TvSubscription> own = session.user().tvSubscriptions();
        if (own != null) {
            for (Data.TvSubscription s : own) {
                subscriptions.add(Json.obj("serviceId", s.serviceId(), "product", s.product(), "label", s.label()));
            }
        }
        return Reply.json(Json.obj("subscriptions", subscriptions));
    }
}
