/*
 * Backend stand-in: accounts, shops, products, parlour bills, commission, wallet, info pages, Google's Places API
 * (autocomplete and text search over the seeded places) and the image folders.
 */
package stubserver;

import static stubserver.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Answers the app's backend scripts from the shared store: register maps each script name to a
 * handler that reads request parameters and builds a reply, an HTML page or image bytes. Accounts,
 * bills, commissions and wallet uses are JSON rows in that store. The wallet a customer may spend
 * at a parlour is worked out from commission earned there less wallet used there. The Places part
 * imitates Google's web service over a small list made from the seeded areas and the parlours'
 * addresses, not over any real index. file returns an uploaded image found by name in a known
 * folder, or else one cached one-colour square per folder.
 */
final class AccountScripts {
    /** Where full image URLs point; every host reaches this server. */
    private static final String BASE = "https://salon.example/app/";
    private static final String[] FOLDERS = {"hp_video", "hp_manage", "hp_manage_product", "hp_offer", "hp_account", "hp_streaming"};
    private static final int[] COLOURS = {0x6A1B9A, 0xD81B60, 0x00897B, 0xF57C00, 0x1E88E5, 0xC62828};
    private static final String[] PAGES = {"about-us", "faq", "terms-and-condition", "privacy-policy", "return-policy"};
    private static final int USERS_PER_PAGE = 10;
    private static final Map<String, byte[]> PNG = new HashMap<>();

    static void register(Map<String, StubServer.Script> s) {
        s.put("customer-login.php", AccountScripts::login);
        s.put("customer-register.php", AccountScripts::registerAccount);
        s.put("customer-profile-update.php", AccountScripts::profileUpdate);
        s.put("customer-device.php", AccountScripts::device);
        for (String page : PAGES) s.put(page + ".php", r -> page(page));
        s.put("inquiry.php", AccountScripts::inquiry);
        s.put("parlour-product-home.php", r -> productHome());
        s.put("parlour-product-detail.php", AccountScripts::productDetail);
        s.put("parlour-product-category-wise.php", r -> products("category_id", r.p("category_id"), "product"));
        s.put("parlour-shop-products.php", r -> products("manage_by_id", r.p("manage_id"), "products"));
        s.put("parlour-area-wise-shop.php", AccountScripts::areaShops);
        s.put("parlour-area-product-search.php", AccountScripts::search);
        s.put("parlour-service.php", AccountScripts::services);
        s.put("parlour-service-add.php", AccountScripts::serviceAdd);
        s.put("parlour-customer-search-by-mobile.php", AccountScripts::findCustomer);
        s.put("parlour-customer-bill-create.php", AccountScripts::billCreate);
        s.put("parlour-customer.php", AccountScripts::parlourCustomers);
        s.put("parlour-customer-bill.php", AccountScripts::parlourCustomerBills);
        s.put("parlour-customer-wallet-use.php", r -> walletUses("manage_by_id", r.p("manage_by_id")));
        s.put("parlour-recharge.php", AccountScripts::recharges);
        s.put("customer-invoice.php", AccountScripts::invoice);
        s.put("customer-wallet-my.php", AccountScripts::myWallet);
        s.put("customer-wallet-use.php", r -> walletUses("manage_id", r.p("manage_id")));
        s.put("customer-commission.php", r -> commissions(r.p("manage_id"), null));
        s.put("customer-commission-parlour-wise.php", r -> commissions(r.p("manage_id"), r.p("manage_by_id")));
        s.put("customer-user.php", AccountScripts::referredUsers);
        s.put("json", AccountScripts::places);
    }

    // ---- shapes and lookups ----

    /** A list, or "No Data" when empty, as the list screens test. */
    private static JsonElement rows(JsonArray a) {
        return a.size() == 0 ? new JsonPrimitive("No Data") : a;
    }

    /** A whole amount (amounts are whole rupees). */
    private static long n(JsonObject o, String k) {
        return Math.round(num(s(o, k)));
    }

