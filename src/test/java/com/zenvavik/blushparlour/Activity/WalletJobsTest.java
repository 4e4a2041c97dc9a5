/*
 * Drives the customer-side wallet screens under Robolectric against StubServer. billed() registers
 * two customers and has two parlours bill one of them through the app with the ParlourJobsTest
 * helpers. It then signs her back in, after which each test opens tiles of Wallet's Product tab
 * and reads the tab titles, rows and invoice fields the screens render. product() starts Wallet
 * once per test and reuses it for later tiles, even after as() switches accounts. The last tests
 * make StubServer answer badly or late and check that each screen in LISTS drops its dialog and
 * shows its empty view.
 */
package com.zenvavik.blushparlour.Activity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import android.content.Intent;
import static com.zenvavik.blushparlour.Bill.ParlourJobsTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** Jobs F: the Product tab, the customer's wallet, after parlours billed the customer through the app. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends TestHost {
    /**
     * Set by billed(): the referrer and the referred customer, each the data object register
     * returned.
     */
    private JsonObject asha, bina;
    /**
     * Started lazily by product() and reused for every later tile in the same test; JUnit makes a
     * fresh instance, and so a fresh null field, per test.
     */
    private Wallet wallet;

    /** Asha refers Bina; Rose bills Bina twice with commission (the second bill spends her wallet), Lotus once without. */
    private void billed() throws Exception {
        asha = register("Asha Rao", "9100000001", "");
        bina = register("Bina Das", "9100000002", code(asha));
        // Parlour accounts sign in with 1 as the third argument, while as() passes 0 for
        // customers.
        signIn("1", "BP0001", 1);
        billThroughApp(code(bina), true, "Hair Cuting", "300", "Facial", "800"); // paid 1100: Bina 110, Asha 55
        billThroughApp(code(bina), true, "Hair Spa", "1200"); // wallet 110, paid 1090: Bina 109, Asha 55 (54.5)
        signIn("2", "BP0002", 1);
        billThroughApp(code(bina), false, "Hair Wash", "150");
        // Ends signed in as Bina, so the screens opened next read her wallet.
        as(bina);
    }

    private void as(JsonObject account) {
        // Signs in with the account's manage_id and user code.
        signIn(account.get("manage_id").getAsString(), code(account), 0);
    }

    /** Opens a tile of Wallet's Product tab. */
    private <T extends AppCompatActivity> T product(int id, Class<T> screen) throws Exception {
        if (wallet == null) wallet = start(Wallet.class, null);
        // tile() clicks the view id on Wallet's page 1 and returns the Intent it fired; start()
        // then waits until no progress dialog shows.
        return start(screen, tile(wallet, 1, id));
    }

    private static List<String> tab(AppCompatActivity a, int tab) {
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Each screen read this way has exactly two tabs, so a layout with more or fewer fails
        // here.
        assertEquals(2, tabs.getTabCount());
        // Returns the tab title and its rows joined by "|", so an empty list gives an empty second
        // element, e.g. ["Referral", ""].
        return asList(tabs.getTabAt(tab).getText().toString(), String.join("|", rows(page(a, tab).findViewById(R.id.rv_items))));
    }

    /** Every tab of the screens shows its empty view. */
    private static void allEmpty(AppCompatActivity... screens) {
        // Walks every fragment the support manager holds, so each must have a view with
        // rl_data_not_found; the message names the screen and fragment that failed.
        for (AppCompatActivity a : screens)
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                assertEquals(a + " " + f, View.VISIBLE, f.getView().findViewById(R.id.rl_data_not_found).getVisibility());
    }

    @Test
    public void myWalletShowsOrdersWithTheirInvoiceAndTheBalancePerParlour() throws Exception {
        billed();
        MyWallet my = product(R.id.ll_my_wallet, MyWallet.class);
        assertEquals("My orders", tab(my, 0).get(0));
        RecyclerView orders = page(my, 0).findViewById(R.id.rv_items);
        List<String> rows = rows(orders);
        // Three orders, two from Rose and one from Lotus, newest first: Order No. 3 is at the top.
        assertEquals(3, rows.size());
        has(rows.get(0), "Order No. 3", "Lotus Hair Studio", "₹ 150");
        has(rows.get(1), "Order No. 2", "Rose Beauty Parlour", "₹ 1200");

        // Row 1 is order 2, the bill that spent the wallet, so its invoice shows total 1200,
        // wallet 110 and paid 1090.
        Invoice invoice = start(Invoice.class, open(my, row(orders, 1).findViewById(R.id.ll_main)));
        assertEquals(asList("Hair Spa ₹ 1200"), lines(invoice.findViewById(R.id.listitem)));
        assertEquals(asList("Order No. 2", "Bina Das", "₹ 1200", "₹ 110", "₹ 1090"),
                texts(invoice, R.id.txt_oder_no, R.id.txt_name, R.id.total_pr, R.id.wallet_prc, R.id.pay));
        // Row 2 is order 1, billed while Bina's wallet was still 0.
        invoice = start(Invoice.class, open(my, row(orders, 2).findViewById(R.id.ll_main)));
        assertEquals(asList("Hair Cuting ₹ 300", "Facial ₹ 800"), lines(invoice.findViewById(R.id.listitem)));
        assertEquals(View.GONE, invoice.findViewById(R.id.ll_wallet).getVisibility()); // no wallet on the first bill

        assertEquals(asList("Balance", "Rose Beauty Parlour ₹ 109"), tab(my, 1)); // 110 + 109 earned, 110 spent
        RecyclerView balance = page(my, 1).findViewById(R.id.rv_items);
        // Opening a balance row also sets ConstantData's shared parlour name and id, which the
        // next check reads.
        DetailOfParlourBalance detail = start(DetailOfParlourBalance.class, open(my, row(balance, 0).findViewById(R.id.ll_pass_date)));
        assertEquals(asList("Rose Beauty Parlour", "1"), asList(ConstantData.parlour_name, ConstantData.manage_by_id));
        assertEquals(asList("Rose Beauty Parlour"), texts(detail, R.id.titlebar));
        List<String> personal = tab(detail, 0);
        assertEquals("Personal", personal.get(0));
        // Each personal line shows the amount paid and the 10 % earned from it, e.g. 1090 giving
        // 109.
        has(personal.get(1), "Order No. 2 ", "₹ 1090 10 % Discount ₹ 109|Order No. 1 ", "₹ 1100 10 % Discount ₹ 110");
        assertEquals(asList("Referral", ""), tab(detail, 1));
        assertEquals(View.VISIBLE, page(detail, 1).findViewById(R.id.rl_data_not_found).getVisibility());
    }

    @Test
    public void commissionAndWalletUseShowWhatTheBillsEarnedAndSpent() throws Exception {
        billed();
        Commission commission = product(R.id.ll_commission, Commission.class);
        List<String> personal = tab(commission, 0);
        assertEquals("Personal", personal.get(0));
        // Bina's two Rose earnings, 109 and 110; the Lotus bill had no commission and adds no
        // line.
        has(personal.get(1), "Order No. 2 ", "Rose Beauty Parlour", "₹ 109|Order No. 1 ", "₹ 110");
        assertEquals(asList("Referral", ""), tab(commission, 1)); // Bina earns no referral
        assertEquals(View.VISIBLE, page(commission, 1).findViewById(R.id.rl_data_not_found).getVisibility());

        WalletUse use = product(R.id.ll_wallet_use, WalletUse.class);
        // Manual has no rows; wallet money spent on a bill appears under Treatment.
        assertEquals(asList("Manual", ""), tab(use, 0));
        List<String> treatment = tab(use, 1);
        assertEquals("Treatment", treatment.get(0));
        // Only order 2 spent wallet money: the full 110 balance held at that time.
        has(treatment.get(1), "Order No. 2 ", "Rose Beauty Parlour", "Amount ₹ 110");

        as(asha); // the referral commission lands with the referrer
        commission = product(R.id.ll_commission, Commission.class);
        assertEquals(asList("Personal", ""), tab(commission, 0));
        // Asha's referral lines take 5 % of what Bina paid at Rose, and she has no personal
        // commission of her own.
        has(tab(commission, 1).get(1), "Order No. 2 ", "Bina Das", "₹ 1090 5 % Referral ₹ 55|Order No. 1 ", "₹ 1100 5 % Referral ₹ 55");
        // Four rows in all: a personal and a referral entry for each of the two commission bills.
        assertEquals(4, StubServer.store.table("commissions").size());
    }

    @Test
    public void aNewAccountSeesNoDataAndAnUnknownOneTheStatusZeroView() throws Exception {
        // A customer with no bills: every tab of the three wallet screens must show its empty
        // view.
        as(register("Chitra Iyer", "9100000003", ""));
        allEmpty(product(R.id.ll_my_wallet, MyWallet.class), product(R.id.ll_commission, Commission.class),
                product(R.id.ll_wallet_use, WalletUse.class));

        signIn("99", "", 0); // the stand-in answers status "0" for an unknown account
        // A balance row click normally sets this shared id, as the first test shows; it is set by
        // hand because DetailOfParlourBalance is started directly below.
        ConstantData.manage_by_id = "1";
        allEmpty(product(R.id.ll_my_wallet, MyWallet.class), product(R.id.ll_commission, Commission.class),
                product(R.id.ll_wallet_use, WalletUse.class), start(DetailOfParlourBalance.class, null));
    }

    /** The tab screens of the Product tab's wallet tiles, the parlour balance and the video orders. */
    private static final List<Class<? extends AppCompatActivity>> LISTS = asList(MyWallet.class, Commission.class, WalletUse.class,
            DetailOfParlourBalance.class, OrderListAllVideo.class);

    @Test
    public void aReplyWithoutStatusOrAFailedRequestTakesTheDialogDownAndShowsTheEmptyView() throws Exception {
        // StubServer.BROKEN maps a script name to the body it answers instead: bodies without a
        // status key for the four wallet scripts, and an empty one for the video order list.
        for (String script : new String[]{"customer-wallet-my.php", "customer-commission.php", "customer-wallet-use.php",
                "customer-commission-parlour-wise.php"}) StubServer.BROKEN.put(script, "{\"x\":1}");
        StubServer.BROKEN.put("video-order-list.php", "");
        for (Class<? extends AppCompatActivity> screen : LISTS) {
            // Built without an intent; only the reply handling is checked.
            AppCompatActivity a = Robolectric.buildActivity(screen).setup().get();
            // Waits until no dialog of any kind is showing, not only progress dialogs as replies()
            // does.
            await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            // OrderListAllVideo shows rl_sorry on its first page rather than rl_data_not_found.
            if (screen != OrderListAllVideo.class) allEmpty(a);
            else assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.rl_sorry).getVisibility());
        }
    }

    @Test
    public void aReplyThatArrivesAfterTheScreenWasLeftIsDropped() throws Exception {
        StubServer.BROKEN.put("streaming-order-detail.php", ""); // My seminars' failure toast
        // the stand-in answers no script while the screens open and close (its two TLS workers wait here, so no broken one either)
        synchronized (StubServer.class) {
            // Each screen runs its whole lifecycle to destroy while the lock keeps its requests
            // unanswered.
            for (Class<? extends AppCompatActivity> screen : LISTS) Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        }
        // The test passes if no reply handler throws once the replies reach destroyed screens.
        settle(3000); // the replies reach the fragments that left
    }

    @Test
    public void aFailedInvoiceRequestTakesItsProgressDialogDown() throws Exception {
        StubServer.BROKEN.put("customer-invoice.php", "");
        // The invoice screen is given the bill number as the manage_bill_no extra.
        Robolectric.buildActivity(Invoice.class, new Intent(RuntimeEnvironment.getApplication(), Invoice.class).putExtra("manage_bill_no", "1")).setup();
        // Only the newest dialog is checked, the invoice's progress dialog.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
