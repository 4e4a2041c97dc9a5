/*
 * Robolectric tests that mark parlour 1 as signed in through Pref values and open the Wallet home
 * activity against a StubServer. The server's store tables seed the data the screens load and
 * record what they send. home() is the common entry: it writes the login keys and the device id,
 * builds the activity, and waits until the four home lists have rows and the banner block shows.
 * Tests then click rows, banners, drawer items, tab tiles and dialog buttons, reading visible text
 * through the helpers. Several tests change store rows before calling home(), so the screen loads
 * the altered data.
 */
package com.zenvavik.blushparlour.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvavik.blushparlour.Bill.Bill;
import com.zenvavik.blushparlour.Adapter.OfferBannerAdapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Login.Login;
import com.zenvavik.blushparlour.Model.OfferBanner;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.TestHost;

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
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Jobs B: the home screen, its drawer and the info screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends TestHost {
    /**
     * Written as the ANDROID_ID before the home screen starts. It is expected back in the drawer
     * header and in the registered account record.
     */
    private static final String DEVICE = "a1b2c3d4e5f60718";
    /**
     * Kept so resumeHome can pause and resume the same activity and tests can reach home.get();
     * each call to home() replaces it.
     */
    private ActivityController<Wallet> home;

    /** Signs in as seeded parlour 1 (the Pref keys Login writes) and opens the home screen with its lists. */
    private Wallet home() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // These keys must be in place before buildActivity, because setup below creates and
        // resumes the activity straight away.
        Pref.setStringValue(app, "manage_id_login", "1");
        Pref.setIntValue(app, "IsLogin", 5);
        Pref.setStringValue(app, "manage_code", "BP0001");
        Pref.setIntValue(app, "manage_type", 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        home = Robolectric.buildActivity(Wallet.class).setup();
        Wallet w = home.get();
        // Waits up to 20000 ms. count returns -1 while a list has no adapter, which keeps the
        // condition false until every list is filled and the banners are visible.
        assertTrue(TestHost.waitUntil(() -> count(w, R.id.rv_parlour) > 0 && count(w, R.id.rv_artist) > 0 && count(w, R.id.rv_latest_video) > 0
                && count(w, R.id.rv_delay_video) > 0 && w.findViewById(R.id.banner_parent_layout).getVisibility() == View.VISIBLE, 20000));
        return w;
    }

    /** A list of the home screen itself (the Product tab holds an rv_parlour of its own). */
    private static RecyclerView homeList(Wallet w, int id) {
        // The tabs' parent is taken as the home content layout. Its direct children are searched
        // first, so a list with the same id inside a tab fragment is not picked; otherwise
        // findViewById is used.
        ViewGroup content = (ViewGroup) w.findViewById(R.id.tabs).getParent();
        for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i).getId() == id) return (RecyclerView) content.getChildAt(i);
        return w.findViewById(id);
    }

    private static int count(Wallet w, int id) {
        RecyclerView rv = homeList(w, id);
        // -1 separates a list whose adapter is not set yet from one whose adapter holds 0 rows.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String rowTexts(RecyclerView rv, int position) {
        return TestHost.visibleTexts(row(rv, position)).toString();
    }

    private static String texts(Activity a) {
        return TestHost.visibleTexts(a.getWindow().getDecorView()).toString();
    }

    private static void waitText(Activity a, String text) throws InterruptedException {
        assertTrue(text + " in " + texts(a), TestHost.waitUntil(() -> texts(a).contains(text), 15000));
    }

    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Empty when no dialog has been shown or the latest one is closed, so waitDialog keeps
        // polling.
        return d == null || !d.isShowing() ? "" : TestHost.visibleTexts(d.getWindow().getDecorView()).toString();
    }

    private static void waitDialog(String text) throws InterruptedException {
        // On timeout, the message reports the dialog text that showed instead.
        assertTrue(dialog(), TestHost.waitUntil(() -> dialog().contains(text), 15000));
    }

    /** Presses a button of the dialog on top; the dialog hands the click on through the main looper. */
    private static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
        // Runs the queued click handling, so the button's action has happened when press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void resumeHome() throws InterruptedException {
        // Pausing and resuming makes the screen run onResume again, which the trial-card and
        // subscription checks rely on to pick up changed store data.
        home.pause().resume();
        TestHost.settle(1500);
    }

    private static String fields(JsonObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        // Joins the named properties with single spaces: manage_id 1 and offer_id 3 give "1 3". A
        // missing key makes get return null and throws NullPointerException.
        for (String k : keys) b.append(b.length() > 0 ? " " : "").append(o.get(k).getAsString());
        return b.toString();
    }

    /** The URL a screen's WebView loads, and the title of the page the stand-in serves there. */
    private static String page(Activity a, int webView) throws Exception {
        String url = shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl(), html = http(url, null);
        // The +7 skips the seven characters of the opening title tag, leaving only the page title.
        return url + " " + html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
    }

    @Test
    public void homeListsOpenProductsCategoriesAndVideos() throws Exception {
        Wallet w = home();
        RecyclerView cats = homeList(w, R.id.rv_parlour);
        // Each category row reads header, More button, then name and price per product. Row 3 has
        // no products, so only its header and More show.
        assertEquals("[Hair Care, More, Argan Hair Oil, \u20B9 450, Keratin Shampoo, \u20B9 380]", rowTexts(cats, 0));
        assertEquals("[Skin Care, More, Herbal Face Pack, \u20B9 250, Vitamin C Serum, \u20B9 699]", rowTexts(cats, 1));
        assertEquals("[Nail Care, More]", rowTexts(cats, 3));

        // Clicks the second product in the second category; its id, 4, travels as the
        // manage_product_id extra.
        row(row(cats, 1).findViewById(R.id.recycler_view_list), 1).performClick();
        assertEquals("4", shadowOf(w).peekNextStartedActivity().getStringExtra("manage_product_id"));
        waitText(next(w, DetailOfProduct.class), "Vitamin C Serum");
        row(cats, 2).findViewById(R.id.btnMore).performClick();
        AllCategoryProducts makeup = next(w, AllCategoryProducts.class);
        // The category screen loads its products after it opens, so its whole text is polled until
        // it matches.
        assertTrue(TestHost.waitUntil(() -> texts(makeup).equals("[Makeup, Matte Lipstick, \u20B9 299, Compact Powder, \u20B9 349]"), 15000));

        RecyclerView top = homeList(w, R.id.rv_artist), latest = homeList(w, R.id.rv_latest_video), delay = homeList(w, R.id.rv_delay_video);
        assertEquals("[Everyday Kajal and Eyeliner, Asha Rao, 2410 Views]", rowTexts(top, 0));
        assertEquals("[Keratin Smoothening Session, Meera Joshi, 430 Views]", rowTexts(latest, 0));
        assertEquals("[Airbrush Bridal Look, Asha Rao, 980 Views]", rowTexts(delay, 1));
        // The first top video starts the player with id 3 and st "free"; the second delayed one
        // below is id 2 and "paid".
        row(top, 0).findViewById(R.id.ll_blush_video).performClick();
        Intent free = shadowOf(w).peekNextStartedActivity();
        assertEquals("3 free Everyday Kajal and Eyeliner", free.getStringExtra("video_id") + " " + free.getStringExtra("st") + " " + free.getStringExtra("video_name"));
        waitText(next(w, AllVideoFullScreenVideo.class), "Eyeliner");
        row(latest, 0).findViewById(R.id.ll_blush_video).performClick();
        waitText(next(w, AllVideoFullScreenVideo.class), "A recorded live session on keratin smoothening");
        row(delay, 1).findViewById(R.id.ll_blush_video).performClick();
        Intent live = shadowOf(w).peekNextStartedActivity();
        assertEquals("2 paid", live.getStringExtra("video_id") + " " + live.getStringExtra("st"));
        next(w, AllVideoFullScreenVideo.class);
        // The image of the second top row opens a preview dialog, not a new screen.
        row(top, 1).findViewById(R.id.iv_view_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_preview).isShown());
    }

    @Test
    public void aCategoryWithoutProductsKeepsTheHomeListWhole() throws Exception {
        // Removing from the highest index down keeps each remaining index on the same element; a
        // rising loop would skip rows as the array shifts.
        for (int i = 5; i >= 2; i--) StubServer.store.table("products").remove(i); // two products, four categories
        RecyclerView cats = homeList(home(), R.id.rv_parlour);
        assertEquals("[Hair Care, More, Argan Hair Oil, \u20B9 450, Keratin Shampoo, \u20B9 380]", rowTexts(cats, 0));
        // Skin Care keeps its header and More with no products, and Nail Care stays at index 3, so
        // an empty category neither disappears nor shifts later rows.
        assertEquals("[Skin Care, More]", rowTexts(cats, 1));
        assertEquals("[Nail Care, More]", rowTexts(cats, 3));
    }

    @Test
    public void offerBannersSlideAndACheckoutResultRebuildsThem() throws Exception {
        Wallet w = home();
        ViewPager pager = w.findViewById(R.id.view_pager_offer);
        ViewGroup dots = w.findViewById(R.id.layout_dots);
        // Three banners, one dot per banner, starting on page 0.
        assertEquals("3 3 0", pager.getAdapter().getCount() + " " + dots.getChildCount() + " " + pager.getCurrentItem());
        // Five seconds of main-looper time move the pager one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        // Three clicks, yet only one activity is started for result, as the null check below
        // confirms.
        for (int i = 0; i < 3; i++) pager.getChildAt(i).findViewById(R.id.iv_banner).performClick(); // only type "0" opens
        // Ten more seconds give two more slides, from page 1 through 2 and back round to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());
        ShadowActivity.IntentForResult asked = shadowOf(w).getNextStartedActivityForResult();
        // The checkout is started with request code 200, and its result is fed back to home
        // through receiveResult below.
        assertEquals(200, asked.requestCode);
        assertNull(shadowOf(w).getNextStartedActivityForResult());

        OfferCheckoutActivity checkout = Robolectric.buildActivity(OfferCheckoutActivity.class, asked.intent).setup().get();
        assertEquals("[Offer, Videos in the cart, 5 videos, Discount, 25%, Price, 799 Rs., Valid for, 90 days, "
                + "Notice, Take the 5-video pack: 25% off, videos valid for 90 days., Pay 799 Rs.]", texts(checkout));
        // Without a transaction response the checkout shows a payment failure, writes no offer
        // order and stays open.
        checkout.findViewById(R.id.btn_checkout).performClick();
        waitDialog("Payment failed");
        assertEquals(0, StubServer.store.table("offer_orders").size());
        assertFalse(checkout.isFinishing());

        // Once paid() reaches the payment callback, an order for parlour 1 and offer 3 is stored
        // and the screen finishes.
        checkout.onTransactionResponse(paid());
        assertTrue(TestHost.waitUntil(checkout::isFinishing, 15000));
        assertEquals("1 3", fields(StubServer.store.table("offer_orders").get(0).getAsJsonObject(), "manage_id", "offer_id"));
        // Delivering the checkout's result code and intent to home leaves three banners and dots
        // back on page 0 and shows an activation toast.
        shadowOf(w).receiveResult(asked.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        assertEquals("3 3 0", pager.getAdapter().getCount() + " " + dots.getChildCount() + " " + pager.getCurrentItem());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Offer activated till "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // one slide each 5 s, as before the offer
        assertEquals(1, pager.getCurrentItem());

        // Opening the offer again now shows it as taken, with the checkout button disabled.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).findViewById(R.id.iv_banner).performClick();
        OfferCheckoutActivity taken = Robolectric.buildActivity(OfferCheckoutActivity.class, shadowOf(w).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(texts(taken).endsWith("Offer taken]"));
        assertFalse(taken.findViewById(R.id.btn_checkout).isEnabled());
    }

    @Test
    public void anOfferWhoseAmountIsNotANumberIsStillPaidFor() throws Exception {
        // Gives offer 3 a non-numeric amount. The checkout must still open and fail the payment,
        // writing no order.
        StubServer.store.find("offers", "offer_id", "3").addProperty("offer_amount", "TBA");
        ViewPager pager = home().findViewById(R.id.view_pager_offer);
        // Moving to page 2 makes the pager hold that page among its children, so the click loop
        // reaches the last banner.
        pager.setCurrentItem(2);
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).findViewById(R.id.iv_banner).performClick();
        OfferCheckoutActivity checkout = Robolectric.buildActivity(OfferCheckoutActivity.class,
                shadowOf(home.get()).getNextStartedActivityForResult().intent).setup().get();
        checkout.findViewById(R.id.btn_checkout).performClick();
        waitDialog("Payment failed");
        assertEquals(0, StubServer.store.table("offer_orders").size());
    }

    @Test
    public void theTrialCardFollowsTheFlagsAndSubscribingIsNotPaid() throws Exception {
        Wallet w = home();
        View card = w.findViewById(R.id.llTrialView);
        JsonObject vendor = StubServer.store.data.getAsJsonObject("vendor");
        assertEquals(View.VISIBLE, card.getVisibility()); // hideshowsubscrib 1, subscrib 0
        // Changing the vendor flag in the store and resuming is enough to hide the card; setting
        // it back shows it again.
        vendor.addProperty("hideshowsubscrib", 0);
        resumeHome();
        assertEquals(View.GONE, card.getVisibility());
        vendor.addProperty("hideshowsubscrib", 1);
        resumeHome();
        assertEquals(View.VISIBLE, card.getVisibility());

        card.performClick();
        Subscribe subscribe = next(w, Subscribe.class);
        waitText(subscribe, "Monthly plan");
        assertEquals("[Subscribe, Monthly plan, Price, 199 Rs., Period, 30 days, What you get, "
                + "Every paid video and seminar notice for 30 days., Subscribe for 199 Rs.]", texts(subscribe));
        // Subscribing without a transaction response shows the failure dialog and stores no
        // subscription, so the card stays visible.
        subscribe.findViewById(R.id.btn_subscribe).performClick();
        waitDialog("You are not subscribed.");
        assertEquals(0, StubServer.store.table("subscriptions").size());
        resumeHome();
        assertEquals(View.VISIBLE, card.getVisibility());

        // After paid() reaches the callback, the screen closes and the card hides on the next
        // resume.
        subscribe.onTransactionResponse(paid());
        assertTrue(TestHost.waitUntil(subscribe::isFinishing, 15000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You are subscribed till "));
        resumeHome();
        assertEquals(View.GONE, card.getVisibility()); // hideshowsubscrib 1, subscrib 1
    }

    @Test
    public void subscriptionInfoShowsThePeriodsAndCancels() throws Exception {
        LocalDate today = LocalDate.now();
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // Adds a past cancelled period and an active one of 30 days from today. The history lists
        // them in stored order, with dates as dd-MM-yyyy.
        for (String p : new String[]{"'2025-01-05', edate: '2025-02-04', status: 'cancelled'", "'" + today + "', edate: '" + today.plusDays(30) + "', status: 'active'"})
            StubServer.store.table("subscriptions").add(JsonParser.parseString("{manage_id: '1', sdate: " + p + "}"));
        Wallet w = home();
        drawer(w, R.id.nav_subscription);
        ActivityUnsubscribeInfo info = next(w, ActivityUnsubscribeInfo.class);
        RecyclerView list = info.findViewById(R.id.rvHistory);
        assertTrue(TestHost.waitUntil(() -> list.getAdapter() != null, 15000));
        assertEquals("[From , 05-01-2025,   To , 04-02-2025]", rowTexts(list, 0));
        assertEquals("[From , " + today.format(shown) + ",   To , " + today.plusDays(30).format(shown) + "]", rowTexts(list, 1));
        info.findViewById(R.id.tvCancel).performClick();
        UnSubscribe cancel = next(info, UnSubscribe.class);
        // Opening the cancel screen also finishes the info screen.
        assertTrue(info.isFinishing());
        cancel.findViewById(R.id.btn_cancel_subscription).performClick();
        waitDialog("Are you sure you want to cancel your subscription?");
        // Confirming stores the active period, the second in the table, as cancelled.
        press(Dialog.BUTTON_POSITIVE);
        assertTrue(TestHost.waitUntil(cancel::isFinishing, 15000));
        assertEquals("Your subscription is cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", fields(StubServer.store.table("subscriptions").get(1).getAsJsonObject(), "status"));

        resumeHome(); // cancelsubscrib is now 1: nothing to cancel
        drawer(w, R.id.nav_subscription);
        assertEquals(View.GONE, next(w, ActivityUnsubscribeInfo.class).findViewById(R.id.tvCancel).getVisibility());
    }

    @Test
    public void inviteAFriendSharesTheReferralLinkOnWhatsApp() throws Exception {
        Wallet w = home();
        // Shows the manage_code value home() wrote.
        assertEquals("User Code: BP0001", ((TextView) w.findViewById(R.id.txt_ref_code)).getText().toString());
        w.findViewById(R.id.ll_invite_friend).performClick();
        // With the messaging package missing, inviting shows a dialog and starts nothing. Once
        // com.whatsapp is installed, the same click sends plain text aimed at it, with the code as
        // the referrer of the link.
        waitDialog("WhatsApp not Installed");
        assertNull(shadowOf(w).getNextStartedActivity());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(w.getPackageManager()).installPackage(whatsApp);
        w.findViewById(R.id.ll_invite_friend).performClick();
        Intent share = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " com.whatsapp text/plain", share.getAction() + " " + share.getPackage() + " " + share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvavik.blushparlour&referrer=BP0001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void artistSearchOpensTheArtistsVideos() throws Exception {
        Wallet w = home();
        w.findViewById(R.id.iv_search_artist).performClick();
        // An empty search box gives a toast and starts no screen.
        assertEquals("Please enter artist name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(w).getNextStartedActivity());
        type(w, R.id.et_search_artist, "Asha Rao");
        w.findViewById(R.id.iv_search_artist).performClick();
        Intent search = shadowOf(w).peekNextStartedActivity();
        // The typed name goes out as the artist extra with type 0, and the video list shows only
        // that artist's videos.
        assertEquals("Asha Rao 0", search.getStringExtra("artist") + " " + search.getStringExtra("type"));
        AllVideos videos = next(w, AllVideos.class);
        waitText(videos, "Airbrush Bridal Look");
        assertTrue(texts(videos).contains("Bridal Makeup Basics, Asha Rao"));
        assertFalse(texts(videos).contains("Meera Joshi"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDrawerTheTabsAndBack() throws Exception {
        Wallet w = home();
        NavigationView nav = w.findViewById(R.id.nav_view);
        assertEquals("Device Id. " + DEVICE, ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_device)).getText().toString());
        drawer(w, R.id.nav_profile_update); // the other items: in the info, subscription and treatment tests
        next(w, ProfileUpdate.class);
        drawer(w, R.id.nav_profile_notification);
        next(w, Notification.class);

        ((TabLayout) w.findViewById(R.id.tabs)).getTabAt(2).select();
        TestHost.settle(300);
        List<Fragment> tab = w.getSupportFragmentManager().getFragments();
        assertEquals("[Create bill, Customer history, Wallet use, Recharge history, Users]", TestHost.visibleTexts(tab.get(0).getView()).toString());
        assertEquals("[My wallet, Commission, Wallet use]", TestHost.visibleTexts(tab.get(1).getView()).toString());
        assertEquals("[My cart, My orders, Commission, My videos, History]", TestHost.visibleTexts(tab.get(2).getView()).toString());
        // Each entry is fragment index, tile id and the activity its click starts. ll_wallet_use
        // and ll_commission occur in two fragments, so each lookup stays within its own fragment's
        // view.
        Object[][] tiles = {{0, R.id.ll_create_bill, Bill.class}, {0, R.id.ll_customer_history, CustomerHistory.class},
                {0, R.id.ll_wallet_use, WalletUseCustomer.class}, {0, R.id.ll_recharge_history, RechargeHistory.class}, {0, R.id.ll_user, Users.class},
                {1, R.id.ll_my_wallet, MyWallet.class}, {1, R.id.ll_commission, Commission.class}, {1, R.id.ll_wallet_use, WalletUse.class},
                {2, R.id.ll_my_cart, AllVideoCartList.class}, {2, R.id.ll_my_order, OrderListAllVideo.class}, {2, R.id.ll_commission, VideoCommission.class},
                {2, R.id.ll_my_video, AllVideos.class}, {2, R.id.ll_history, HistoryActivity.class}};
        for (Object[] t : tiles) {
            tab.get((Integer) t[0]).getView().findViewById((Integer) t[1]).performClick();
            next(w, (Class<? extends Activity>) t[2]);
        }

        // Back asks for confirmation, and the negative button keeps the activity. The logout
        // item's positive button opens Login, finishes home and sets IsLogin to 0.
        w.onBackPressed();
        waitDialog("Are u sure want to exit?");
        press(Dialog.BUTTON_NEGATIVE);
        assertFalse(w.isFinishing());
        drawer(w, R.id.nav_Logout);
        waitDialog("Are you sure want to logout ?");
        press(Dialog.BUTTON_POSITIVE);
        next(w, Login.class);
        assertTrue(w.isFinishing());
        assertEquals(0, Pref.getIntValue(w, "IsLogin", 0));

        // home() builds a fresh activity and replaces the controller. Here the exit dialog's
        // positive button finishes it.
        Wallet again = home();
        again.onBackPressed();
        press(Dialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void deviceRegistrationSendsTheAccountDeviceAndPushToken() throws Exception {
        home();
        JsonObject account = StubServer.store.find("accounts", "manage_id", "1");
        // Registration completes after the screen starts, so the account is polled until the
        // device id appears. The device type sent is 1.
        assertTrue(TestHost.waitUntil(() -> account.has("manage_device_id"), 15000));
        assertEquals(DEVICE + " " + FirebaseInstanceId.getInstance().getToken() + " 1",
                fields(account, "manage_device_id", "manage_fcm_regid", "manage_device_type"));
    }

    @Test
    public void infoScreensLoadTheirPagesAndContactShowsTheVendor() throws Exception {
        Wallet w = home();
        drawer(w, R.id.nav_about);
        // Compares each info screen's WebView url and the title of the page served there. Terms
        // and privacy share one activity with different headings.
        assertEquals("https://salon-api.example/app/hp_services/about-us.php About us", page(next(w, AboutUs.class), R.id.awebview));
        drawer(w, R.id.nav_faq);
        assertEquals("https://parlour.example/app/hp_services/faq.php Frequently asked questions", page(next(w, Faq.class), R.id.awebview));
        drawer(w, R.id.nav_terms_condition);
        TermsAndCondition terms = next(w, TermsAndCondition.class);
        assertEquals("[Terms & Condition]", texts(terms));
        assertEquals("https://salon.example/app/hp_services/terms-and-condition.php Terms and conditions", page(terms, R.id.webView));
        drawer(w, R.id.nav_return_policy);
        TermsAndCondition privacy = next(w, TermsAndCondition.class);
        assertEquals("[Privacy Policy]", texts(privacy));
        assertEquals("https://salon.example/app/hp_services/privacy-policy.php Privacy policy", page(privacy, R.id.webView));
        assertEquals("https://salon-app.example/return-policy.php Return and refund policy",
                page(Robolectric.buildActivity(ReturnPolicy.class).setup().get(), R.id.awebview));

        drawer(w, R.id.nav_contatcus);
        ContactUs contact = next(w, ContactUs.class);
        // Contact details arrive by request after the screen opens, so the full text is polled.
        assertTrue(TestHost.waitUntil(() -> texts(contact).equals("[ContactUs, Blush Parlour Network, Address, Pune, Maharashtra, India, "
                + "Pune - 411001, Mobile, 9800000000, Email, care@salon.example]"), 15000));
    }

    @Test
    public void feedbackChecksItsFieldsInOrderAndSends() throws Exception {
        Wallet w = home();
        drawer(w, R.id.nav_feedback);
        Feedback f = next(w, Feedback.class);
        // Each step is name|mobile|email|expected alert. Fields are retyped each time and each
        // submit must add exactly one dialog, so validation stops at the first bad field, in this
        // order.
        String[] steps = {"|||Please Enter  Name", "Al|||Please Enter  Name morethen 3 Character", "Anita|||Please Enter Mobile Number",
                "Anita|98765||Please Enter Valid Mobile No.", "Anita|9876543210||Please Enter Email",
                "Anita|9876543210|anita@|Please Enter Email Properly", "Anita|9876543210|anita@mail.example|Please Enter Message"};
        for (String line : steps) {
            // The -1 limit keeps every empty field, so each step always splits into four parts.
            String[] step = line.split("\\|", -1);
            type(f, R.id.fname, step[0]);
            type(f, R.id.fmobile, step[1]);
            type(f, R.id.femail, step[2]);
            int shown = ShadowDialog.getShownDialogs().size();
            f.findViewById(R.id.buttonSubmit).performClick();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertEquals("[Alert..!!, " + step[3] + ", OK]", dialog());
            ShadowDialog.getLatestDialog().dismiss();
        }
        type(f, R.id.msg, "Please add more bridal videos.");
        f.findViewById(R.id.buttonSubmit).performClick();
        waitDialog("Send feedback sucessfully");
        // The stored inquiry holds the four values last typed.
        assertEquals("Anita 9876543210 anita@mail.example Please add more bridal videos.", fields(StubServer.store.table("inquiries").get(0)
                .getAsJsonObject(), "inquiry_name", "inquiry_mobile", "inquiry_email", "inquiry_message"));
        assertEquals("[Feedback, [Name], [Mobile number], [Email], [Message], Submit]", texts(f)); // the form is cleared
    }

    @Test
    public void addTreatmentAddsAServiceThatBillLists() throws Exception {
        Wallet w = home();
        drawer(w, R.id.nav_treatment);
        AddTreatment add = next(w, AddTreatment.class);
        add.findViewById(R.id.buttonSubmit).performClick();
        // An empty product name is rejected with an alert, without any request.
        assertEquals("[Alert..!!, Please enter product name, OK]", dialog());
        ShadowDialog.getLatestDialog().dismiss();
        type(add, R.id.edt_product_name, "Bridal Mehendi");
        add.findViewById(R.id.buttonSubmit).performClick();
        waitDialog("Treatment added successfully");
        press(Dialog.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());

        w.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_create_bill).performClick();
        Bill bill = next(w, Bill.class);
        bill.findViewById(R.id.edt_usercode).performClick(); // the services load once the bill has its customer
        Dialog code = ShadowDialog.getLatestDialog();
        // Registers a new customer through the register script and puts the returned code into the
        // bill's code dialog.
        String customer = http("https://salon.example/app/hp_services/customer-register.php",
                "manage_name=Priya+Shah&manage_mobile=9811122233&manage_password=priya123&manage_type=0");
        ((EditText) code.findViewById(R.id.edt_code)).setText(JsonParser.parseString(customer).getAsJsonObject()
                .getAsJsonObject("data").get("manage_code").getAsString());
        ((android.support.v7.app.AlertDialog) code).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Spinner services = bill.findViewById(R.id.spinner);
        assertTrue(TestHost.waitUntil(() -> services.getAdapter() != null, 15000));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < services.getAdapter().getCount(); i++) names.append(services.getAdapter().getItem(i)).append(", ");
        // The spinner lists Select, then the stored services, with the newly added treatment last.
        assertEquals("Select, Hair Cuting, Facial, Hair Spa, Thread, Bridal Mehendi, ", names.toString());
    }

    @Test
    public void failedRequestsCloseTheProgressDialogs() throws Exception {
        TestHost.signIn("1", "BP0001", 1);
        // Each pair is a script to break and a screen that calls it. The extras give the category
        // and product screens the id they need.
        Object[][] screens = {{"parlour-product-home.php", Wallet.class}, {"contact-us.php", Wallet.class}, {"contact-us.php", ContactUs.class},
                {"parlour-product-category-wise.php", AllCategoryProducts.class}, {"parlour-product-detail.php", DetailOfProduct.class},
                {"subscription-user-history.php", ActivityUnsubscribeInfo.class}};
        for (Object[] s : screens) {
            // Clearing first keeps exactly one script failing per round.
            StubServer.BROKEN.clear();
            StubServer.BROKEN.put((String) s[0], "");
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[1], new Intent().putExtra("category_id", "1")
                    .putExtra("manage_product_id", "1")).setup().get();
            // Passes once no shown ProgressDialog is still open, meaning the failure path
            // dismissed it.
            assertTrue(s[0] + " " + s[1], TestHost.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 10000));
            // On failure the category screen also shows its sorry layout.
            if (a instanceof AllCategoryProducts) assertEquals(View.VISIBLE, a.findViewById(R.id.rl_sorry).getVisibility());
        }
    }

    @Test
    public void homeRowsAndBannerPagesShowTheItemsTheyAreGivenAnew() throws Exception {
        Wallet w = home();
        RecyclerView cats = homeList(w, R.id.rv_parlour);
        // Row 3 is Nail Care, whose inner list starts hidden.
        RecyclerView.ViewHolder nail = cats.getChildViewHolder(row(cats, 3)); // a category without products
        assertEquals(View.GONE, nail.itemView.findViewById(R.id.recycler_view_list).getVisibility());
        ((RecyclerView.Adapter) cats.getAdapter()).onBindViewHolder(nail, 0); // scrolled back to Hair Care
        // Rebinding to Hair Care must show the inner list again, so a reused holder does not keep
        // GONE from an empty category.
        assertEquals(View.VISIBLE, nail.itemView.findViewById(R.id.recycler_view_list).getVisibility());

        // a new banner list through setItems: the pages already built show the new banners
        ViewPager pager = w.findViewById(R.id.view_pager_offer);
        // Three copies of a type "0" banner replace the list; every page already built must then
        // start a checkout.
        OfferBanner pack = w.bannerList.stream().filter(b -> b.getType().equals("0")).findFirst().get();
        ((OfferBannerAdapter) pager.getAdapter()).setItems(new ArrayList<>(Collections.nCopies(3, pack)));
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).findViewById(R.id.iv_banner).performClick();
        int opened = 0;
        while (shadowOf(w).getNextStartedActivityForResult() != null) opened++;
        assertEquals(pager.getChildCount(), opened);
    }
}
