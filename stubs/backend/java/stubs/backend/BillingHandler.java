// Part of the backend stand-in for local runs and tests: ODP billing (movie orders, history, access).
package stubs.backend;

import java.util.List;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * Movie rental: an order is recorded (POST /rest/movie/order), the PIN checked against the user's
 * (POST /rest/users/validatepin), and the confirmation refused while billing answers unpaid
 * (Backend.billingPaid, false unless a test sets it). Access to a rental movie needs a paid order
 * within the movie's rental hours; subscription movies are always accessible.
 */
final class BillingHandler {

    private final Data data;
    private final Backend backend;

    private BillingHandler(Data data, Backend backend) {
        this.data = data;
        this.backend = backend;
    }

    static void register(Router router, Data data, Backend backend) {
        BillingHandler h = new BillingHandler(data, backend);
        router.get("/rest/billing/history", h::history);
        router.get("/rest/users/movieaccess", h::movieAccess);
        router.post("/rest/movie/order", h::order);
        router.post("/rest/users/validatepin", h::validatePin);
        router.put("/rest/movie/order_confirm/order_id/{id}", h::confirm);
    }

    /** GET /rest/billing/history: the user's orders, newest first, as [{id, title, timestamp, movie}]. */
    private Reply history(Call call) {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return auth.error();
        List<Object> out = Json.list();
        for (Backend.Order o : backend.orders(auth.user().username())) {
            Data.Movie m = data.movie(o.movieId());
            if (m == null) continue;
            out.add(0, Json.obj("id", Long.parseLong(o.id()), "title", m.title(), "timestamp", Json.odpTime(o.createdMillis()),
                    "movie", AssetHandler.movieJson(m, call.baseUrl())));
        }
        return Reply.json(out);
    }

    /** GET /rest/users/movieaccess?movie_id: {access, expiresinsec}. */
    private Reply movieAccess(Call call) {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return auth.error();
        Data.Movie m = data.movie(call.query("movie_id"));
        if (m == null) return OdpHandler.odpError(404, 1004, "Unknown movie");
        if (!"rental".equals(m.offer())) return Reply.json(Json.obj("access", true, "expiresinsec", 0));
        long left = 0;
        for (Backend.Order o : backend.orders(auth.user().username())) {
            if (!o.paid() || !o.movieId().equals(m.id())) continue;
            left = Math.max(left, (o.createdMillis() + m.rentalHours() * 3_600_000L - System.currentTimeMillis()) / 1000);
        }
        return Reply.json(Json.obj("access", left > 0, "expiresinsec", Math.max(0, left)));
    }

    /** POST /rest/movie/order, body movie_id=..&reference_id=..: records an unpaid order, {orderid}. */
    private Reply order(Call call) throws Exception {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return auth.error();
        Data.Movie m = data.movie(call.param("movie_id"));
        if (m == null || !"rental".equals(m.offer())) return OdpHandler.odpError(400, 1001, "Movie can not be rented");
        Backend.Order o = backend.addOrder(auth.user().username(), m.id(), System.currentTimeMillis());
        return Reply.json(Json.obj("orderid", o.id()));
    }

    /** POST /rest/users/validatepin, body pin=..&type=purchase: 200 when the pin is the user's. */
    private Reply validatePin(Call call) throws Exception {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return auth.error();
        String pin = call.param("pin");
        if (pin == null || !pin.equals(auth.user().pin())) return OdpHandler.odpError(400, 1040, "Wrong PIN");
        return Reply.json(Json.obj("status", "ok"));
    }

    /** PUT /rest/movie/order_confirm/order_id/{id}: refused (402) while billing answers unpaid. */
    private Reply confirm(Call call) {
        OdpHandler.Auth auth = OdpHandler.auth(backend, call);
        if (auth.error() != null) return auth.error();
        Backend.Order o = backend.order(auth.user().username(), call.pathParam("id"));
        if (o == null) return OdpHandler.odpError(404, 1004, "Unknown order");
        if (!backend.billingPaid) return OdpHandler.odpError(402, 1050, "Payment not completed");
        backend.markPaid(o);
        Data.Movie m = data.movie(o.movieId());
        return Reply.json(Json.obj("expires", Json.odpTime(o.createdMillis() + m.rentalHours() * 3_600_000L)));
    }
}
