/*
 * Drives the parlour-side billing and history screens under Robolectric against StubServer, and
 * holds the static helpers WalletJobsTest imports. The helpers register customers with plain HTTP
 * calls and start activities, waiting until no progress dialog shows. They follow clicks to the
 * Intent fired and read what screens render as trimmed text lines. billThroughApp chains them into
 * the billing path: Bill looks up the customer and collects service lines and the wallet and
 * commission choices, then BillDetailTotal sends the bill and returns to Wallet. Tests compare the
 * screens with rows StubServer stored, and make single scripts fail to check error paths.
 */
package com.zenvavik.blushparlour.Bill;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvavik.blushparlour.Activity.*;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Jobs E: the Parlour tab, a parlour serving its customers. Its helpers also serve WalletJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class ParlourJobsTest extends TestHost {

    /** A plain HTTP call to a script of the stand-in. */
    public static JsonObject call(String scriptAndQuery) throws Exception {
        // Opens SERVICES plus the script and query, reads the whole reply as UTF-8 and parses it;
        // a reply that is not a JSON object makes getAsJsonObject throw.
        try (InputStream in = new URL(SERVICES + scriptAndQuery).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }

    /** Registers a customer through the stand-in, referred by the code ref. */
    public static JsonObject register(String name, String mobile, String ref) throws Exception {
        // Only spaces in the name are escaped, as %20; mobile and ref go in as given. The tests
        // pass an empty ref for customers nobody referred. Returns the reply's data object.
        return call("customer-register.php?manage_password=pass123&manage_name=" + name.replace(" ", "%20")
                + "&manage_mobile=" + mobile + "&manage_code_ref=" + ref).getAsJsonObject("data");
    }

    public static String code(JsonObject account) {
        // The user code other customers pass as ref and a parlour types into Bill's lookup.
        return account.get("manage_code").getAsString();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        // setup() runs the activity to resumed; replies() then waits for its first requests to be
        // answered.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        replies();
        return activity;
    }

    /** Clicks a view; returns the screen the app asked for (from the activity or, with NEW_TASK, the application). */
    public static Intent open(Activity from, View view) {
        view.performClick();
        // getNextStartedActivity consumes the Intent, so asking again for the same click returns
        // null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view of a pager page (a tab's fragment) of a screen. */
    public static View page(AppCompatActivity a, int tab) {
        // Assumes the fragment manager lists the pager's fragments in tab order, so index 0 is the
        // first tab.
        return a.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /** Clicks a tile of a Wallet tab (0 Parlour, 1 Product). */
    public static Intent tile(Wallet wallet, int tab, int id) {
        return open(wallet, page(wallet, tab).findViewById(id));
    }

    /** Runs the looper until no progress dialog shows, i.e. the replies arrived. */
    public static void replies() throws Exception {
        // Polls through TestHost.waitUntil with a limit of 20000; dialogs of other types, such as
        // alerts, do not hold it up.
        TestHost.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 20000);
    }

    public static String line(View v) {
        // Joins the visible texts of the view tree and collapses each run of whitespace to one
        // space, e.g. "Hair Spa" and "1200" become "Hair Spa 1200".
        return String.join(" ", TestHost.visibleTexts(v)).replaceAll("\\s+", " ").trim();
    }

    public static List<String> rows(RecyclerView rv) {
        // A fixed exact 1080 by 1920 pass lays the rows out, since view holders exist only after
        // layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        // A null adapter gives an empty list; every position must fit within the measured 1920
        // height to have a holder.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++)
            out.add(line(rv.findViewHolderForAdapterPosition(i).itemView));
        return out;
    }

    public static List<String> lines(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
            out.add(line(lv.getAdapter().getView(i, null, lv)));
        return out;
    }

    public static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        // Each id must be a TextView on the activity; surrounding spaces are trimmed.
        for (int id : ids) out.add(((TextView) a.findViewById(id)).getText().toString().trim());
        return out;
    }

    public static void has(String text, String... parts) {
        // Checks only that each part is contained, not their order; the failure message shows the
        // whole text.
        for (String p : parts) assertTrue(text + " lacks " + p, text.contains(p));
    }

    /** Fields of the stand-in's newest row of a table. */
    static List<String> stored(String table, String... keys) {
        // The newest row is the last in the table's list; an empty table makes get(-1) throw.
        JsonObject o = StubServer.store.table(table).get(StubServer.store.table(table).size() - 1).getAsJsonObject();
        List<String> out = new ArrayList<>();
        // Every key must be present; values come back as strings, e.g. "1500".
        for (String k : keys) out.add(o.get(k).getAsString());
        return out;
    }

    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Dismissing first leaves no dialog up for later checks; the message is still read from
        // the dismissed dialog's views.
        d.dismiss();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static Bill bill() throws Exception {
        // Starts Bill with a bare explicit Intent and waits for its first requests.
        return start(Bill.class, new Intent(RuntimeEnvironment.getApplication(), Bill.class));
    }

    /** Types into the lookup dialog that a tap on field opens and presses Done. */
    static AlertDialog lookUp(Bill bill, int field, int input, String text) throws Exception {
        bill.findViewById(field).performClick();
        // Assumes the tap made this AlertDialog the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(input)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A blank entry is refused on the screen itself, with an error and a shake as the first
        // test shows, so only a non-blank one waits for the lookup reply.
        if (!text.trim().isEmpty()) replies();
        return dialog;
    }

    static void pick(Bill bill, String service) throws Exception {
        Spinner spinner = bill.findViewById(R.id.spinner);
        // Selects every match in turn, so the last match wins; a name not in the spinner leaves
        // the selection as it was.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).equals(service)) spinner.setSelection(i);
        // A short settle lets the selection callback run on the looper before the price is typed.
        TestHost.settle(50);
    }

    /** Picks a service by its shown name, types a price and presses add. */
    static void addLine(Bill bill, String service, String price) throws Exception {
        pick(bill, service);
        ((EditText) bill.findViewById(R.id.price)).setText(price);
        click(bill, R.id.add);
    }

    /** Presses Bill's submit and opens the BillDetailTotal it asked for. */
    static BillDetailTotal submit(Bill bill) throws Exception {
        click(bill, R.id.submit);
        // Starts the Intent Bill fired, which carries the lines and choices BillDetailTotal shows;
        // the Intent is consumed here.
        return start(BillDetailTotal.class, shadowOf(bill).getNextStartedActivity());
    }

    /** Presses BillDetailTotal's submit; returns the screen it went back to. */
    static String send(BillDetailTotal total) throws Exception {
        click(total, R.id.btn_submit);
        // peek leaves the Intent in place while polling, bounded at 20000; the next line consumes
        // it.
        TestHost.waitUntil(() -> shadowOf(total).peekNextStartedActivity() != null, 20000);
        // Returns the short class name, e.g. ".Activity.Wallet" after a successful send.
        return shadowOf(total).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The signed-in parlour bills a customer (by user code) through Bill and BillDetailTotal: service, price, ... */
    public static void billThroughApp(String code, boolean commission, String... servicePrices) throws Exception {
        Bill bill = bill();
        lookUp(bill, R.id.edt_usercode, R.id.edt_code, code);
        click(bill, R.id.btn_next);
        // Arguments alternate service name and price, e.g. "Facial", "800"; an odd count makes
        // servicePrices[i + 1] run past the end.
        for (int i = 0; i < servicePrices.length; i += 2) addLine(bill, servicePrices[i], servicePrices[i + 1]);
        // Ticks the wallet box once, so any balance goes toward the bill, then picks the
        // commission radio.
        click(bill, R.id.usewallet, commission ? R.id.radio_yes : R.id.radio_no);
        // Fails unless the send returns to Wallet.
        assertEquals(".Activity.Wallet", send(submit(bill)));
    }

    @Test
    public void createBillFindsTheCustomerAddsServicesAndSubmits() throws Exception {
        JsonObject asha = register("Asha Rao", "9100000001", ""), bina = register("Bina Das", "9100000002", code(asha));
        signIn("1", "BP0001", 1);
        billThroughApp(code(bina), true, "Facial", "800"); // Bina earns 80 at this parlour
        Wallet wallet = start(Wallet.class, null);
        Bill bill = start(Bill.class, tile(wallet, 0, R.id.ll_create_bill));
        // Next with no customer looked up is refused with a toast.
        click(bill, R.id.btn_next);
        assertEquals("Please enter mobile no.", ShadowToast.getTextOfLatestToast());
        // A blank code stays in the dialog with a field error and a shake; no lookup is sent.
        AlertDialog empty = lookUp(bill, R.id.edt_usercode, R.id.edt_code, " ");
        EditText input = empty.findViewById(R.id.edt_code);
        assertEquals("Field can't be empty", input.getError().toString());
        assertNotNull(input.getAnimation()); // the shake
        assertTrue(empty.isShowing());
        empty.dismiss();

        // A lookup by mobile fills the same name, wallet and user code fields as a lookup by code.
        lookUp(bill, R.id.edt_mobile_no, R.id.edt_mobile, "9100000002");
        assertEquals(asList("Bina Das", "₹ 80", code(bina)), texts(bill, R.id.txt_user_name, R.id.txt_wallet, R.id.edt_usercode));
        click(bill, R.id.btn_next);
        assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_select_services).getVisibility());
        assertEquals(5, ((Spinner) bill.findViewById(R.id.spinner)).getCount()); // "Select" and four services
        addLine(bill, "Hair Spa", "1200");
        addLine(bill, "Thread", "50");
        addLine(bill, "Hair Cuting", "300");
        ListView list = bill.findViewById(R.id.listitem);
        assertEquals(asList("Hair Spa 1200", "Thread 50", "Hair Cuting 300"), lines(list));
        // Clicking list position 1 removes the Thread line and keeps the other two in order.
        list.performItemClick(null, 1, 1);
        assertEquals(asList("Hair Spa 1200", "Hair Cuting 300"), lines(list));
        click(bill, R.id.usewallet, R.id.radio_yes);

        BillDetailTotal total = submit(bill);
        Intent sent = total.getIntent(); // what the screen does not show: use the wallet, give commission
        // Both extras are "1": the wallet box was ticked and Yes was picked for commission.
        assertEquals(asList("1", "1"), asList(sent.getStringExtra("customer_wallet_use"), sent.getStringExtra("type")));
        assertEquals(asList("Bina Das", "User Code : " + code(bina), "+91 9100000002"), texts(total, R.id.txt_name, R.id.txt_user_code, R.id.txt_mobile));
        assertEquals(asList("Hair Spa ₹ 1200", "Hair Cuting ₹ 300"), lines(total.findViewById(R.id.listitem)));
        // 1200 + 300 = 1500, less the 80 wallet, leaves 1420 to pay.
        assertEquals(asList("₹ 1500", "₹ 80", "₹ 1420"), texts(total, R.id.total_pr, R.id.wallet_prc, R.id.pay));

        assertEquals(".Activity.Wallet", send(total));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // The second stored bill, its totals matching the screen.
        assertEquals(asList("2", "1500", "80", "1420"), stored("bills", "id", "manage_bill_total", "manage_wallet_amt", "manage_bill_pay"));
        // Lines are stored as a JSON array of product and price, in the order shown.
        assertEquals("[{\"manage_product\":\"Hair Spa\",\"manage_bill_price\":1200},{\"manage_product\":\"Hair Cuting\",\"manage_bill_price\":300}]",
                StubServer.store.table("bills").get(1).getAsJsonObject().get("lines").toString());
        // The whole 80 balance was spent.
        assertEquals(asList("80"), stored("wallet_uses", "amount"));
        assertEquals(asList("4", "referral", "71"), stored("commissions", "manage_id", "kind", "amount")); // 5% of 1420, for Asha
    }

    @Test
    public void billRefusesWhatItChecksAndTheWalletCoversAtMostTheTotal() throws Exception {
        JsonObject asha = register("Asha Rao", "9100000001", ""), bina = register("Bina Das", "9100000002", "");
        signIn("3", "BP0003", 1); // an expired package
        Bill bill = bill();
        lookUp(bill, R.id.edt_usercode, R.id.edt_code, code(asha));
        // The lookup succeeds, but Next is refused for the expired parlour.
        click(bill, R.id.btn_next);
        assertEquals("Package expire", ShadowToast.getTextOfLatestToast());

        signIn("1", "BP0001", 1);
        billThroughApp(code(bina), true, "Hair Cuting", "300"); // Bina earns 30
        bill = bill();
        // An unknown code only gives a toast; the returned lookup dialog is closed by hand before
        // the next lookup.
        lookUp(bill, R.id.edt_usercode, R.id.edt_code, "BP9999").dismiss();
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        lookUp(bill, R.id.edt_usercode, R.id.edt_code, code(asha));
        click(bill, R.id.btn_next, R.id.radio_no); // no commission needs a wallet
        assertEquals("Your wallet amount is 0", ShadowToast.getTextOfLatestToast());
        // Asha has no wallet balance, so choosing No leaves submit disabled.
        assertFalse(bill.findViewById(R.id.submit).isEnabled());
        // Back returns from the services step to the customer check step.
        bill.onBackPressed();
        assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_ckeck_user).getVisibility());

        lookUp(bill, R.id.edt_usercode, R.id.edt_code, code(bina));
        click(bill, R.id.btn_next, R.id.radio_yes, R.id.add);
        // Add with no service picked; alert() reads and closes the message.
        assertEquals("Please Select Service", alert());
        pick(bill, "Facial");
        click(bill, R.id.add);
        assertEquals("Please Enter Price", alert());
        // Submit with no lines at all is refused too.
        click(bill, R.id.submit);
        assertEquals("Please Select Service and Add Price", alert());
        pick(bill, "Hair Spa"); // changed her mind: Thread it is
        addLine(bill, "Thread", "20");
        assertEquals(asList("Thread 20"), lines(bill.findViewById(R.id.listitem)));
        // Ticks the wallet box once: Bina's 30 is more than the 20 total.
        click(bill, R.id.usewallet);

        BillDetailTotal total = submit(bill);
        assertEquals(asList("Thread ₹ 20"), lines(total.findViewById(R.id.listitem)));
        // The wallet covers only the 20 total, not the whole 30, leaving 0 to pay, shown as "₹
        // 00".
        assertEquals(asList("₹ 20", "₹ 20", "₹ 00"), texts(total, R.id.total_pr, R.id.wallet_prc, R.id.pay));
        send(total);
        // The stored bill agrees: 20 total, 20 from the wallet, 0 paid.
        assertEquals(asList("20", "20", "0"), stored("bills", "manage_bill_total", "manage_wallet_amt", "manage_bill_pay"));

        bill = bill(); // the wallet box ticked, then unticked: the wallet stays out of the bill
        lookUp(bill, R.id.edt_usercode, R.id.edt_code, code(bina));
        click(bill, R.id.btn_next);
        addLine(bill, "Facial", "100");
        click(bill, R.id.usewallet, R.id.usewallet, R.id.radio_yes);
        total = submit(bill);
        // The extra is "0", so no wallet amount is taken: 100 total, 0 wallet, 100 paid.
        assertEquals("0", total.getIntent().getStringExtra("customer_wallet_use"));
        assertEquals(asList("₹ 100", "₹ 0", "₹ 100"), texts(total, R.id.total_pr, R.id.wallet_prc, R.id.pay));
        send(total);
        assertEquals(asList("100", "0", "100"), stored("bills", "manage_bill_total", "manage_wallet_amt", "manage_bill_pay"));
    }

    @Test
    public void customerHistoryAndWalletUseOpenTheInvoice() throws Exception {
        JsonObject asha = register("Asha Rao", "9100000001", ""), bina = register("Bina Das", "9100000002", "");
        signIn("1", "BP0001", 1);
        billThroughApp(code(asha), true, "Thread", "50");
        billThroughApp(code(bina), true, "Facial", "800");
        billThroughApp(code(bina), true, "Hair Spa", "1200", "Thread", "50"); // Bina's 80 pays part
        Wallet wallet = start(Wallet.class, null);

        CustomerHistory history = start(CustomerHistory.class, tile(wallet, 0, R.id.ll_customer_history));
        RecyclerView customers = history.findViewById(R.id.rv_history);
        // Each row is name, user code and mobile; Bina, billed last, comes before Asha.
        assertEquals(asList("Bina Das " + code(bina) + " 9100000002", "Asha Rao " + code(asha) + " 9100000001"), rows(customers));
        ((SearchView) history.findViewById(R.id.edt_mobile)).setQuery("00002", false);
        assertEquals(1, rows(customers).size());
        CustomerHistory_Detail detail = start(CustomerHistory_Detail.class, open(history, row(customers, 0).findViewById(R.id.ll_main)));
        RecyclerView bills = detail.findViewById(R.id.rv_history);
        // Bina's two bills; the top row is order 3, 1200 + 50 = 1250.
        assertEquals(2, rows(bills).size());
        has(rows(bills).get(0), "Bina Das", "Order No. 3", "₹ 1250");
        Customer_History_Invoice invoice = start(Customer_History_Invoice.class, open(detail, row(bills, 0).findViewById(R.id.ll_main)));
        assertEquals(asList("Hair Spa ₹ 1200", "Thread ₹ 50"), lines(invoice.findViewById(R.id.listitem)));
        // 80 from the wallet leaves 1250 - 80 = 1170 paid.
        assertEquals(asList("Order No. 3", "Bina Das", "₹ 1250", "₹ 80", "₹ 1170"), texts(invoice, R.id.txt_oder_no, R.id.txt_name, R.id.total_pr, R.id.wallet_prc, R.id.pay));

        WalletUseCustomer uses = start(WalletUseCustomer.class, tile(wallet, 0, R.id.ll_wallet_use));
        RecyclerView useRows = uses.findViewById(R.id.rv_history);
        // Only order 3 spent wallet money, so there is one row.
        assertEquals(1, rows(useRows).size());
        has(rows(useRows).get(0), "Bina Das", "Order No. 3", "₹ 80");
        invoice = start(Customer_History_Invoice.class, open(uses, row(useRows, 0).findViewById(R.id.ll_main)));
        // The wallet-use row opens the same invoice screen for order 3.
        assertEquals(asList("Order No. 3", "₹ 80"), texts(invoice, R.id.txt_oder_no, R.id.wallet_prc));
    }

    @Test
    public void rechargeHistoryListsRechargesOrSaysSorry() throws Exception {
        signIn("1", "BP0001", 1);
        Wallet wallet = start(Wallet.class, null);
        RechargeHistory recharges = start(RechargeHistory.class, tile(wallet, 0, R.id.ll_recharge_history));
        // Two recharges, newest first, each with its start and end.
        assertEquals(asList("2025-12-20 Start date = 2026-01-01 End date = 2030-12-31", "2024-12-28 Start date = 2025-01-01 End date = 2025-12-31"),
                rows(recharges.findViewById(R.id.rv_history)));
        assertEquals(View.GONE, recharges.findViewById(R.id.rl_sorry).getVisibility());

        // A fresh account made with manage_type=1 and then signed in with 1 like the parlours; it
        // has no recharges.
        JsonObject fresh = call("customer-register.php?manage_type=1&manage_name=New&manage_mobile=9100000099&manage_password=p").getAsJsonObject("data");
        signIn(fresh.get("manage_id").getAsString(), code(fresh), 1);
        recharges = start(RechargeHistory.class, new Intent(RuntimeEnvironment.getApplication(), RechargeHistory.class));
        // With no recharges the sorry view shows.
        assertEquals(View.VISIBLE, recharges.findViewById(R.id.rl_sorry).getVisibility());
    }

    @Test
    public void usersComePageByPageAsTheListScrolls() throws Exception {
        // 25 customers, numbered 10 to 34, all registered with ref BP0001, the code parlour 1
        // signs in with.
        for (int i = 10; i < 35; i++) register("User " + i, "91000000" + i, "BP0001");
        signIn("1", "BP0001", 1);
        Wallet wallet = start(Wallet.class, null);
        Users users = start(Users.class, tile(wallet, 0, R.id.ll_user));
        RecyclerView list = users.findViewById(R.id.rv_items);
        assertEquals(20, list.getAdapter().getItemCount()); // page 1, and page 2 once page 1's end came into view
        // Scrolling past the end asks for the next page; replies() waits for it.
        list.scrollBy(0, 2000);
        replies();
        List<String> all = rows(list);
        // All 25 registrations, the last being User 34.
        assertEquals(25, all.size());
        assertEquals("User 34 BP0028", all.get(24));

        signIn("2", "BP0002", 1); // nobody registered with this code
        users = start(Users.class, new Intent(RuntimeEnvironment.getApplication(), Users.class));
        assertEquals(View.VISIBLE, users.findViewById(R.id.rl_data_not_found).getVisibility());
    }

    @Test
    public void aServiceNamedWithAnAmpersandIsBilledWholeAndFailedRequestsSaySo() throws Exception {
        JsonObject asha = register("Asha Rao", "9100000001", "");
        signIn("1", "BP0001", 1);
        // The service name is sent URL-encoded, %26 standing for the ampersand.
        call("parlour-service-add.php?manage_id=1&manage_product_name=Wash%20%26%20Blow-dry");
        billThroughApp(code(asha), true, "Wash & Blow-dry", "400");
        JsonObject line = StubServer.store.table("bills").get(0).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject();
        // The stored line keeps the full name, ampersand included, with its price.
        assertEquals(asList("Wash & Blow-dry", "400"), asList(line.get("manage_product").getAsString(), line.get("manage_bill_price").getAsString()));

        StubServer.BROKEN.put("parlour-customer-bill-create.php", ""); // the bill request fails: no bill, and the screen stays
        Bill bill = bill();
        lookUp(bill, R.id.edt_usercode, R.id.edt_code, code(asha));
        click(bill, R.id.btn_next);
        addLine(bill, "Facial", "100");
        click(bill, R.id.usewallet, R.id.radio_yes);
        BillDetailTotal total = submit(bill);
        click(total, R.id.btn_submit);
        replies();
        // A failed send shows this alert and does not leave BillDetailTotal.
        assertEquals("Something went wrong..Please try again", alert());
        assertNull(shadowOf(total).getNextStartedActivity());
        // Only the first bill is stored.
        assertEquals(1, StubServer.store.table("bills").size());

        StubServer.BROKEN.put("customer-invoice.php", ""); // the invoice request fails: the wait ends
        // Started with only a bill number extra.
        start(Customer_History_Invoice.class, new Intent().putExtra("manage_bill_no", "3"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StubServer.BROKEN.put("parlour-customer-wallet-use.php", ""); // the list request fails: the wait ends, sorry shows
        WalletUseCustomer uses = start(WalletUseCustomer.class, new Intent(RuntimeEnvironment.getApplication(), WalletUseCustomer.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, uses.findViewById(R.id.rl_sorry).getVisibility());
    }

    @Test
    public void aFailedOrMalformedHistoryReplyTakesTheDialogDownAndSaysSorry() throws Exception {
        signIn("1", "BP0001", 1);
        // Each case gives a script, the body StubServer answers for it and the screen that
        // requests it: an empty body, a body without status, and an empty bill list reply.
        Object[][] cases = {{"parlour-customer.php", "", CustomerHistory.class}, {"parlour-customer.php", "{\"x\":1}", CustomerHistory.class},
                {"parlour-customer-bill.php", "", CustomerHistory_Detail.class}};
        for (Object[] c : cases) {
            // Clearing first leaves only this case's script broken.
            StubServer.BROKEN.clear();
            StubServer.BROKEN.put((String) c[0], (String) c[1]);
            Activity a = Robolectric.buildActivity(((Class<?>) c[2]).asSubclass(Activity.class)).setup().get();
            // The newest dialog is the screen's progress dialog; it must close before the sorry
            // view is checked.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_sorry).getVisibility());
        }
    }
}