    private static List<JsonObject> parlours() {
        return st().where("accounts", "manage_type", "1");
    }

    private static <T> List<T> newestFirst(List<T> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static String code(int id) {
        return String.format("BP%04d", id);
    }

    // ---- accounts ----

    /** The account as login, register and profile update return it. */
    private static JsonObject accountData(JsonObject a) {
        JsonObject d = obj("manage_id", n(a, "manage_id"), "manage_type", n(a, "manage_type"));
        for (String k : new String[]{"manage_name", "manage_mobile", "manage_password", "manage_email", "manage_address",
                "manage_address1", "manage_latitude", "manage_longitude", "manage_code", "manage_code_ref"})
            d.addProperty(k, s(a, k));
        d.addProperty("manage_logo", s(a, "manage_logo").isEmpty() ? "" : BASE + "hp_manage/" + s(a, "manage_logo"));
        return d;
    }

    private static Object login(StubServer.Req r) {
        if (r.p("manage_mobile").isEmpty() || r.p("manage_password").isEmpty())
            return fail("Please enter mobile number and password");
        JsonObject a = st().find("accounts", "manage_mobile", r.p("manage_mobile"));
        if (a == null) return fail("This mobile number is not registered");
        if (!s(a, "manage_password").equals(r.p("manage_password"))) return fail("Wrong password");
        return ok("Login successfully", "data", accountData(a));
    }

    private static Object registerAccount(StubServer.Req r) {
        String mobile = r.p("manage_mobile"), ref = r.p("manage_code_ref");
        if (r.p("manage_name").isEmpty() || r.p("manage_password").isEmpty()) return fail("Please enter name and password");
        if (!mobile.matches("\\d{10}")) return fail("Please enter valid mobile number");
        if (st().find("accounts", "manage_mobile", mobile) != null) return fail("This mobile number is already registered");
        if (!ref.isEmpty() && st().find("accounts", "manage_code", ref) == null) return fail("Invalid referral code");
        long max = 0;
        for (JsonElement e : st().table("accounts")) max = Math.max(max, n(e.getAsJsonObject(), "manage_id"));
        String id = String.valueOf(max + 1);
        int c = (int) max + 1;
        while (st().find("accounts", "manage_code", code(c)) != null) c++;
        JsonArray services = new JsonArray();
        for (String name : names(r.p("service_name")))
            services.add(obj("manage_product_id", String.valueOf(services.size() + 1), "manage_product_name", name, "manage_product_price", ""));
        JsonObject a = obj("manage_id", id, "manage_type", "1".equals(r.p("manage_type")) ? 1 : 0,
                "manage_name", r.p("manage_name"), "manage_mobile", mobile, "manage_password", r.p("manage_password"),
                "manage_email", "", "manage_address", r.p("manage_address"), "manage_address1", r.p("manage_address1"),
                "manage_latitude", r.p("manage_latitude"), "manage_longitude", r.p("manage_longitude"), "manage_logo", "",
                "manage_code", code(c), "manage_code_ref", ref, "services", services);
        saveLogo(a, r.p("manage_logo"));
        st().table("accounts").add(a);
        return ok("Registered successfully", "data", accountData(a));
    }

    /** A list sent as a JSON array ["A","B"] or as a Java list's text [A, B]. */
    private static List<String> names(String text) {
        List<String> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) out.add(e.getAsString().trim());
        } catch (RuntimeException notJson) {
            out.clear();
            for (String part : text.replaceAll("^\\[|]$", "").split(",")) out.add(part.trim());
        }
        out.removeIf(String::isEmpty);
        return out;
    }

    /** Keeps an uploaded Base64 photo as the account's logo, served from hp_manage. */
    private static void saveLogo(JsonObject a, String base64) {
        if (base64.isEmpty()) return;
        try {
            if (Base64.getMimeDecoder().decode(base64).length == 0) return;
        } catch (IllegalArgumentException e) {
            return;
        }
        String file = "logo" + s(a, "manage_id") + "-" + (st().table("uploads").size() + 1) + ".jpg";
        st().table("uploads").add(obj("file", file, "data", base64));
        a.addProperty("manage_logo", file);
    }

    private static Object profileUpdate(StubServer.Req r) {
        JsonObject a = account(r.p("manage_id"));
        if (a == null) return fail("User not found");
        String mobile = r.p("manage_mobile");
        if (!mobile.isEmpty() && !mobile.matches("\\d{10}")) return fail("Please enter valid mobile number");
        JsonObject other = mobile.isEmpty() ? null : st().find("accounts", "manage_mobile", mobile);
        if (other != null && other != a) return fail("This mobile number is already registered");
        for (String k : new String[]{"manage_name", "manage_mobile", "manage_password", "manage_email", "manage_address",
                "manage_address1", "manage_latitude", "manage_longitude"})
            if (!r.p(k).isEmpty()) a.addProperty(k, r.p(k));
        saveLogo(a, r.p("manage_logo"));
        return ok("Profile updated successfully", "data", accountData(a));
    }

    private static Object device(StubServer.Req r) {
        JsonObject a = account(r.p("manage_id"));
        if (a == null) return fail("User not found");
        for (String k : new String[]{"manage_device_id", "manage_fcm_regid", "manage_device_type"}) a.addProperty(k, r.p(k));
        return ok("Device registered");
    }

    private static Object referredUsers(StubServer.Req r) {
        List<JsonObject> users = r.p("manage_code").isEmpty() ? new ArrayList<>()
                : st().where("accounts", "manage_code_ref", r.p("manage_code"));
        int pages = (users.size() + USERS_PER_PAGE - 1) / USERS_PER_PAGE, page = (int) Math.max(1, num(r.p("page_count")));
        if (page > pages) return fail("No user found");
        JsonArray out = new JsonArray();
        for (JsonObject u : users.subList((page - 1) * USERS_PER_PAGE, Math.min(users.size(), page * USERS_PER_PAGE)))
            out.add(obj("manage_id", s(u, "manage_id"), "manage_name", s(u, "manage_name"), "manage_code", s(u, "manage_code")));
        return ok("success", "page_count", page, "total_page", pages, "users", out);
    }

    // ---- info pages and feedback ----

    private static String page(String name) {
        JsonObject pg = st().data.getAsJsonObject("info_pages").getAsJsonObject(name);
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(s(pg, "title")))
                .append("</title></head><body style=\"font-family:sans-serif;padding:8px\"><h2>").append(esc(s(pg, "title"))).append("</h2>");
        for (JsonElement e : pg.getAsJsonArray("sections"))
            h.append("<h3>").append(esc(s(e.getAsJsonObject(), "heading"))).append("</h3><p>")
                    .append(esc(s(e.getAsJsonObject(), "text"))).append("</p>");
        if (name.equals("about-us")) {
            h.append("<h3>Our parlours</h3><ul>");
            for (JsonObject p : parlours())
                h.append("<li>").append(esc(s(p, "manage_name") + ", " + s(p, "manage_address1"))).append("</li>");
            h.append("</ul>");
        }
        return h.append("</body></html>").toString();
    }

    private static Object inquiry(StubServer.Req r) {
        JsonObject row = obj("id", st().nextId("inquiries"), "date", today("dd-MM-yyyy"));
        for (String k : new String[]{"inquiry_name", "inquiry_mobile", "inquiry_email", "inquiry_message"}) {
            if (r.p(k).isEmpty()) return fail("Please fill all the details");
            row.addProperty(k, r.p(k));
        }
        st().table("inquiries").add(row);
        return ok("success");
    }

    // ---- shops and products ----

    private static JsonObject shop(JsonObject a) {
        return obj("manage_id", s(a, "manage_id"), "manage_name", s(a, "manage_name"), "manage_mobile", s(a, "manage_mobile"),
                "manage_email", s(a, "manage_email"), "manage_address", s(a, "manage_address"), "manage_logo", s(a, "manage_logo"),
                "manage_latitude", s(a, "manage_latitude"), "manage_longitude", s(a, "manage_longitude"));
    }

    private static JsonObject product(JsonObject p) {
        return obj("manage_product_id", s(p, "manage_product_id"), "manage_product_name", s(p, "manage_product_name"),
                "manage_product_price", s(p, "manage_product_price"), "manage_product_image", s(p, "manage_product_image"));
    }

    private static JsonArray productList(String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject p : st().where("products", field, value)) out.add(product(p));
        return out;
    }

    private static Object productHome() {
        JsonArray cats = new JsonArray();
        for (JsonElement e : st().table("product_categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray products = productList("category_id", s(c, "category_id"));
            // A category without products comes with one product whose id is empty.
            if (products.size() == 0)
                products.add(obj("manage_product_id", "", "manage_product_name", "", "manage_product_price", "", "manage_product_image", ""));
            cats.add(obj("category_id", s(c, "category_id"), "category_name", s(c, "category_name"), "product", products));
        }
        return ok("success", "category", cats);
    }

    private static Object products(String field, String value, String key) {
        JsonArray list = value.isEmpty() ? new JsonArray() : productList(field, value);
        return list.size() == 0 ? fail("No product found") : ok("success", key, list);
    }

    private static Object productDetail(StubServer.Req r) {
        JsonObject p = st().find("products", "manage_product_id", r.p("manage_product_id"));
        if (p == null) return fail("Product not found");
        JsonObject detail = product(p);
        detail.addProperty("manage_product_description", s(p, "manage_product_description"));
        JsonArray related = new JsonArray();
        for (JsonObject o : st().where("products", "category_id", s(p, "category_id")))
            if (o != p) related.add(product(o));
        return ok("success", "productdetail", detail, "shop", shop(account(s(p, "manage_by_id"))), "products", related);
    }

    private static Object areaShops(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : parlours()) if (s(p, "area_id").equals(r.p("area_id"))) out.add(shop(p));
        return out.size() == 0 ? fail("No parlour found in this area") : ok("success", "shop", out);
    }

    private static boolean has(String text, String q) {
        return text.toLowerCase().contains(q);
    }

    private static Object search(StubServer.Req r) {
        String q = r.p("search").toLowerCase();
        JsonArray shops = new JsonArray(), products = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonObject p : parlours()) {
                JsonObject area = st().find("areas", "area_id", s(p, "area_id"));
                if (has(s(p, "manage_name"), q) || has(s(p, "manage_address"), q) || has(s(p, "manage_address1"), q)
                        || has(s(area, "area_name"), q)) shops.add(shop(p));
            }
            for (JsonElement e : st().table("products"))
                if (has(s(e.getAsJsonObject(), "manage_product_name"), q)) products.add(product(e.getAsJsonObject()));
        }
        return obj("status", "1", "shop", shops.size() == 0 ? "shop not found" : shops,
                "product", products.size() == 0 ? "product not found" : products);
    }

    // ---- parlour services ----

    private static JsonArray servicesOf(JsonObject a) {
        if (!a.has("services")) a.add("services", new JsonArray());
        return a.getAsJsonArray("services");
    }

    private static Object services(StubServer.Req r) {
        JsonObject a = account(r.p("manage_by_id"));
        if (a == null || servicesOf(a).size() == 0) return fail("No service found, add a treatment first");
        return ok("success", "services", servicesOf(a));
    }

    private static Object serviceAdd(StubServer.Req r) {
        JsonObject a = account(r.p("manage_id"));
        String name = r.p("manage_product_name");
        if (a == null) return fail("Parlour not found");
        if (name.isEmpty()) return fail("Please enter treatment name");
        for (JsonElement e : servicesOf(a))
            if (s(e.getAsJsonObject(), "manage_product_name").equalsIgnoreCase(name)) return fail("This treatment is already added");
        servicesOf(a).add(obj("manage_product_id", String.valueOf(servicesOf(a).size() + 1), "manage_product_name", name, "manage_product_price", ""));
        return ok("Treatment added successfully");
    }

    private static Object recharges(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject x : newestFirst(st().where("recharges", "manage_id", r.p("manage_id"))))
            out.add(obj("manage_package_date", s(x, "manage_package_date"), "manage_package_sdate", s(x, "manage_package_sdate"),
                    "manage_package_edate", s(x, "manage_package_edate")));
        return out.size() == 0 ? fail("sorry, no recharge found") : ok("success", "recharge", out);
    }

    /** A parlour may bill while one of its recharges covers today. */
    private static boolean packageActive(JsonObject parlour) {
        String today = today("yyyy-MM-dd");
        for (JsonObject x : st().where("recharges", "manage_id", s(parlour, "manage_id")))
            if (s(x, "manage_package_sdate").compareTo(today) <= 0 && s(x, "manage_package_edate").compareTo(today) >= 0) return true;
        return false;
    }

    // ---- bills, commission and wallet ----

    private static double sum(List<JsonObject> rows, String field) {
        double t = 0; // video orders use the wallet in paise too
        for (JsonObject o : rows) t += o.get(field).getAsDouble();
        return t;
    }

    /** What the account may still spend from its wallet: commission earned less wallet used. */
    static double walletBalance(Store st, String manageId) {
        return Math.max(0, sum(st.where("commissions", "manage_id", manageId), "amount")
                - sum(st.where("wallet_uses", "manage_id", manageId), "amount"));
    }

    /** The part of the wallet the account may spend at one parlour: what it earned there less what it used there. */
    private static long balanceAt(String manageId, String parlourId) {
        long earned = 0, used = 0;
        for (JsonObject c : st().where("commissions", "manage_id", manageId))
            if (s(c, "manage_by_id").equals(parlourId)) earned += n(c, "amount");
        for (JsonObject u : st().where("wallet_uses", "manage_id", manageId))
            if (s(u, "manage_by_id").equals(parlourId)) used += n(u, "amount");
        return Math.max(0, Math.min(earned - used, (long) walletBalance(st(), manageId)));
    }

    private static Object findCustomer(StubServer.Req r) {
        JsonObject parlour = account(r.p("manage_by_id"));
        if (parlour == null) return fail("Parlour not found");
        String code = r.p("manage_code"), mobile = r.p("manage_mobile");
        JsonObject c = !code.isEmpty() ? st().find("accounts", "manage_code", code)
                : !mobile.isEmpty() ? st().find("accounts", "manage_mobile", mobile) : null;
        if (c == null || c == parlour) return fail("User not found");
        long wallet = balanceAt(s(c, "manage_id"), s(parlour, "manage_id"));
        JsonArray avail = new JsonArray();
        avail.add(obj("manage_commission", String.valueOf(wallet)));
        return ok("success", "user", obj("manage_id", s(c, "manage_id"), "manage_name", s(c, "manage_name"),
                        "manage_code", s(c, "manage_code"), "manage_mobile", s(c, "manage_mobile")),
                "billcreate", packageActive(parlour) ? "yes" : "no", "avilablecommission", wallet == 0 ? "0" : avail);
    }

    /**
     * Stores a bill. The wallet pays first, as the bill screen shows (up to the total and to what the customer
     * holds at this parlour); with manage_commission "1" the paid rest earns the customer's personal commission and
     * the referrer's referral commission at this parlour's rates.
     */
    private static Object billCreate(StubServer.Req r) {
        JsonObject c = account(r.p("manage_id")), parlour = account(r.p("manage_by_id"));
        if (c == null || parlour == null || c == parlour) return fail("User not found");
        if (!packageActive(parlour)) return fail("Package expire");
        List<String> names = names(r.p("manage_product")), prices = names(r.p("manage_bill_price"));
        JsonArray lines = new JsonArray();
        long total = 0;
        for (int i = 0; i < prices.size(); i++) {
            if (!prices.get(i).matches("\\d+(\\.\\d+)?")) return fail("Invalid price " + prices.get(i));
            long price = Math.round(num(prices.get(i)));
            lines.add(obj("manage_product", i < names.size() ? names.get(i) : "Service", "manage_bill_price", price));
            total += price;
        }
        if (total <= 0) return fail("Please select service and add price");
        String cid = s(c, "manage_id"), pid = s(parlour, "manage_id"), billNo = st().nextId("bills"), date = today("dd-MM-yyyy");
        long wallet = Math.min(balanceAt(cid, pid), total);
        if (!r.p("manage_wallet_amt").isEmpty()) wallet = Math.max(0, Math.min(wallet, Math.round(num(r.p("manage_wallet_amt")))));
        long paid = total - wallet;
        st().table("bills").add(obj("id", billNo, "manage_id", cid, "manage_by_id", pid, "lines", lines, "manage_bill_total", total,
                "manage_wallet_amt", wallet, "manage_bill_pay", paid, "manage_date", date));
        if (wallet > 0)
            st().table("wallet_uses").add(obj("id", st().nextId("wallet_uses"), "manage_id", cid, "amount", wallet, "kind", "bill",
                    "manage_by_id", pid, "bill_id", billNo, "date", date));
        if (r.p("manage_commission").equals("1")) {
            commission(cid, cid, parlour, billNo, "personal", paid, date);
            JsonObject referrer = s(c, "manage_code_ref").isEmpty() ? null : st().find("accounts", "manage_code", s(c, "manage_code_ref"));
            if (referrer != null && referrer != c) commission(s(referrer, "manage_id"), cid, parlour, billNo, "referral", paid, date);
        }
        return ok("Bill created successfully", "manage_bill_no", Long.parseLong(billNo));
    }

    private static void commission(String earner, String from, JsonObject parlour, String billNo, String kind, long paid, String date) {
        long rate = n(parlour, "commission_" + kind), amount = Math.round(paid * rate / 100.0);
        if (amount > 0)
            st().table("commissions").add(obj("id", st().nextId("commissions"), "manage_id", earner, "from_manage_id", from,
                    "manage_by_id", s(parlour, "manage_id"), "bill_id", billNo, "kind", kind, "percentage", rate,
                    "amount", amount, "date", date));
    }

    /** A bill as the list screens show it, with the name and code of `who`. */
    private static JsonObject billRow(JsonObject b, JsonObject who) {
        return obj("manage_bill_no", s(b, "id"), "manage_date", s(b, "manage_date"), "manage_name", s(who, "manage_name"),
                "manage_code", s(who, "manage_code"), "manage_bill_total", n(b, "manage_bill_total"),
                "manage_wallet_amt", n(b, "manage_wallet_amt"));
    }

    private static Object parlourCustomers(StubServer.Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject b : newestFirst(st().where("bills", "manage_by_id", r.p("manage_by_id")))) ids.add(s(b, "manage_id"));
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject c = account(id);
            out.add(obj("manage_id", id, "manage_name", s(c, "manage_name"), "manage_code", s(c, "manage_code"),
                    "manage_mobile", s(c, "manage_mobile")));
        }
        return out.size() == 0 ? fail("No customer found") : ok("success", "users", out);
    }

    private static Object parlourCustomerBills(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : newestFirst(st().where("bills", "manage_by_id", r.p("manage_by_id"))))
            if (s(b, "manage_id").equals(r.p("manage_id"))) out.add(billRow(b, account(r.p("manage_id"))));
        return out.size() == 0 ? fail("No bill found") : ok("success", "personalbill", out);
    }

    private static Object invoice(StubServer.Req r) {
        JsonObject b = st().find("bills", "id", r.p("manage_bill_no"));
        if (b == null) return fail("Bill not found");
        JsonObject c = account(s(b, "manage_id")), p = account(s(b, "manage_by_id"));
        JsonObject bill = obj("manage_bill_no", n(b, "id"), "manage_date", s(b, "manage_date"), "manage_name", s(c, "manage_name"),
                "manage_code", s(c, "manage_code"), "manage_mobile", s(c, "manage_mobile"), "manage_by_name", s(p, "manage_name"),
                "manage_bill_total", n(b, "manage_bill_total"), "manage_wallet_use", n(b, "manage_wallet_amt") > 0 ? "1" : "0",
                "manage_wallet_amt", n(b, "manage_wallet_amt"), "manage_bill_pay", n(b, "manage_bill_pay"));
        return ok("success", "personalbill", bill, "personalbilldetail", b.getAsJsonArray("lines"));
    }

    /** The customer's bills (with the parlour's name and code) and what the customer may spend at each parlour. */
    private static Object myWallet(StubServer.Req r) {
        String id = r.p("manage_id");
        if (account(id) == null) return fail("User not found");
        JsonArray bills = new JsonArray(), avail = new JsonArray();
        for (JsonObject b : newestFirst(st().where("bills", "manage_id", id))) bills.add(billRow(b, account(s(b, "manage_by_id"))));
        Set<String> at = new LinkedHashSet<>();
        for (JsonObject c : st().where("commissions", "manage_id", id)) at.add(s(c, "manage_by_id"));
        for (String pid : at) {
            JsonObject p = account(pid);
            avail.add(obj("manage_by_id", pid, "manage_name", s(p, "manage_name"), "manage_code", s(p, "manage_code"),
                    "manage_commission", String.valueOf(balanceAt(id, pid))));
        }
        return ok("success", "personalbill", rows(bills), "avilablecommission", rows(avail));
    }

    /**
     * Wallet uses of one customer (field manage_id) or at one parlour (field manage_by_id): "treatment" holds those
     * paid on bills, "manual" the manual ones (video uses have their own screens). Each row names the other side.
     */
    private static Object walletUses(String field, String value) {
        if (account(value) == null) return fail("User not found");
        JsonArray treatment = new JsonArray(), manual = new JsonArray();
        for (JsonObject u : newestFirst(st().where("wallet_uses", field, value))) {
            boolean bill = s(u, "kind").equals("bill");
            if (!bill && !s(u, "kind").equals("manual")) continue;
            JsonObject who = account(s(u, field.equals("manage_id") ? "manage_by_id" : "manage_id"));
            String no = !s(u, "bill_id").isEmpty() ? s(u, "bill_id") : s(u, "id");
            (bill ? treatment : manual).add(obj("manage_bill_no", no, "manage_date", s(u, "date"), "manage_name", s(who, "manage_name"),
                    "manage_code", s(who, "manage_code"), "manage_wallet_amt", n(u, "amount")));
        }
        return ok("success", "treatment", rows(treatment), "manual", rows(manual));
    }

    /** Personal commission (named by the parlour) and referral commission (named by the billed friend). */
    private static Object commissions(String id, String parlourId) {
        if (account(id) == null) return fail("User not found");
        if (parlourId != null && account(parlourId) == null) return fail("Parlour not found");
        JsonArray personal = new JsonArray(), referral = new JsonArray();
        for (JsonObject c : newestFirst(st().where("commissions", "manage_id", id))) {
            if (parlourId != null && !s(c, "manage_by_id").equals(parlourId)) continue;
            boolean own = s(c, "kind").equals("personal");
            JsonObject who = account(s(c, own ? "manage_by_id" : "from_manage_id"));
            JsonObject bill = st().find("bills", "id", s(c, "bill_id"));
            (own ? personal : referral).add(obj("manage_bill_no", s(c, "bill_id"), "manage_date", s(c, "date"),
                    "manage_name", s(who, "manage_name"), "manage_code", s(who, "manage_code"),
                    "manage_bill_total", n(bill, "manage_bill_pay"), "manage_commission", n(c, "amount"),
                    "manage_commission_percentage", s(c, "percentage")));
        }
        return ok("success", "personalcomm", rows(personal), "referencecomm", rows(referral));
    }

    // ---- Google's Places API over the seeded places: the areas and the parlours' addresses ----

    private static List<JsonObject> placeList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st().table("areas")) {
            JsonObject a = e.getAsJsonObject();
            out.add(place("area" + s(a, "area_id"), s(a, "area_name"), s(a, "area_city"), s(a, "latitude"), s(a, "longitude")));
        }
        for (JsonObject p : parlours())
            out.add(place("parlour" + s(p, "manage_id"), s(p, "manage_address"), s(p, "manage_address1"),
                    s(p, "manage_latitude"), s(p, "manage_longitude")));
        return out;
    }

    /**
     * Place ids here are readable, made from the table and the row id (area3, parlour7), unlike
     * the service's opaque ids, and each place carries only a name, a description, structured text
     * and a location.
     */
    private static JsonObject place(String id, String main, String secondary, String lat, String lng) {
        return obj("place_id", id, "description", main + ", " + secondary, "name", main,
                "structured_formatting", obj("main_text", main, "secondary_text", secondary),
                "geometry", obj("location", obj("lat", Double.parseDouble(lat), "lng", Double.parseDouble(lng))));
    }

    private static Object places(StubServer.Req r) {
        // Any non-empty key passes this check, whereas the service also answers REQUEST_DENIED for
        // a key that is not valid.
        if (r.p("key").isEmpty()) return obj("status", "REQUEST_DENIED", "error_message", "The request is missing an API key.");
        List<JsonObject> all = placeList();
        JsonArray out = new JsonArray();
        // Autocomplete here lists every place whose description contains the lowercased input
        // anywhere, with no cap and in list order (areas first, then parlours); the service
        // returns at most five predictions, each with further fields such as matched substrings
        // and terms.
        if (r.path.contains("/place/autocomplete/")) {
            String q = r.p("input").toLowerCase();
            for (JsonObject p : all)
                if (!q.isEmpty() && has(s(p, "description"), q))
                    out.add(obj("description", s(p, "description"), "place_id", s(p, "place_id"),
                            "structured_formatting", p.get("structured_formatting")));
            return obj("status", out.size() == 0 ? "ZERO_RESULTS" : "OK", "predictions", out);
        }
        if (!r.path.contains("/place/textsearch/")) return null;
        String q = r.p("query").toLowerCase().replaceAll("[,\\s]+$", "");
        JsonObject best = null;
        // Text search keeps at most one place, found in three passes that stop at the first hit in
        // list order: a description equal to the query, then one containing it, then a main text
        // contained in the query. For example, the query "salon street, city" against the
        // description "salon street, old city" fails the first two passes and matches on the third
        // through the main text "salon street". The service instead ranks many matches.
        for (int pass = 0; pass < 3 && best == null && !q.isEmpty(); pass++)
            for (JsonObject p : all) {
                String d = s(p, "description").toLowerCase(), main = s(p.getAsJsonObject("structured_formatting"), "main_text").toLowerCase();
                if (pass == 0 ? d.equals(q) : pass == 1 ? d.contains(q) : q.contains(main)) {
                    best = p;
                    break;
                }
            }
        // Results therefore hold zero or one entry and never a next page token, whereas the
        // service returns up to twenty results a page.
        if (best != null)
            out.add(obj("place_id", s(best, "place_id"), "name", s(best, "name"), "formatted_address", s(best, "description"),
                    "geometry", best.get("geometry")));
        return obj("status", out.size() == 0 ? "ZERO_RESULTS" : "OK", "results", out);
    }

    // ---- image folders ----

    /** Images and pages that are not scripts: null when unknown. */
    static Object file(StubServer.Req req) {
        for (int i = 0; i < FOLDERS.length; i++) {
            if (!req.path.contains("/" + FOLDERS[i] + "/")) continue;
            JsonObject up = StubServer.store.find("uploads", "file", req.script);
            if (up != null) return Base64.getMimeDecoder().decode(s(up, "data"));
            final int colour = COLOURS[i];
            return PNG.computeIfAbsent(FOLDERS[i], f -> png(colour));
        }
        return null;
    }

    /** A plain 64 x 64 square of one colour. */
    private static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
