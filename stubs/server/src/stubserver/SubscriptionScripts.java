/* Backend stand-in: the vendor card, subscriptions, live streams and offer checkout. */
package stubserver;

import static stubserver.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SubscriptionScripts {
    private static final long MINUTE = 60000L;

    static void register(Map<String, StubServer.Script> scripts) {
        scripts.put("contact-us.php", SubscriptionScripts::contactUs);
        scripts.put("subscription.php", r -> {
            JsonArray plans = st().table("plans");
            return obj("status", plans.size() > 0 ? "1" : "0", "msg", plans.size() > 0 ? "Subscription plan" : "No plan", "data",
                    plans.size() > 0 ? plans.get(0) : new JsonObject());
        });
        scripts.put("subscription-order.php", SubscriptionScripts::subscriptionOrder);
        scripts.put("subscription-cancel.php", SubscriptionScripts::subscriptionCancel);
        scripts.put("subscription-user-history.php", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject s : st().where("subscriptions", "manage_id", r.p("manage_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("sdate", s.get("sdate").getAsString());
                o.addProperty("edate", s.get("edate").getAsString());
                data.add(o);
            }
            return obj("status", data.size() > 0 ? "1" : "0", "msg", data.size() > 0 ? "Subscription history" : "No Data", "data", data);
        });
        scripts.put("offer-process.php", SubscriptionScripts::offerProcess);
        scripts.put("streaming.php", SubscriptionScripts::streaming);
        scripts.put("streaming-order.php", SubscriptionScripts::streamingOrder);
        scripts.put("streaming-order-detail.php", SubscriptionScripts::streamingOrderDetail);
        scripts.put("streaming-order-detail-single.php", SubscriptionScripts::streamingOrderSingle);
        scripts.put("streaming-order-detail-single-pdf.php", SubscriptionScripts::streamingOrderPdf);
    }

    private static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    /** The account's subscription that runs today and is not cancelled, or null. */
    private static JsonObject activeSubscription(String manageId) {
        for (JsonObject s : st().where("subscriptions", "manage_id", manageId)) {
            if (s(s, "status").equals("active") && s(s, "edate").compareTo(today("yyyy-MM-dd")) >= 0) return s;
        }
        return null;
    }

    /** The vendor card plus the account's subscription flags (1 = show the trial card; subscribed; nothing to cancel). */
    private static Object contactUs(StubServer.Req r) {
        JsonObject card = st().data.has("vendor") ? st().data.getAsJsonObject("vendor").deepCopy() : new JsonObject();
        card.remove("seminar_notice");
        boolean active = activeSubscription(r.p("manage_id")) != null;
        card.addProperty("subscrib", active ? 1 : 0);
        card.addProperty("cancelsubscrib", active ? 0 : 1);
        return ok("Contact us", "contactus", card);
    }

    private static Object subscriptionOrder(StubServer.Req r) {
        String id = r.p("manage_id");
        JsonObject plan = st().find("plans", "plan_id", r.p("plan_id"));
        if (st().find("accounts", "manage_id", id) == null) return fail("Unknown account");
        if (plan == null) return fail("Unknown plan");
        if (activeSubscription(id) != null) return fail("You are already subscribed");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, (int) num(s(plan, "plan_days")));
        JsonObject row = new JsonObject();
        row.addProperty("id", st().nextId("subscriptions"));
        row.addProperty("manage_id", id);
        row.addProperty("plan_id", s(plan, "plan_id"));
        row.addProperty("order_id", r.p("order_id"));
        row.addProperty("amount", s(plan, "plan_amount"));
        row.addProperty("sdate", today("yyyy-MM-dd"));
        row.addProperty("edate", fmt("yyyy-MM-dd", end.getTime()));
        row.addProperty("status", "active");
        st().table("subscriptions").add(row);
        return ok("You are subscribed till " + fmt("dd-MM-yyyy", end.getTime()), "data", row);
    }

    /** Cancelling ends the running period today. */
    private static Object subscriptionCancel(StubServer.Req r) {
        JsonObject sub = activeSubscription(r.p("manage_id"));
        if (sub == null) return fail("No active subscription to cancel");
        sub.addProperty("status", "cancelled");
        sub.addProperty("edate", today("yyyy-MM-dd"));
        return ok("Your subscription is cancelled");
    }

    /** Offer rows by offer_count, as offer.php lists them, with "purchase" = "1" for those this account has taken. */
    private static JsonArray offersFor(String manageId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st().table("offers")) rows.add(e.getAsJsonObject().deepCopy());
        rows.sort((a, b) -> Double.compare(num(s(a, "offer_count")), num(s(b, "offer_count"))));
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            for (JsonObject t : st().where("offer_orders", "manage_id", manageId)) {
                if (s(t, "offer_id").equals(s(o, "offer_id"))) o.addProperty("purchase", "1");
            }
            out.add(o);
        }
        return out;
    }

    private static Object offerProcess(StubServer.Req r) {
        String id = r.p("manage_id");
        JsonObject offer = st().find("offers", "offer_id", r.p("offer_id"));
        if (st().find("accounts", "manage_id", id) == null) return fail("Unknown account");
        if (offer == null) return fail("Offer not found");
        for (JsonObject t : st().where("offer_orders", "manage_id", id)) {
            if (s(t, "offer_id").equals(s(offer, "offer_id"))) return fail("You have already taken this offer");
        }
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, (int) num(s(offer, "offer_day")));
        JsonObject row = new JsonObject();
        row.addProperty("id", st().nextId("offer_orders"));
        row.addProperty("manage_id", id);
        row.addProperty("offer_id", s(offer, "offer_id"));
        row.addProperty("offer_amount", s(offer, "offer_amount"));
        row.addProperty("order_id", r.p("order_id"));
        row.addProperty("date", today("yyyy-MM-dd"));
        row.addProperty("edate", fmt("yyyy-MM-dd", end.getTime()));
        st().table("offer_orders").add(row);
        return ok("Offer activated till " + fmt("dd-MM-yyyy", end.getTime()), "data", offersFor(id));
    }

    /** Stream rows get absolute start and end times (ms) from their minute offsets on first use. */
    private static List<JsonObject> streams() {
        long base = System.currentTimeMillis() / MINUTE * MINUTE;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st().table("streams")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("start_ms")) {
                long start = base + o.get("start_offset_min").getAsLong() * MINUTE;
                o.addProperty("start_ms", start);
                o.addProperty("end_ms", start + o.get("duration_min").getAsLong() * MINUTE);
            }
            out.add(o);
        }
        out.sort((a, b) -> Long.compare(a.get("start_ms").getAsLong(), b.get("start_ms").getAsLong()));
        return out;
    }

    private static JsonObject streamOrder(String manageId, String streamingId) {
        for (JsonObject t : st().where("stream_orders", "manage_id", manageId)) {
            if (s(t, "streaming_id").equals(streamingId)) return t;
        }
        return null;
    }

    /** Streams running now or starting within a day are "live", later ones "coming"; ended ones are left out. */
    private static Object streaming(StubServer.Req r) {
        long now = System.currentTimeMillis();
        String current = fmt("yyyy-MM-dd HH:mm:ss", new Date(now));
        JsonArray live = new JsonArray(), coming = new JsonArray();
        for (JsonObject o : streams()) {
            long start = o.get("start_ms").getAsLong(), end = o.get("end_ms").getAsLong();
            if (end <= now) continue;
            boolean booked = streamOrder(r.p("manage_id"), s(o, "streaming_id")) != null;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"streaming_id", "streaming_name", "artist_name", "streaming_des",
                    "streaming_price", "streaming_thumbnail"}) row.addProperty(k, s(o, k));
            row.addProperty("streaming_url", booked ? s(o, "streaming_url") : "");
            row.addProperty("streaming_sdate", fmt("yyyy-MM-dd", new Date(start)));
            row.addProperty("streaming_edate", fmt("yyyy-MM-dd", new Date(end)));
            row.addProperty("streaming_start_time", fmt("hh:mm a", new Date(start)));
            row.addProperty("streaming_time", fmt("yyyy-MM-dd HH:mm:ss", new Date(start)));
            row.addProperty("current_time", current);
            row.addProperty("total_view", String.valueOf(st().where("stream_orders", "streaming_id", s(o, "streaming_id")).size()));
            row.addProperty("button", booked ? "play" : "Book Now");
            (start <= now + 24 * 60 * MINUTE ? live : coming).add(row);
        }
        JsonObject out = obj("status", live.size() + coming.size() > 0 ? "1" : "0",
                "msg", live.size() + coming.size() > 0 ? "Streaming" : "No streams", "live", live);
        out.add("coming", coming);
        out.addProperty("current_time", current);
        return out;
    }

    private static Object streamingOrder(StubServer.Req r) {
        String id = r.p("manage_id"), sid = r.p("streaming_id");
        JsonObject stream = null;
        for (JsonObject o : streams()) if (s(o, "streaming_id").equals(sid)) stream = o;
        if (st().find("accounts", "manage_id", id) == null) return fail("Unknown account");
        if (stream == null || stream.get("end_ms").getAsLong() <= System.currentTimeMillis())
            return fail("This stream is not available");
        if (streamOrder(id, sid) != null) return fail("You have already booked this stream");
        String no = st().nextId("stream_orders");
        JsonObject row = new JsonObject();
        row.addProperty("id", no);
        row.addProperty("streaming_order_no", "S" + (1000 + Long.parseLong(no)));
        row.addProperty("manage_id", id);
        row.addProperty("streaming_id", sid);
        row.addProperty("streaming_price", s(stream, "streaming_price"));
        row.addProperty("order_id", r.p("order_id"));
        row.addProperty("streaming_order_date", fmt("dd-MM-yyyy", new Date()));
        st().table("stream_orders").add(row);
        JsonObject out = ok("Your stream is booked");
        out.addProperty("streaming_order_no", s(row, "streaming_order_no"));
        return out;
    }

    private static Object streamingOrderDetail(StubServer.Req r) {
        JsonObject acc = st().find("accounts", "manage_id", r.p("manage_id"));
        JsonArray data = new JsonArray();
        for (JsonObject t : st().where("stream_orders", "manage_id", r.p("manage_id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("order_no", s(t, "streaming_order_no"));
            o.addProperty("order_date", s(t, "streaming_order_date"));
            o.addProperty("manage_name", s(acc, "manage_name"));
            o.addProperty("manage_code", s(acc, "manage_code"));
            o.addProperty("streaming_price", s(t, "streaming_price"));
            data.add(o);
        }
        return obj("status", data.size() > 0 ? "1" : "0", "msg", data.size() > 0 ? "Seminar orders" : "No Data", "data", data);
    }

    /** One order of the account joined with its stream, or null. */
    private static JsonObject orderDetail(StubServer.Req r) {
        JsonObject t = st().find("stream_orders", "streaming_order_no", r.p("streaming_order_no"));
        if (t == null || !s(t, "manage_id").equals(r.p("manage_id"))) return null;
        for (JsonObject o : streams()) {
            if (!s(o, "streaming_id").equals(s(t, "streaming_id"))) continue;
            JsonObject d = new JsonObject();
            for (String k : new String[]{"streaming_order_no", "streaming_order_date", "streaming_price"}) d.addProperty(k, s(t, k));
            for (String k : new String[]{"streaming_thumbnail", "streaming_name", "artist_name"}) d.addProperty(k, s(o, k));
            d.addProperty("streaming_exp_date", fmt("dd-MM-yyyy", new Date(o.get("end_ms").getAsLong())));
            return d;
        }
        return null;
    }

    private static Object streamingOrderSingle(StubServer.Req r) {
        JsonObject d = orderDetail(r);
        if (d == null) return fail("Order not found");
        JsonObject out = ok("Seminar order", "order_amount", d);
        out.addProperty("notice", s(st().data.getAsJsonObject("vendor"), "seminar_notice"));
        return out;
    }

    private static Object streamingOrderPdf(StubServer.Req r) {
        JsonObject d = orderDetail(r);
        if (d == null) return "<html><body><p>Order not found</p></body></html>";
        JsonObject v = st().data.getAsJsonObject("vendor");
        JsonObject acc = st().find("accounts", "manage_id", r.p("manage_id"));
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"font-family:sans-serif\">"
                + "<h3>" + esc(s(v, "vendor_title")) + "</h3><p>Seminar order " + esc(s(d, "streaming_order_no"))
                + "<br>Date " + esc(s(d, "streaming_order_date")) + "<br>Customer " + esc(s(acc, "manage_name"))
                + " (" + esc(s(acc, "manage_code")) + ")</p><table border=\"1\" cellpadding=\"4\" style=\"border-collapse:collapse\">"
                + "<tr><th>Seminar</th><th>Artist</th><th>Valid till</th><th>Price (Rs.)</th></tr><tr><td>"
                + esc(s(d, "streaming_name")) + "</td><td>" + esc(s(d, "artist_name")) + "</td><td>"
                + esc(s(d, "streaming_exp_date")) + "</td><td>" + esc(s(d, "streaming_price")) + "</td></tr></table>"
                + "<p>" + esc(s(v, "seminar_notice")) + "</p></body></html>";
    }
}
