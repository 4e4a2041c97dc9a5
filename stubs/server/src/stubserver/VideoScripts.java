/*
 * Backend stand-in: artists and their videos, views, comments, play reports, the video cart's orders with
 * offer discount and wallet use, referral commission on videos, offers, and the payment gateway's checksum
 * script. Not the real backend. Video images are bare file names (the app prefixes its hp_video/ folder);
 * offer images are full URLs (the app loads them as given).
 */
package stubserver;

import static stubserver.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class VideoScripts {
    private static final String HLS = "https://video-service.example/hls/";

    static void register(Map<String, StubServer.Script> s) {
        s.put("all-video.php", VideoScripts::allVideo);
        s.put("top-ten-video.php", r -> list("top_ten_video", sorted(v -> true, byViews(), 10), r));
        s.put("latest-video.php", r -> list("latest_video", sorted(v -> true, byDate(), 10), r));
        s.put("delay-live-video.php", r -> list("latest_video", sorted(v -> "1".equals(s(v, "video_live")), byDate(), 99), r));
        s.put("video-play.php", VideoScripts::videoPlay);
        s.put("artist-video.php", r -> artistVideos(r, true));
        s.put("artist-video-all.php", r -> artistVideos(r, false));
        s.put("free-video-status.php", VideoScripts::playReport);
        s.put("artist-video-play.php", VideoScripts::playReport);
        s.put("artist-video-comment-post.php", VideoScripts::commentPost);
        s.put("artist-video-comment-history.php", r -> {
            List<JsonObject> c = comments(r.p("video_id"));
            return c.isEmpty() ? fail("No comment yet") : with(ok("Comments"), "data", rows(c));
        });
        s.put("video-wallet.php", r -> with(ok("Wallet"), "wallet", new JsonPrimitive(round(AccountScripts.walletBalance(st(), r.p("manage_id"))))));
        s.put("video-order.php", VideoScripts::order);
        s.put("video-order-list.php", VideoScripts::orderList);
        s.put("video-order-detail.php", VideoScripts::orderDetail);
        s.put("video-order-detail-pdf.php", VideoScripts::orderHtml);
        s.put("video-notice.php", VideoScripts::notice);
        s.put("video-wallet-use.php", VideoScripts::walletUse);
        s.put("video-referral-commission.php", VideoScripts::referral);
        s.put("offer.php", r -> {
            List<JsonObject> o = new ArrayList<>();
            for (JsonObject x : offers()) {
                JsonObject c = x.deepCopy(); // "purchase": "1" once the account took the offer (offer-process.php)
                if (st().where("offer_orders", "manage_id", r.p("manage_id")).stream().anyMatch(t -> s(t, "offer_id").equals(s(x, "offer_id"))))
                    c.addProperty("purchase", "1");
                o.add(c);
            }
            return o.isEmpty() ? fail("No offer") : with(ok("Offers"), "data", rows(o));
        });
        s.put("generateChecksum.php", VideoScripts::checksum);
    }

    // ---- common shapes and helpers ----

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** The rows, or the text the app tests for when there are none. */
    private static JsonElement rowsOr(List<JsonObject> list, String none) {
        return list.isEmpty() ? new JsonPrimitive(none) : rows(list);
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static List<JsonObject> table(String name) {
        List<JsonObject> out = new ArrayList<>();
        st().table(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject add(String table, JsonObject row) {
        row.addProperty("id", Long.parseLong(st().nextId(table)));
        st().table(table).add(row);
        return row;
    }

    private static JsonObject settings() {
        JsonElement e = st().data.get("video_settings");
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    // ---- videos ----

    private static JsonObject video(String id) {
        return id.isEmpty() ? null : st().find("videos", "video_id", id);
    }

    private static String artistName(JsonObject v) {
        return s(st().find("artists", "artist_id", s(v, "artist_id")), "artist_name");
    }

    private static boolean free(JsonObject v) {
        return "0".equals(s(v, "video_type"));
    }

    /** Orders of the account still valid today hold the video. */
    private static boolean bought(String manageId, String videoId) {
        for (JsonObject o : st().where("video_orders", "manage_id", manageId))
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (s(it, "video_id").equals(videoId) && s(it, "video_expire_date").compareTo(today("yyyy-MM-dd")) >= 0) return true;
            }
        return false;
    }

    private static boolean watched(String manageId, String videoId) {
        return st().where("video_plays", "manage_id", manageId).stream().anyMatch(p -> s(p, "video_id").equals(videoId));
    }

    private static Comparator<JsonObject> byViews() {
        return Comparator.comparingDouble((JsonObject v) -> num(s(v, "totalview"))).reversed();
    }

    private static Comparator<JsonObject> byDate() {
        return Comparator.comparing((JsonObject v) -> s(v, "video_date")).reversed();
    }

    private static List<JsonObject> sorted(Predicate<JsonObject> keep, Comparator<JsonObject> order, int max) {
        return table("videos").stream().filter(keep).sorted(order).limit(max).collect(Collectors.toList());
    }

    /** One video as every list and the detail read it (each caller picks its keys). */
    private static JsonObject card(JsonObject v, String manageId) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"video_id", "video_name", "video_desc", "video_type", "video_price", "video_day",
                "video_duration", "video_thumbnail", "video_banner"})
            c.addProperty(k, s(v, k));
        c.addProperty("artist_name", artistName(v));
        int views = (int) num(s(v, "totalview"));
        c.addProperty("totalview", views);
        c.addProperty("total_view", String.valueOf(views));
        boolean open = free(v) || bought(manageId, s(v, "video_id"));
        String url = HLS + s(v, "video_id") + (open ? "" : "-preview") + ".m3u8";
        c.addProperty("video", url);
        c.addProperty("video_url", url);
        c.addProperty("option", open ? "Play" : "Add to cart");
        c.addProperty("button", open ? "Play" : "Add to cart");
        return c;
    }

    private static List<JsonObject> cards(List<JsonObject> videos, String manageId) {
        return videos.stream().map(v -> card(v, manageId)).collect(Collectors.toList());
    }

    private static JsonObject list(String key, List<JsonObject> videos, StubServer.Req r) {
        return with(ok("Videos"), key, rows(cards(videos, r.p("manage_id"))));
    }

    /** type 0 artist search, 1 all, 2 latest first, 3 recorded live, 4 the account's own (bought / watched free). */
    private static Object allVideo(StubServer.Req r) {
        String type = r.p("type"), artist = r.p("artist").toLowerCase(Locale.ROOT), mid = r.p("manage_id");
        Predicate<JsonObject> keep = v -> true;
        if (type.equals("3")) keep = v -> "1".equals(s(v, "video_live"));
        if (type.equals("4")) keep = v -> free(v) ? watched(mid, s(v, "video_id")) : bought(mid, s(v, "video_id"));
        if (!artist.isEmpty() && !artist.equals("null")) keep = keep.and(v -> artistName(v).toLowerCase(Locale.ROOT).contains(artist));
        List<JsonObject> vs = sorted(keep, type.equals("2") ? byDate() : Comparator.comparingDouble((JsonObject v) -> num(s(v, "video_id"))), 999);
        JsonObject out = ok("Videos");
        out.add("paid_video", rowsOr(cards(vs.stream().filter(v -> !free(v)).collect(Collectors.toList()), mid), "No video"));
        out.add("free_video", rowsOr(cards(vs.stream().filter(VideoScripts::free).collect(Collectors.toList()), mid), "No video"));
        return out;
    }

    private static Object artistVideos(StubServer.Req r, boolean oneArtist) {
        String artistId = r.p("artist_id"), mid = r.p("manage_id");
        if (oneArtist && st().find("artists", "artist_id", artistId) == null) return fail("Artist not found");
        List<JsonObject> vs = sorted(v -> !oneArtist || s(v, "artist_id").equals(artistId), byDate(), 999);
        JsonObject out = ok("Videos");
        out.add("artist_paid_video", rowsOr(cards(vs.stream().filter(v -> !free(v)).collect(Collectors.toList()), mid), "No video"));
        out.add("artist_free_video", rowsOr(cards(vs.stream().filter(VideoScripts::free).collect(Collectors.toList()), mid), "No video"));
        return out;
    }

    /** The detail page: counts a view, then the video, the artist's other videos and the comments. */
    private static Object videoPlay(StubServer.Req r) {
        JsonObject v = video(r.p("video_id"));
        if (v == null) return fail("Video not found");
        v.addProperty("totalview", (int) num(s(v, "totalview")) + 1);
        String mid = r.p("manage_id");
        JsonObject out = ok("Video");
        out.add("play", rows(List.of(card(v, mid))));
        out.add("artist_videos", rows(cards(sorted(o -> s(o, "artist_id").equals(s(v, "artist_id"))
                && o != v, byDate(), 99), mid)));
        out.add("comments", rowsOr(comments(s(v, "video_id")), "0"));
        return out;
    }

    /** Start (video_streaming=0) and completion (1) reports of the players. */
    private static Object playReport(StubServer.Req r) {
        JsonObject v = video(r.p("video_id"));
        String streaming = r.p("video_streaming");
        if (v == null) return fail("Video not found");
        if (!streaming.equals("0") && !streaming.equals("1")) return fail("Unknown report");
        JsonObject row = new JsonObject();
        row.addProperty("manage_id", r.p("manage_id"));
        row.addProperty("device_id", r.p("device_id"));
        row.addProperty("video_id", s(v, "video_id"));
        row.addProperty("video_streaming", streaming);
        row.addProperty("date", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        add("video_plays", row);
        return ok(streaming.equals("0") ? "Playing " + s(v, "video_name") : "You have watched " + s(v, "video_name"));
    }

    // ---- comments ----

    private static List<JsonObject> comments(String videoId) {
        List<JsonObject> c = st().where("video_comments", "video_id", videoId);
        c.sort(Comparator.comparingDouble((JsonObject o) -> num(s(o, "id"))).reversed());
        return c;
    }

    private static Object commentPost(StubServer.Req r) {
        JsonObject v = video(r.p("video_id")), acc = account(r.p("manage_id"));
        if (v == null) return fail("Video not found");
        if (acc == null) return fail("Account not found");
        if (r.p("video_comment").isEmpty()) return fail("You need to write your comment");
        JsonObject c = new JsonObject();
        c.addProperty("video_id", s(v, "video_id"));
        c.addProperty("manage_id", s(acc, "manage_id"));
        c.addProperty("manage_name", s(acc, "manage_name"));
        c.addProperty("manage_logo", s(acc, "manage_logo"));
        c.addProperty("video_comment", r.p("video_comment"));
        c.addProperty("video_comment_date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)));
        add("video_comments", c);
        return ok("Your comment is posted");
    }

    // ---- offers and orders ----

    private static List<JsonObject> offers() {
        List<JsonObject> o = table("offers");
        o.sort(Comparator.comparingDouble(x -> num(s(x, "offer_count"))));
        return o;
    }

    /** The tier the app applies too: the offer with the largest offer_count not above the number of videos. */
    private static JsonObject tier(int count) {
        JsonObject best = null;
        for (JsonObject o : offers()) if (num(s(o, "offer_count")) <= count) best = o;
        return best;
    }

    private static Object order(StubServer.Req r) {
        String mid = r.p("manage_id");
        if (account(mid) == null) return fail("Account not found");
        List<JsonObject> vs = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.p("video_id")).getAsJsonArray()) {
                JsonObject v = video(e.getAsString());
                if (v == null) return fail("Video " + e.getAsString() + " not found");
                if (free(v)) return fail(s(v, "video_name") + " is free to watch");
                if (vs.contains(v)) return fail(s(v, "video_name") + " is twice in the cart");
                if (bought(mid, s(v, "video_id"))) return fail(s(v, "video_name") + " is already purchased");
                vs.add(v);
            }
        } catch (RuntimeException e) {
            return fail("No video in the order");
        }
        if (vs.isEmpty()) return fail("Your cart is empty");
        double total = round(vs.stream().mapToDouble(v -> num(s(v, "video_price"))).sum());
        JsonObject t = tier(vs.size());
        double pct = num(s(t, "offer_discount")), discount = round(total * pct / 100);
        double offered = 0;
        try {
            offered = Double.parseDouble(r.p("wallet_amount"));
        } catch (NumberFormatException ignored) {
        }
        double wallet = round(Math.max(0, Math.min(Math.min(offered, AccountScripts.walletBalance(st(), mid)), total - discount)));
        JsonObject o = new JsonObject();
        o.addProperty("manage_id", mid);
        o.addProperty("device_id", r.p("device_id"));
        o.addProperty("video_purchase_date", today("yyyy-MM-dd"));
        o.addProperty("grand_total", total);
        o.addProperty("discount_percent", pct);
        o.addProperty("discount", discount);
        o.addProperty("wallet_amount", wallet);
        o.addProperty("net_amt", round(total - discount - wallet));
        JsonArray items = new JsonArray();
        for (JsonObject v : vs) {
            JsonObject it = new JsonObject();
            it.addProperty("video_id", s(v, "video_id"));
            it.addProperty("video_price", s(v, "video_price"));
            it.addProperty("video_day", s(v, "video_day"));
            it.addProperty("video_expire_date", LocalDate.now().plusDays((long) num(s(v, "video_day"))).toString());
            items.add(it);
        }
        o.add("items", items);
        add("video_orders", o);
        String no = "VO" + (1000 + o.get("id").getAsLong());
        o.addProperty("video_order_no", no);
        if (wallet > 0) {
            JsonObject use = new JsonObject();
            use.addProperty("manage_id", mid);
            use.addProperty("amount", wallet);
            use.addProperty("kind", "video");
            use.addProperty("order_no", no);
            use.addProperty("date", today("yyyy-MM-dd"));
            add("wallet_uses", use);
        }
        return ok("Your order " + no + " is placed");
    }

    /** An order's value after the offer discount (what the list, and the referral commission, count). */
    private static double value(JsonObject o) {
        return round(num(s(o, "grand_total")) - num(s(o, "discount")));
    }

    private static List<JsonObject> orders(String manageId) {
        List<JsonObject> o = st().where("video_orders", "manage_id", manageId);
        o.sort(Comparator.comparingDouble((JsonObject x) -> num(s(x, "id"))).reversed());
        return o;
    }

    private static JsonObject billRow(JsonObject order, JsonObject buyer, String amountKey, double amount) {
        JsonObject b = new JsonObject();
        b.addProperty("video_order_no", s(order, "video_order_no"));
        b.addProperty("video_purchase_date", s(order, "video_purchase_date"));
        b.addProperty("manage_name", s(buyer, "manage_name"));
        b.addProperty("manage_code", s(buyer, "manage_code"));
        b.addProperty(amountKey, money(amount));
        return b;
    }

    private static Object orderList(StubServer.Req r) {
        JsonObject acc = account(r.p("manage_id"));
        List<JsonObject> out = orders(r.p("manage_id")).stream().map(o -> billRow(o, acc, "total", value(o))).collect(Collectors.toList());
        return with(ok("Orders"), "video_bill", rowsOr(out, "No Data"));
    }

    private static JsonObject findOrder(StubServer.Req r) {
        JsonObject o = st().find("video_orders", "video_order_no", r.p("video_order_no"));
        return o == null || (!r.p("manage_id").isEmpty() && !s(o, "manage_id").equals(r.p("manage_id"))) ? null : o;
    }

    private static List<JsonObject> orderItems(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), v = video(s(it, "video_id")), d = new JsonObject();
            d.addProperty("video_id", s(it, "video_id"));
            d.addProperty("video_thumbnail", s(v, "video_thumbnail"));
            d.addProperty("video_name", s(v, "video_name"));
            d.addProperty("artist_name", artistName(v));
            d.addProperty("video_price", s(it, "video_price"));
            d.addProperty("video_expire_date", s(it, "video_expire_date"));
            out.add(d);
        }
        return out;
    }

    private static Object orderDetail(StubServer.Req r) {
        JsonObject o = findOrder(r);
        if (o == null) return with(fail("Order not found"), "video_bill_details", new JsonPrimitive("No Data"));
        List<JsonObject> items = orderItems(o);
        JsonObject a = new JsonObject();
        a.addProperty("video_order_no", s(o, "video_order_no"));
        a.addProperty("video_purchase_date", s(o, "video_purchase_date"));
        for (String k : new String[]{"grand_total", "discount", "wallet_amount", "net_amt"}) a.addProperty(k, money(num(s(o, k))));
        a.addProperty("video_id", items.stream().map(i -> s(i, "video_id")).collect(Collectors.joining(",")));
        return with(with(ok("Order"), "video_bill_details", rows(items)), "order_amount", a);
    }

    /** The invoice preview: one order as an HTML page. */
    private static Object orderHtml(StubServer.Req r) {
        JsonObject o = findOrder(r);
        if (o == null) return "<html><body><h3>Order not found</h3></body></html>";
        JsonObject acc = account(s(o, "manage_id"));
        StringBuilder h = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Invoice ")
                .append(esc(s(o, "video_order_no"))).append("</title></head><body><h2>Invoice</h2><p>Order no. ")
                .append(esc(s(o, "video_order_no"))).append("<br>Date ").append(esc(s(o, "video_purchase_date")))
                .append("<br>").append(esc(s(acc, "manage_name"))).append(" (User Code ").append(esc(s(acc, "manage_code")))
                .append(")</p><table border=\"1\" cellpadding=\"4\"><tr><th>Video</th><th>Artist</th><th>Price (Rs.)</th><th>Valid till</th></tr>");
        for (JsonObject i : orderItems(o))
            h.append("<tr><td>").append(esc(s(i, "video_name"))).append("</td><td>").append(esc(s(i, "artist_name")))
                    .append("</td><td>").append(money(num(s(i, "video_price")))).append("</td><td>").append(esc(s(i, "video_expire_date")))
                    .append("</td></tr>");
        return h.append("</table><p>Total ").append(money(num(s(o, "grand_total")))).append("<br>Discount (")
                .append(money(num(s(o, "discount_percent")))).append("%) ").append(money(num(s(o, "discount")))).append("<br>Wallet ")
                .append(money(num(s(o, "wallet_amount")))).append("<br><b>Net amount ").append(money(num(s(o, "net_amt"))))
                .append("</b></p></body></html>").toString();
    }

    /** The cart's (or an order's) notice: the offer tier reached, the next one, and how long videos stay playable. */
    private static Object notice(StubServer.Req r) {
        JsonObject o = findOrder(r);
        if (o != null) {
            String till = orderItems(o).stream().map(i -> s(i, "video_expire_date")).max(String::compareTo).orElse("");
            return with(ok("Notice"), "notice", new JsonPrimitive("Offer discount of " + money(num(s(o, "discount_percent")))
                    + "% applied on " + o.getAsJsonArray("items").size() + " video(s). Watch them till " + till + "."));
        }
        int n;
        try {
            n = Integer.parseInt(r.p("video_count"));
        } catch (NumberFormatException e) {
            return fail("No notice");
        }
        List<String> parts = new ArrayList<>();
        JsonObject now = tier(n), v = video(r.p("video_id"));
        if (now != null) parts.add("You get " + s(now, "offer_discount") + "% off on " + n + " video(s).");
        offers().stream().filter(x -> num(s(x, "offer_count")) > n).findFirst().ifPresent(x -> parts.add("Add "
                + ((int) num(s(x, "offer_count")) - n) + " more video(s) to get " + s(x, "offer_discount") + "% off."));
        if (v != null && !free(v)) parts.add(s(v, "video_name") + " stays playable for " + s(v, "video_day") + " days after purchase.");
        return parts.isEmpty() ? fail("No notice") : with(ok("Notice"), "notice", new JsonPrimitive(String.join(" ", parts)));
    }

    private static Object walletUse(StubServer.Req r) {
        JsonObject acc = account(r.p("manage_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st().where("wallet_uses", "manage_id", r.p("manage_id"))) {
            if (!"video".equals(s(u, "kind"))) continue;
            JsonObject b = billRow(new JsonObject(), acc, "wallet_use", num(s(u, "amount")));
            b.addProperty("video_order_no", s(u, "order_no"));
            b.addProperty("video_purchase_date", s(u, "date"));
            out.add(0, b);
        }
        return out.isEmpty() ? fail("No wallet use on videos") : with(ok("Wallet use"), "video_bill", rows(out));
    }

    // ---- referral commission ----

    /** Commission rows on video orders of the users this account referred (rate: video_settings.referral_percent). */
    private static List<JsonObject> commissionRows(String manageId) {
        JsonObject acc = account(manageId);
        String code = s(acc, "manage_code");
        double rate = num(s(settings(), "referral_percent"));
        List<JsonObject> out = new ArrayList<>();
        if (code.isEmpty()) return out;
        for (JsonObject o : table("video_orders")) {
            JsonObject buyer = account(s(o, "manage_id"));
            if (buyer != null && code.equals(s(buyer, "manage_code_ref")))
                out.add(0, with(billRow(o, buyer, "total", value(o)), "mywallet", new JsonPrimitive(money(value(o) * rate / 100))));
        }
        return out;
    }

    /** Total referral commission the account earned on videos bought by the users it referred. */
    static double videoCommission(String manageId) {
        return round(commissionRows(manageId).stream().mapToDouble(b -> num(s(b, "mywallet"))).sum());
    }

    private static Object referral(StubServer.Req r) {
        List<JsonObject> b = commissionRows(r.p("manage_id"));
        JsonObject out = with(ok("Referral commission"), "billdetails", rowsOr(b, "0"));
        return with(out, "available_wallet", new JsonPrimitive(videoCommission(r.p("manage_id"))));
    }

    // ---- payment gateway ----

    /** The gateway's checksum: SHA-256 of the sorted parameters and the stand-in merchant key. */
    private static Object checksum(StubServer.Req r) throws Exception {
        JsonObject out = new JsonObject();
        if (r.p("order_id").isEmpty() || r.p("amount").isEmpty()) {
            out.addProperty("payt_STATUS", 0);
            out.addProperty("msg", "order_id and amount are required");
            return out;
        }
        StringBuilder s = new StringBuilder();
        new TreeMap<>(r.params).forEach((k, v) -> s.append(k).append('=').append(v).append('|'));
        s.append(s(settings(), "checksum_key"));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.toString().getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        out.addProperty("payt_STATUS", 1);
        out.addProperty("CHECKSUMHASH", hex.toString());
        out.addProperty("ORDER_ID", r.p("order_id"));
        return out;
    }
}
