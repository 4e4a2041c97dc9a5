/*
 * Robolectric tests for browsing, buying, playing and ordering videos, and for the orders and
 * referral-commission screens. A @Before method gives the device an ANDROID_ID and clears four
 * static ConstantData flags. Each test registers a customer through customer-register.php, signs
 * that customer in, opens Wallet and waits for three offer tiers in Cart_Database. Screens are
 * followed through the intent each click started, using open, which also checks that the intent
 * names the expected class. Cart totals, orders and play reports are checked on screen and in
 * StubServer.store tables. A taken payment is simulated by calling onTransactionResponse with
 * paid().
 */
package com.zenvavik.blushparlour.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenvavik.blushparlour.Custom.Cart_Database;
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Fragment.Video_Fragment;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.TestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Jobs D1-D8: videos - browse, buy and orders. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends TestHost {
    /**
     * Indexed by video id: slot 0 is an empty placeholder, so VIDEO[id] is the title of video id,
     * for ids 1 to 8.
     */
    private static final String[] VIDEO = {"", "Bridal Makeup Basics", "Airbrush Bridal Look", "Everyday Kajal and Eyeliner",
            "Layered Haircut Step by Step", "Keratin Smoothening Session", "Quick Party Bun", "Gel Nail Art for Beginners",
            "Glow Facial at Home"};
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718"); // a phone has one
        // The chained assignment sets all four static flags to "", so nothing a screen set during
        // one test carries into the next.
        ConstantData.VideoStatus_AllVideo = ConstantData.fromMyCart = ConstantData.addAnotherVideo = ConstantData.adOrNotCart = "";
    }

    /**
     * Covers the all, latest and delay lists, the artist search, the free tab, the cart badge, and
     * reaching the cart from the list and from the Video tab.
     */
    @Test
    public void homeButtonsArtistSearchAndCartOpenTheListsWithTabsBadgeAndCart() throws Exception {
        signIn("Nisha", "9800000001", "");
        Wallet home = home();
        click(home, R.id.btn_all_video);
        // The controller is kept so the list can be paused and resumed later, which refreshes the
        // cart badge.
        ActivityController<AllVideos> shown = Robolectric.buildActivity(AllVideos.class, next(home)).setup();
        AllVideos all = shown.get();
        // The all-videos list opens on its paid tab, without videos 3, 6 and 8, which show under
        // the free tab.
        assertEquals(names(1, 2, 4, 5, 7), titles(all));
        assertEquals("0", text(all, R.id.txt_notification_count));
        click(all, R.id.btn_free);
        AllVideos free = list(all);
        assertEquals(names(3, 6, 8), titles(free));
        assertEquals(View.VISIBLE, free.findViewById(R.id.view_free).getVisibility());

        click(home, R.id.btn_latest_video);
        // The latest list holds the same five paid videos as the all list, but in the order 5, 7,
        // 2, 4, 1.
        assertEquals(names(5, 7, 2, 4, 1), titles(list(home)));
        click(home, R.id.btn_delay_video);
        assertEquals(names(2, 5), titles(list(home)));
        click(home, R.id.iv_search_artist);
        // Searching with an empty box gives a toast and starts no list.
        assertEquals("Please enter artist name", toast());
        ((EditText) home.findViewById(R.id.et_search_artist)).setText("Asha Nair"); // no such artist: nothing listed
        click(home, R.id.iv_search_artist);
        assertTrue(shows(list(home), R.id.rl_data_not_found));
        ((EditText) home.findViewById(R.id.et_search_artist)).setText("Meera Joshi");
        click(home, R.id.iv_search_artist);
        AllVideos artist = list(home);
        assertEquals(names(4, 5), titles(artist));
        click(artist, R.id.btn_free);
        assertEquals(names(6), titles(list(artist)));

        // a row opens its video; what goes into the cart counts on the badge; the cart icon opens the cart
        detail(rowClick(all, 1)).findViewById(R.id.ll_cart).performClick();
        // Pausing and resuming the list makes it read the cart count again, so the badge goes from
        // "0" to "1".
        shown.pause().resume();
        assertEquals("1", text(all, R.id.txt_notification_count));
        click(all, R.id.rl_cart);
        open(AllVideoCartList.class, next(all));

        // the Video tab's My cart: "add another video" opens the whole list, with no extras
        click(videoTab(home), R.id.ll_my_cart);
        AllVideoCartList cart = open(AllVideoCartList.class, next(home));
        click(cart, R.id.img_add_cart);
        Intent another = next(cart);
        // "Add another video" from this cart starts the list with no extras at all, which makes it
        // show the full paid list.
        assertEquals(null, another.getExtras());
        assertEquals(names(1, 2, 4, 5, 7), titles(open(AllVideos.class, another)));
    }

    /**
     * Covers the video page's fields, related videos and comments, posting a comment, opening a
     * related video, and adding to the cart only once.
     */
    @Test
    public void videoPageShowsRelatedAndCommentsTakesACommentAndAddsToTheCartOnce() throws Exception {
        signIn("Kiran", "9800000002", "");
        Wallet home = home();
        click(home, R.id.btn_all_video);
        AllVideoFullScreenVideo detail = detail(rowClick(list(home), 0));
        assertEquals(List.of("Bridal Makeup Basics", "Asha Rao", "1521 Views", "Duration 18:40", "199 Rs.", "Buy now @ 199", "Comments 1"),
                texts(detail, R.id.txt_video_name_name, R.id.txt_artist_name, R.id.txt_total_view, R.id.txt_duration,
                        R.id.txt_price, R.id.btn_buy_now, R.id.txt_comments));
        // Only the first text of each related row, its title, is compared. The first two related
        // videos are 2 and 3.
        assertEquals(names(2), rowTexts(detail.findViewById(R.id.rv_releted_videos), 0).subList(0, 1));
        assertEquals(names(3), rowTexts(detail.findViewById(R.id.rv_releted_videos), 1).subList(0, 1));
        assertEquals(List.of("Priya Shah • 14 Jan 2025", "The contour part helped a lot."), rowTexts(detail.findViewById(R.id.rv_comments), 0));

        // the send button shows only once something is written; the posted comment is then listed
        click(detail, R.id.rl_write_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = dialog.findViewById(R.id.edt_comment);
        // With the box empty, the send button stays GONE.
        box.setText("");
        assertEquals(View.GONE, dialog.findViewById(R.id.img_send).getVisibility());
        box.setText("Clear steps, thank you");
        click(dialog, R.id.img_send);
        await(() -> "Your comment is posted".equals(toast()));
        // The page is built again from the same intent, so it loads the comments again, now with
        // the new one.
        ActivityController<AllVideoFullScreenVideo> page = Robolectric.buildActivity(AllVideoFullScreenVideo.class, detail.getIntent()).setup();
        AllVideoFullScreenVideo again = loaded(page.get());
        assertEquals("Comments 2", text(again, R.id.txt_comments));
        // The new comment comes first, as the signed-in name and today's date formatted "dd MMM
        // yyyy" with Locale.US.
        assertEquals(List.of("Kiran • " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)),
                "Clear steps, thank you"), rowTexts(again.findViewById(R.id.rv_comments), 0));

        // A related row starts the video page with "st" set to "paid".
        rows(again.findViewById(R.id.rv_releted_videos)).get(0).performClick();
        Intent related = next(again);
        assertEquals("paid", related.getStringExtra("st"));
        assertEquals(VIDEO[2], text(detail(related), R.id.txt_video_name_name));

        // into the cart once; the second time it is already there
        click(again, R.id.ll_cart);
        assertEquals("Item successfully added into cart", toast());
        open(AllVideoCartList.class, next(again));
        // Buy now on a video already in the cart does not add it again, so the database still
        // holds one row.
        click(again, R.id.btn_buy_now);
        assertEquals("Data is already exists in cart", toast());
        assertEquals(1, new DBHelper(app).getCartItemsCount());
        // "add another video" in that cart goes back past the video's page
        AllVideoCartList cart = open(AllVideoCartList.class, next(again));
        click(cart, R.id.img_add_cart);
        assertTrue(cart.isFinishing());
        // When the video's page is restarted after the cart closes, it finishes too and starts no
        // further screen.
        page.pause().stop().restart();
        assertTrue(again.isFinishing());
        assertEquals(null, next(again));
    }

    /**
     * Covers the discount tier chosen by the number of videos in the cart, removing items one by
     * one, and checking out an empty cart.
     */
    @Test
    public void cartTakesTheLargestTierReachedAndRemovesDownToTheEmptyCart() throws Exception {
        signIn("Rekha", "9800000003", "");
        home();
        // Videos 1, 2 and 4 go in first. Adding video 5 then gives the cart intent that the screen
        // opens.
        for (int id : new int[]{1, 2, 4}) addToCart(id);
        AllVideoCartList cart = open(AllVideoCartList.class, addToCart(5));
        // The values are, in order: total, discount label, discount, wallet, grand total and
        // button text. Four videos reach the 15% tier: 896.00 × 0.15 = 134.40, and 896.00 − 134.40
        // − 0 = 761.60.
        assertEquals(List.of("896.00", "Discount (15.00%)", "134.40", "0.0", "761.60", "Pay now 761.60 Rs."), totals(cart));
        assertTrue(until(() -> text(cart, R.id.tv_notice).equals("You get 15% off on 4 video(s). Add 1 more video(s) "
                + "to get 25% off. Keratin Smoothening Session stays playable for 60 days after purchase.")));
        // Each row is the cart after removing its first item. Video 1 (199) goes, leaving 697.00:
        // three videos still at 15%, 104.55 off. Video 2 (299) goes, leaving 398.00: two videos at
        // 10%, 39.80 off. Video 4 (149) goes, leaving 249.00: one video, no discount.
        String[][] after = {{"697.00", "Discount (15.00%)", "104.55", "0.0", "592.45", "Pay now 592.45 Rs."},
                {"398.00", "Discount (10.00%)", "39.80", "0.0", "358.20", "Pay now 358.20 Rs."},
                {"249.00", "Discount (0.00%)", "0.00", "0.0", "249.00", "Pay now 249.00 Rs."}};
        for (int i = 0; i < after.length; i++) {
            // Removing an item asks for confirmation first, which proceed accepts.
            click(rows(cart.findViewById(R.id.rv_items)).get(0), R.id.img_remove);
            proceed();
            assertEquals("This item is now removed", toast());
            assertEquals(List.of(after[i]), totals(cart));
            // After the i-th removal the first row is the next video that is left: 2, then 4, then
            // 5.
            assertEquals(VIDEO[new int[]{2, 4, 5}[i]], rowTexts(cart.findViewById(R.id.rv_items), 0).get(0));
        }
        click(rows(cart.findViewById(R.id.rv_items)).get(0), R.id.img_remove);
        proceed();
        assertEquals(0, new DBHelper(app).getCartItemsCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_data_not_found).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ll_total_data).getVisibility());
        // an empty cart opened later says so on checkout
        open(AllVideoCartList.class, new Intent(app, AllVideoCartList.class)).findViewById(R.id.btn_submit).performClick();
        assertEquals("Your cart is empty", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Covers a checkout that ends without payment and a paid callback that places the order.
     */
    @Test
    public void unpaidCheckoutOrdersNothingAndThePaidCallbackPlacesTheOrder() throws Exception {
        signIn("Sunita", "9800000004", "");
        home();
        addToCart(1);
        AllVideoCartList cart = open(AllVideoCartList.class, addToCart(4));
        // 149 + 199 = 348.00. Two videos get 10%, 34.80 off, so the grand total is 313.20.
        assertEquals(List.of("348.00", "Discount (10.00%)", "34.80", "0.0", "313.20", "Pay now 313.20 Rs."), totals(cart));
        // Submitting and accepting without any payment result finishes the cart with a failure
        // toast. No order is stored and both items stay in the cart.
        click(cart, R.id.btn_submit);
        proceed();
        await(cart::isFinishing);
        assertEquals("Payment failed: no payment was taken", toast());
        assertEquals(0, store("video_orders").size());
        assertEquals(2, new DBHelper(app).getCartItemsCount());

        AllVideoCartList paid = open(AllVideoCartList.class, new Intent(app, AllVideoCartList.class));
        assertEquals("313.20", totals(paid).get(4));
        // The paid callback places order VO1001, empties the cart database and stores net_amt
        // 313.2.
        paid.onTransactionResponse(paid());
        await(paid::isFinishing);
        assertEquals("Your order VO1001 is placed", toast());
        assertEquals(0, new DBHelper(app).getCartItemsCount());
        assertEquals(313.2, store("video_orders").get(0).getAsJsonObject().get("net_amt").getAsDouble(), 0.001);
    }

    /**
     * Covers a cart whose wallet request fails or lacks the wallet, checkout under a German
     * default locale, and an order reply that is not JSON.
     */
    @Test
    public void cartWithoutItsWalletStillTotalsAndPaysOnAnyLocaleAndAnUnreadableOrderReplyEndsTheWait() throws Exception {
        signIn("Nisha", "9800000009", "");
        home();
        addToCart(1);
        addToCart(2);
        // The first reply is an empty body, so the request fails. The second succeeds but has no
        // wallet field. Either way the total must be 448.20, which is 498.00 less 10%, and the
        // dialog must be down.
        for (String wallet : new String[]{"", "{\"status\":\"1\"}"}) { // the wallet request fails; its reply has no wallet
            StubServer.BROKEN.put("video-wallet.php", wallet);
            AllVideoCartList cart = open(AllVideoCartList.class, new Intent(app, AllVideoCartList.class));
            await(() -> text(cart, R.id.txt_grand_total).equals("448.20"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        StubServer.BROKEN.clear();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a phone that writes 448,20
        try {
            AllVideoCartList cart = open(AllVideoCartList.class, new Intent(app, AllVideoCartList.class));
            await(() -> text(cart, R.id.txt_grand_total).equals("448.20"));
            click(cart, R.id.btn_submit);
            proceed();
            await(cart::isFinishing);
            assertEquals("Payment failed: no payment was taken", toast());
        } finally {
            // The default locale is restored in finally, so later tests still format numbers with
            // a dot.
            Locale.setDefault(locale);
        }
        // The order script returns an HTML body in place of JSON.
        StubServer.BROKEN.put("video-order.php", "<html>busy</html>");
        AllVideoCartList paid = open(AllVideoCartList.class, new Intent(app, AllVideoCartList.class));
        // Waits for the wallet reply before paying, as a real checkout would.
        totals(paid);
        paid.onTransactionResponse(paid());
        await(() -> "Something went wrong..Please try again".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The unreadable reply ends with an error toast and a dismissed dialog, and no order is
        // stored.
        assertEquals(0, store("video_orders").size());
    }

    /**
     * Covers a wallet credited from a parlour bill, paying with it in two orders, and the history
     * and order-detail screens.
     */
    @Test
    public void walletFromABillPaysOrdersAndTheVideoTabListsItsUseWithEachOrder() throws Exception {
        JSONObject me = signIn("Farah", "9800000005", "");
        Wallet home = home();
        // a parlour bills the customer 5000 with commission: 10% (500) goes to the wallet
        http(SERVICES + "parlour-customer-bill-create.php", "manage_id=" + me.getInt("manage_id") + "&manage_by_id=1&manage_commission=1"
                + "&manage_product=" + URLEncoder.encode("[\"Bridal package\"]", "UTF-8") + "&manage_bill_price=%5B%225000%22%5D");
        // discount and wallet cover the whole order: the grand total stays at zero and the order is placed directly
        addToCart(1);
        AllVideoCartList cart = open(AllVideoCartList.class, addToCart(2));
        // The cart comes to 498.00 − 49.80 = 448.20, and the 500 in the wallet covers all of it.
        // So the grand total is 0.00, the button shows "Pay now" with no amount, and Submit places
        // the order without a payment.
        assertEquals(List.of("498.00", "Discount (10.00%)", "49.80", "500.0", "0.00", "Pay now"), totals(cart));
        click(cart, R.id.btn_submit);
        proceed();
        await(cart::isFinishing);
        assertEquals("Your order VO1001 is placed", toast());
        // the rest of the wallet goes into a paid order
        addToCart(4);
        AllVideoCartList second = open(AllVideoCartList.class, addToCart(7));
        // 51.80 is left in the wallet (500 − 448.20). The new cart is 149 + 129 = 278.00. Less 10%
        // (27.80) it is 250.20, and less the wallet it is 198.40.
        assertEquals(List.of("278.00", "Discount (10.00%)", "27.80", "51.8", "198.40", "Pay now 198.40 Rs."), totals(second));
        second.onTransactionResponse(paid());
        await(second::isFinishing);

        click(videoTab(home), R.id.ll_history);
        HistoryActivity history = open(HistoryActivity.class, next(home));
        RecyclerView uses = history.findViewById(R.id.rv_items);
        // The history lists the newest order first: the wallet use for VO1002, then the 448.20
        // used for VO1001.
        assertEquals(List.of("Farah", today(), "User Code : " + me.getString("manage_code"), "Wallet", "₹ 51.80", "Order No. VO1002"),
                rowTexts(uses, 0).subList(0, 6));
        assertEquals(List.of("₹ 448.20", "Order No. VO1001"), rowTexts(uses, 1).subList(4, 6));
        rows(uses).get(0).performClick();
        AllVideoOrderHistory order = open(AllVideoOrderHistory.class, next(history));
        await(() -> text(order, R.id.txt_order_no).equals("Order no. VO1002")); // filled from the reply
        assertEquals(List.of("Order no. VO1002", "Date " + today(), "278.00", "Discount (10.00%)", "27.80", "51.80", "198.40"),
                texts(order, R.id.txt_order_no, R.id.txt_date, R.id.txt_total_price, R.id.txt_lbl_discount, R.id.txt_discount,
                        R.id.txt_wallet, R.id.txt_grand_total));
        assertTrue(rowTexts(order.findViewById(R.id.rv_history), 0).containsAll(List.of(VIDEO[4], "Meera Joshi", "149 Rs.")));
        assertTrue(rowTexts(order.findViewById(R.id.rv_history), 1).containsAll(List.of(VIDEO[7], "Kavya Nair", "129 Rs.")));
        await(() -> text(order, R.id.tv_notice).startsWith("Offer discount of 10.00% applied on 2 video(s)."));

        Intent unknown = new Intent(app, AllVideoOrderHistory.class).putExtra("video_order_no", "VO9999");
        // An order number that does not exist shows rl_sorry.
        assertTrue(shows(open(AllVideoOrderHistory.class, unknown), R.id.rl_sorry));
    }

    /**
     * Covers the My order screen's video and seminar tabs, opening each kind of order, and
     * previewing each kind of invoice.
     */
    @Test
    public void myOrderTabsListVideoAndSeminarOrdersAndOpenTheirScreens() throws Exception {
        signIn("Leela", "9800000006", "");
        Wallet home = home();
        click(videoTab(home), R.id.ll_my_order);
        // This intent is used twice: once before any order, when the list is empty, and again
        // after orders have been placed.
        Intent myOrder = next(home);
        assertTrue(shows(open(OrderListAllVideo.class, myOrder), R.id.rl_sorry));
        // These become VO1001 (313.20, as computed in the checkout test) and VO1002 (129.00, a
        // single video with no discount).
        placeOrder(1, 4);
        placeOrder(7);
        LiveVideo live = open(LiveVideo.class, new Intent(app, LiveVideo.class));
        for (String stream : new String[]{"2", "3"}) { // free seminars, booked as the live screen books them
            // Toasts are reset before each booking, so the wait sees that booking's own toast and
            // not the one left from the previous pass.
            ShadowToast.reset();
            live.getPaymentParameters(stream, "0");
            proceed();
            await(() -> "Your stream is booked".equals(toast()));
        }

        OrderListAllVideo orders = open(OrderListAllVideo.class, myOrder);
        RecyclerView videos = orders.findViewById(R.id.rv_history);
        // Row 0 is the newer order, and its texts run from the name to the "View Details" button.
        assertEquals(List.of("Leela", today(), "User Code : " + Pref.getStringValue(app, "manage_code", ""), "Total", "₹ 129.00",
                "Order No. VO1002", "Preview Invoice", "View Details"), rowTexts(videos, 0));
        assertEquals(List.of("₹ 313.20", "Order No. VO1001"), rowTexts(videos, 1).subList(4, 6));
        click(rows(videos).get(1), R.id.tv_navigate);
        AllVideoOrderHistory history = open(AllVideoOrderHistory.class, next(orders));
        await(() -> text(history, R.id.txt_order_no).equals("Order no. VO1001")); // filled from the reply
        click(rows(videos).get(1), R.id.tv_preview_invoice);
        String invoice = page(open(PreviewInvoiceActivity.class, next(orders)));
        // The invoice screen loads the order-detail PDF script with the signed-in id and the order
        // number as its query string.
        assertTrue(invoice.endsWith("video-order-detail-pdf.php?manage_id=" + Pref.getStringValue(app, "manage_id_login", "") + "&video_order_no=VO1001"));
        assertTrue(http(invoice, null).contains("<td>" + VIDEO[1] + "</td>"));

        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView seminars = orders.findViewById(R.id.rv_items);
        assertEquals("Order No. S1001", rowTexts(seminars, 0).get(5));
        assertEquals(List.of("₹ 0", "Order No. S1002"), rowTexts(seminars, 1).subList(4, 6));
        click(rows(seminars).get(1), R.id.tv_navigate);
        MySeminarActivity seminar = open(MySeminarActivity.class, next(orders));
        await(() -> text(seminar, R.id.txt_order_no).equals("Order no. S1002"));
        assertTrue(rowTexts(seminar.findViewById(R.id.rv_history), 0).containsAll(List.of("Skin care questions", "Asha Rao", "0 Rs.")));
        assertTrue(text(seminar, R.id.tv_notice).startsWith("Join the seminar from the Live screen"));
        click(rows(seminars).get(1), R.id.tv_preview_invoice);
        String preview = page(open(PreviewSeminarActivity.class, next(orders)));
        assertTrue(preview.endsWith("&streaming_order_no=S1002"));
        assertTrue(http(preview, null).contains("Skin care questions"));
    }

    /**
     * Covers buying videos, listing them under My video, playing one, the start and completion
     * reports, and the page's state when the player returns.
     */
    @Test
    public void aBoughtVideoPlaysThroughThePlayerWithStartAndCompletionReports() throws Exception {
        signIn("Meena", "9800000007", "");
        Wallet home = home();
        placeOrder(1, 4);
        click(videoTab(home), R.id.ll_my_video);
        AllVideos mineFree = list(home);
        assertTrue(shows(mineFree, R.id.rl_data_not_found)); // type 4, free tab: nothing watched yet
        click(mineFree, R.id.btn_paid);
        // The paid tab of My video lists exactly the two videos that were bought.
        AllVideos mine = list(mineFree);
        assertEquals(names(1, 4), titles(mine));

        AllVideoFullScreenVideo detail = detail(rowClick(mine, 0));
        // A video that has been bought hides its add-to-cart button.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_cart).getVisibility());
        click(detail, R.id.tv_play);
        ShadowActivity.IntentForResult play = shadowOf(detail).getNextStartedActivityForResult();
        // The player is started for a result with request code 999.
        assertEquals(999, play.requestCode);
        VideoPlayerActivity player = open(VideoPlayerActivity.class, play.intent);
        await(() -> store("video_plays").size() == 1);
        // Moving the main looper 61 s ahead lets the player run to its end, so it finishes with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(player::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // Two reports are stored for video 1: video_streaming "0" when playback starts and "1"
        // when it completes.
        for (int i = 0; i < 2; i++) {
            assertEquals("1", store("video_plays").get(i).getAsJsonObject().get("video_id").getAsString());
            assertEquals("" + i, store("video_plays").get(i).getAsJsonObject().get("video_streaming").getAsString());
        }
        // Handing RESULT_OK back to the page sets a foreground on the banner and shows the play
        // button again.
        shadowOf(detail).receiveResult(play.intent, Activity.RESULT_OK, new Intent());
        assertNotNull(((FrameLayout) detail.findViewById(R.id.layout_banner)).getForeground());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_play_button).getVisibility());
    }

    /**
     * Covers the commission screen when empty, and after a referred customer has placed two
     * orders.
     */
    @Test
    public void videoCommissionListsOrdersOfReferredUsersWithTheTotal() throws Exception {
        JSONObject referrer = signIn("Anita", "9800000008", "");
        VideoCommission empty = open(VideoCommission.class, new Intent(app, VideoCommission.class));
        assertTrue(shows(empty, R.id.rl_data_not_found));
        // With no commission yet, the wallet total is hidden along with the list.
        assertEquals(View.GONE, empty.findViewById(R.id.txt_wallet).getVisibility());

        // The second customer registers with the referrer's code as manage_code_ref.
        signIn("Divya", "9800000009", referrer.getString("manage_code"));
        home();
        placeOrder(1, 4);
        placeOrder(7);
        // Signs the referrer in again, so the screens below show that account's commission.
        signIn(referrer);
        Wallet home = open(Wallet.class, new Intent(app, Wallet.class));
        click(videoTab(home), R.id.ll_commission);
        VideoCommission commission = open(VideoCommission.class, next(home));
        RecyclerView rv = commission.findViewById(R.id.rv_items);
        assertEquals(2, rows(rv).size());
        assertTrue(rowTexts(rv, 0).containsAll(List.of("Order No. VO1002", "Divya", "₹ 129.00", "₹ 12.90")));
        // Commission is 10% of each order: 129.00 gives 12.90 and 313.20 gives 31.32, for a total
        // of 44.22.
        assertTrue(rowTexts(rv, 1).containsAll(List.of("Order No. VO1001", "₹ 313.20", "₹ 31.32")));
        assertEquals("44.22 ₹", text(commission, R.id.txt_wallet));
    }

    // ---- helpers ----

    private static List<String> names(int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(VIDEO[id]);
        return out;
    }

    /** Registers a customer through the stand-in and signs it in. */
    private JSONObject signIn(String name, String mobile, String ref) throws Exception {
        // Registers with manage_type 0 and the given referral code. The reply's "data" object is
        // signed in and returned, so tests can read manage_id and manage_code from it.
        JSONObject data = new JSONObject(http(SERVICES + "customer-register.php", "manage_name=" + name + "&manage_mobile=" + mobile
                + "&manage_password=pass123&manage_type=0&manage_code_ref=" + ref)).getJSONObject("data");
        signIn(data);
        return data;
    }

    private static JsonArray store(String table) {
        return StubServer.store.table(table);
    }

    private static String today() {
        // LocalDate.toString gives the ISO form yyyy-MM-dd, which the history and order screens
        // are expected to show.
        return LocalDate.now().toString();
    }

    /** The home screen, once it has stored the offer tiers. */
    private Wallet home() throws Exception {
        // Waits until Cart_Database holds three offer-tier rows, since the cart discounts depend
        // on them, and then closes that helper.
        Wallet w = open(Wallet.class, new Intent(app, Wallet.class));
        Cart_Database tiers = new Cart_Database(app);
        await(() -> tiers.getNumberOfRows() == 3);
        tiers.close();
        return w;
    }

    private static View videoTab(Wallet home) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        TestHost.settle(200);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof Video_Fragment) return f.getView();
        throw new AssertionError("no Video tab");
    }

    /** Starts the screen an intent names, as the app asked for it. */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The intent must name a component. One without a component fails here with a
        // NullPointerException before any screen is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static boolean until(BooleanSupplier condition) throws Exception {
        // Polls for at most 5 s, half the 10 s limit used in ShopJobsTest.
        return TestHost.waitUntil(condition, 5000);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next(Activity a) {
        // Returns null when the activity started nothing, which the cart test checks for directly.
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(a, id));
        return out;
    }

    private static boolean shows(Activity a, int id) throws Exception {
        // Returns false after 5 s instead of failing, so the caller's assert reports the result.
        return until(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private static String page(Activity a) {
        // Reads the last address loaded into the screen's webView.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The rows of a list, once its adapter is set. */
    private static List<View> rows(View list) throws Exception {
        RecyclerView rv = (RecyclerView) list;
        await(() -> rv.getAdapter() != null);
        // Measures at 1080 px wide and up to 10000 px high, then lays out. This binds a view
        // holder for each position that fits. A position past that height has no holder, and
        // reading its itemView would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 10000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(rv.findViewHolderForAdapterPosition(i).itemView);
        return out;
    }

    private static List<String> rowTexts(View list, int index) throws Exception {
        return TestHost.visibleTexts(rows(list).get(index));
    }

    /** The list screen another screen asked for. */
    private static AllVideos list(Activity from) {
        return open(AllVideos.class, next(from));
    }

    private static List<String> titles(AllVideos a) throws Exception {
        List<String> out = new ArrayList<>();
        // A row's first visible text is its title.
        for (View row : rows(a.findViewById(R.id.rv_items))) out.add(TestHost.visibleTexts(row).get(0));
        return out;
    }

    private static Intent rowClick(AllVideos a, int index) throws Exception {
        rows(a.findViewById(R.id.rv_items)).get(index).performClick();
        return next(a);
    }

    private static AllVideoFullScreenVideo detail(Intent intent) throws Exception {
        // The page is returned only once its price is filled, so callers read fields that the
        // reply has already set.
        return loaded(open(AllVideoFullScreenVideo.class, intent));
    }

    private static AllVideoFullScreenVideo loaded(AllVideoFullScreenVideo a) throws Exception {
        // The price ends with "Rs." only after the page's reply has filled it.
        await(() -> text(a, R.id.txt_price).endsWith("Rs."));
        return a;
    }

    /** Adds a video to the cart from its page, started as the lists start it; gives the cart the page opened. */
    private Intent addToCart(int id) throws Exception {
        // Opens the video page with the extras a list row sends, taps add-to-cart, and returns the
        // cart intent that tap started.
        AllVideoFullScreenVideo a = detail(new Intent(app, AllVideoFullScreenVideo.class).putExtra("st", "paid")
                .putExtra("video_name", VIDEO[id]).putExtra("video_id", String.valueOf(id)));
        click(a, R.id.ll_cart);
        return next(a);
    }

    /** Buys the videos through the cart, the gateway reporting the payment as taken. */
    private void placeOrder(int... ids) throws Exception {
        // The count is taken before adding, so the wait below can tell when this order has been
        // stored.
        int before = store("video_orders").size();
        for (int id : ids) addToCart(id);
        AllVideoCartList cart = open(AllVideoCartList.class, new Intent(app, AllVideoCartList.class));
        // Waits for the wallet reply so the totals are set before the paid callback runs.
        totals(cart);
        cart.onTransactionResponse(paid());
        // the reply empties the cart database, so the next order waits until the cart has taken it
        await(() -> store("video_orders").size() == before + 1 && cart.isFinishing());
    }

    /** The cart's totals, once the wallet reply has filled them. */
    private static List<String> totals(AllVideoCartList c) throws Exception {
        // The wallet field is filled last by its reply, so its being non-empty means every total
        // is in place. The six values then come in display order.
        await(() -> !text(c, R.id.txt_wallet).isEmpty());
        return texts(c, R.id.txt_total_price, R.id.txt_lbl_discount, R.id.txt_discount, R.id.txt_wallet, R.id.txt_grand_total, R.id.btn_submit);
    }

    /** Answers the latest dialog with its positive button (Proceed, Yes). */
    private static void proceed() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queue lets the work the button posted finish before the caller
        // checks toasts or totals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRelatedRowReusedForAVideoWithADescriptionShowsIt() throws Exception {
        // Blanks video 3's description, so its related row hides that text.
        StubServer.store.find("videos", "video_id", "3").addProperty("video_desc", "");
        signIn("Lata", "9800000009", "");
        AllVideoFullScreenVideo page = detail(new Intent(app, AllVideoFullScreenVideo.class).putExtra("st", "paid")
                .putExtra("video_name", VIDEO[1]).putExtra("video_id", "1"));
        RecyclerView related = page.findViewById(R.id.rv_releted_videos);
        RecyclerView.ViewHolder holder = related.getChildViewHolder(rows(related).get(1)); // video 3, without a description
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txt_desc).getVisibility());
        ((RecyclerView.Adapter) related.getAdapter()).onBindViewHolder(holder, 0); // scrolled back to video 2
        // Binding the same holder to video 2, which has a description, must show the text again,
        // not keep it hidden from before.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txt_desc).getVisibility());
        assertEquals(VIDEO[2], text(holder.itemView, R.id.txt_video_name_name));
    }

    @Test
    public void repliesLackingAKeyTakeTheProgressDialogDown() throws Exception {
        signIn("Nisha", "9800000001", "");
        // Each case gives a script, a reply body missing a key the screen reads, and the screen to
        // build. A null screen means AllVideos opened on its free tab through an intent.
        Object[][] cases = {{"video-order-detail.php", "{\"status\":\"1\",\"video_bill_details\":[]}", AllVideoOrderHistory.class},
                {"all-video.php", "{\"x\":1}", AllVideos.class}, {"all-video.php", "{\"x\":1}", null},
                {"video-referral-commission.php", "{\"status\":\"1\",\"billdetails\":[]}", VideoCommission.class}};
        for (Object[] c : cases) {
            StubServer.BROKEN.put((String) c[0], (String) c[1]);
            if (c[2] != null) Robolectric.buildActivity(((Class<?>) c[2]).asSubclass(Activity.class)).setup();
            else open(AllVideos.class, new Intent(app, AllVideos.class).putExtra("statusCheck", "free"));
            // In each case the progress dialog must go down even though the reply is incomplete.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aFlaggedStatusChangeReloadsTheTabWithItsArtist() throws Exception {
        signIn("Nisha", "9800000001", "");
        // Each tab is opened filtered to one artist. After the flag is set and the screen is
        // resumed, it must list the same videos and keep that tab's indicator visible.
        for (String tab : new String[]{"paid", "free"}) {
            ActivityController<AllVideos> shown = Robolectric.buildActivity(AllVideos.class, new Intent(app, AllVideos.class)
                    .putExtra("statusCheck", tab).putExtra("artist", "Meera Joshi").putExtra("type", "0")).setup();
            AllVideos a = shown.get();
            List<String> listed = tab.equals("paid") ? names(4, 5) : names(6);
            assertEquals(listed, titles(a));
            ConstantData.VideoStatus_AllVideo = "1"; // as the players set it after a video
            shown.pause().resume();
            // Gives the reload started by the resume up to 1.5 s to replace the list before it is
            // compared.
            TestHost.settle(1500);
            assertEquals(listed, titles(a));
            assertEquals(View.VISIBLE, a.findViewById(tab.equals("paid") ? R.id.view_paid : R.id.view_free).getVisibility());
        }
    }
}
