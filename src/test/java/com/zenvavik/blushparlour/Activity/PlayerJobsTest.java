/*
 * Drives the video player, live-stream and artist-video screens end to end under Robolectric, with
 * StubServer answering the app's HTTP calls and holding every row written. Each test starts from
 * the customer that signedInCustomer registers and signs in, then clicks through real screens,
 * reading dialogs, toasts and row texts through the small helpers at the end. Screen loads are
 * detected by waiting for a RecyclerView's adapter to be set or replaced, and the main looper is
 * advanced with idle so that playback, timers and posted clicks move on. Server rows are checked
 * through column and plays, which only keep rows whose manage_id is this customer's.
 */
package com.zenvavik.blushparlour.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvavik.blushparlour.Custom.Cart_Database;
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Custom.MySingleton;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZMediaManager;
import stubserver.StubServer;

/** Jobs D9-D11: the video player, live streams and the artist video screens. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends TestHost {
    /**
     * HLS address that the live tests expect in the play intents; the same value is passed as the
     * "url" extra to the full-screen stream screen.
     */
    private static final String STREAM1 = "https://salon-backend.example/backend/hp_streaming/stream1.m3u8";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Id of the customer registered before each test, kept as a string so that it can be matched
     * directly against the manage_id field of StubServer rows.
     */
    private String manageId;

    /**
     * Runs before every test, so each test starts with a freshly registered customer whose id is
     * held in manageId.
     */
    @Before
    public void signedInCustomer() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60015"); // every phone has one
        // The register reply is parsed and only its "data" object is kept, because that object
        // supplies the id and is what signIn stores.
        JSONObject data = new JSONObject(http(SERVICES + "customer-register.php",
                "manage_name=Nita+Verma&manage_mobile=9811100015&manage_password=nita15&manage_type=0")).getJSONObject("data");
        manageId = String.valueOf(data.getInt("manage_id"));
        signIn(data); // what a sign-in writes (Login.login)
    }

    // ---- D9 the player ----

    @Test
    public void playerPlaysAPreviewWithItsControlsAndReturnsOkToItsCaller() throws Exception {
        // Opens the detail screen for video 1 on the "paid" path; once ll_cart becomes visible,
        // the screen's data has loaded.
        Intent open = new Intent(app, AllVideoFullScreenVideo.class).putExtra("st", "paid")
                .putExtra("video_name", "Bridal Makeup Basics").putExtra("video_id", "1");
        AllVideoFullScreenVideo detail = Robolectric.buildActivity(AllVideoFullScreenVideo.class, open).setup().get();
        assertTrue(TestHost.waitUntil(() -> detail.findViewById(R.id.ll_cart).getVisibility() == View.VISIBLE, 5000));
        // Tapping play must start the player for a result with request code 999, so that the
        // finished player can report back to this detail screen.
        detail.findViewById(R.id.iv_play_button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(999, asked.requestCode);

        // Only create and start run here, so the checks that follow see the screen while it is
        // still buffering, with the progress bar shown and settings hidden.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, asked.intent).create().start();
        VideoPlayerActivity screen = controller.get();
        SimpleExoPlayer player = player(screen);
        assertEquals("HlsMediaSource", source(player));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar).getVisibility()); // buffering
        assertEquals(View.GONE, screen.findViewById(R.id.settings).getVisibility());
        // After the remaining lifecycle steps the player becomes ready: settings appears and the
        // progress bar is hidden within three seconds.
        controller.postCreate(null).resume().visible();
        assertTrue(TestHost.waitUntil(() -> screen.findViewById(R.id.settings).getVisibility() == View.VISIBLE, 3000));
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());

        screen.findViewById(R.id.settings).performClick();
        // The track-settings dialog lists exactly one video track; it is dismissed so that the
        // speed dialog becomes the latest dialog.
        assertEquals(List.of("Video", "Track 1", "OK"), TestHost.visibleTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        screen.findViewById(R.id.speed).performClick();
        // A result of 4 means that only the fourth speed row is checked when the dialog first
        // opens.
        assertEquals(4, checkedSpeedRow());
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_six).performClick();
        long at = player.getCurrentPosition(), clock = SystemClock.uptimeMillis();
        idle(2000);
        // Choosing row six makes the position advance at 1.5 times the clock. For example, if 2000
        // ms pass, the position grows by about 3000 ms, within 1 ms either way.
        assertEquals((SystemClock.uptimeMillis() - clock) * 1.5, player.getCurrentPosition() - at, 1);
        screen.findViewById(R.id.speed).performClick();
        assertEquals(6, checkedSpeedRow());
        ShadowDialog.getLatestDialog().dismiss();

        // The forward and back buttons are found by their exact content descriptions and move the
        // position by exactly 10000 ms each way, so the position ends where it started.
        at = player.getCurrentPosition();
        described(screen, "Forward 10 seconds").performClick();
        assertEquals(at + 10000, player.getCurrentPosition());
        described(screen, "Back 10 seconds").performClick();
        assertEquals(at, player.getCurrentPosition());

        // Running the clock 60 seconds plays the preview to its end. The player then finishes with
        // RESULT_OK and has sent two play reports for video 1, with streaming flags 0 and 1.
        idle(60000);
        assertTrue(TestHost.waitUntil(screen::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(List.of("1:0", "1:1"), plays());
        // Handing the player's result back to the detail screen swaps its play button for the
        // pay-now layout.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_pay_now).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_play_button).getVisibility());
    }

    /**
     * Each stream type must be prepared on its own media source class, and the back button must
     * close the player.
     */
    @Test
    public void playerPreparesEachStreamTypeOnItsOwnSourceAndBackLeaves() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case holds the type extra, the url, the expected source class name, and whether the
        // player should sit at its start or at its end (the live edge) once prepared.
        String[][] cases = {{"stream", "https://media-host.example/app/hp_video/clip.mp4?duration=30", "ExtractorMediaSource", "start"},
                {"live", STREAM1, "HlsMediaSource", "edge"},
                {"dash", "https://media-host.example/app/hp_video/clip.mpd?duration=90", "DashMediaSource", "edge"}};
        for (String[] c : cases) {
            VideoPlayerActivity.playVideo(host, c[0], c[1]);
            VideoPlayerActivity screen = next(host, VideoPlayerActivity.class);
            SimpleExoPlayer player = player(screen);
            assertEquals(c[2], source(player));
            // live and dash jump to the live edge once ready; only "live" shows its label
            assertEquals(c[3], player.getCurrentPosition() == player.getDuration() ? "edge" : "start");
            assertEquals(c[0].equals("live") ? View.VISIBLE : View.GONE, screen.findViewById(R.id.liveStream).getVisibility());
            // "Back" is matched exactly, so the "Back 10 seconds" button, whose description also
            // contains the word, is not the one clicked.
            described(screen, "Back").performClick();
            assertTrue(screen.isFinishing());
        }
    }

    // ---- D10 live streams ----

    @Test
    public void liveRowListsStreamsBooksOnlyOnAPaidResultAndPlaysTheLiveOne() throws Exception {
        // Opens the live list from the home screen through ll_live, as a user would.
        Wallet home = Robolectric.buildActivity(Wallet.class).setup().get();
        home.findViewById(R.id.ll_live).performClick();
        LiveVideo screen = next(home, LiveVideo.class);
        RecyclerView live = screen.findViewById(R.id.rv_live), coming = screen.findViewById(R.id.rv_coming);
        // Waits for the adapter of the upcoming list to be set before either list is read.
        assertTrue(TestHost.waitUntil(() -> coming.getAdapter() != null, 5000));
        assertEquals(3, live.getAdapter().getItemCount());
        assertEquals("Bridal makeup live, 199 Rs., Book Now", fields(row(live, 0), R.id.txt_name_title, R.id.txt_price, R.id.btn_purchase));
        // Start dates are shown as dd-mm-20yy after the "Start date" label.
        assertTrue(text(row(live, 0), R.id.txt_start_time).matches("Start date \\d\\d-\\d\\d-20\\d\\d"));
        assertEquals("Nail art workshop, 99 Rs., Book Now", fields(row(coming, 0), R.id.txt_name_title, R.id.txt_price, R.id.btn_purchase));

        row(live, 0).findViewById(R.id.btn_purchase).performClick();
        assertEquals("Book this stream for 199 Rs.?", message());
        // Proceeding without a payment result ends in a "Payment failed" dialog, and no stream
        // order is written.
        click("Proceed");
        assertTrue(TestHost.waitUntil(() -> message().startsWith("Payment failed"), 5000));
        assertEquals(0, StubServer.store.table("stream_orders").size());

        // LiveVideo sets a new adapter when it reloads, so comparing adapter references shows that
        // a reload has happened.
        RecyclerView.Adapter<?> before = live.getAdapter();
        // A successful payment result is delivered directly; it books stream 1, shows a toast and
        // reloads the list.
        screen.onTransactionResponse(paid());
        assertTrue(TestHost.waitUntil(() -> live.getAdapter() != before, 5000));
        assertEquals("Your stream is booked", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("1"), column("stream_orders", "streaming_id"));
        View booked = row(live, 0);
        // A booked live row turns its button into "play" and shows a viewer count of 1 together
        // with the viewer layout.
        assertEquals("play, 1", fields(booked, R.id.btn_purchase, R.id.txt_total_view));
        assertEquals(View.VISIBLE, booked.findViewById(R.id.layout_view).getVisibility());
        booked.findViewById(R.id.tv_play).performClick();
        // The play tap's intent is read with peek, so that next can still open it afterwards and
        // show its live label.
        Intent watch = shadowOf(screen).peekNextStartedActivity();
        assertEquals("live " + STREAM1, watch.getStringExtra("type") + " " + watch.getStringExtra("url"));
        assertEquals(View.VISIBLE, next(screen, VideoPlayerActivity.class).findViewById(R.id.liveStream).getVisibility());

        // the stream screen, started with the url it reads, shows the stream the row chose and plays it
        LiveVideoFullScreen full = Robolectric.buildActivity(LiveVideoFullScreen.class,
                new Intent(app, LiveVideoFullScreen.class).putExtra("url", STREAM1)).setup().get();
        // The full screen's start time must match the row's time label with the label's first
        // seven characters dropped.
        assertEquals("Bridal makeup live, " + text(booked, R.id.txt_time).substring(7), fields(full, R.id.titlebar, R.id.txt_start_time));
        full.findViewById(R.id.iv_play_button).performClick();
        Intent fromFull = shadowOf(full).getNextStartedActivity();
        assertEquals("live " + STREAM1, fromFull.getStringExtra("type") + " " + fromFull.getStringExtra("url"));
        // Built without a "url" extra, the stream screen only shows a toast when play is tapped
        // and starts no activity.
        LiveVideoFullScreen none = Robolectric.buildActivity(LiveVideoFullScreen.class).setup().get();
        none.findViewById(R.id.iv_play_button).performClick();
        assertEquals("No Link Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /**
     * Covers the third live row, a free stream that starts later, and an upcoming stream paid for
     * afterwards.
     */
    @Test
    public void aBookedStreamNotYetLiveCountsDownAndTellsItsStart() throws Exception {
        LiveVideo screen = Robolectric.buildActivity(LiveVideo.class).setup().get();
        RecyclerView live = screen.findViewById(R.id.rv_live), coming = screen.findViewById(R.id.rv_coming);
        assertTrue(TestHost.waitUntil(() -> coming.getAdapter() != null, 5000));
        // Row 2 costs 0 Rs., so Proceed books it at once and reloads the list with no payment
        // step.
        row(live, 2).findViewById(R.id.btn_purchase).performClick();
        assertEquals("Book this stream for 0 Rs.?", message());
        RecyclerView.Adapter<?> before = live.getAdapter();
        click("Proceed"); // a free stream needs no payment
        assertTrue(TestHost.waitUntil(() -> live.getAdapter() != before, 5000));
        View booked = row(live, 2);
        assertEquals("play", text(booked, R.id.btn_purchase));
        assertEquals(View.GONE, booked.findViewById(R.id.layout_view).getVisibility());
        TextView timer = screen.findViewById(R.id.txt_timer);
        // After 100 ms the timer shows a countdown between 40 and 49 minutes; one more second of
        // clock must change its text.
        idle(100);
        String first = timer.getText().toString();
        assertTrue(first, timer.getVisibility() == View.VISIBLE && first.matches("Your stream starts in 00:4\\d:\\d\\d"));
        idle(1000);
        assertNotEquals(first, timer.getText().toString());
        // Tapping play before the start time only shows a toast naming the start date and opens no
        // player.
        booked.findViewById(R.id.tv_play).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Streaming will start on 20"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // a coming stream, once paid, is shown booked and tells its date
        row(coming, 0).findViewById(R.id.btn_purchase).performClick();
        // The booking dialog is dismissed without proceeding, and the paid result is sent directly
        // to stand in for the payment step.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView.Adapter<?> comingBefore = coming.getAdapter();
        screen.onTransactionResponse(paid());
        assertTrue(TestHost.waitUntil(() -> coming.getAdapter() != comingBefore, 5000));
        View confirmed = row(coming, 0);
        // Once booked, the upcoming row hides its payment area, and its confirm button reports the
        // date on which it can be played.
        assertEquals(View.GONE, confirmed.findViewById(R.id.layout_payment).getVisibility());
        confirmed.findViewById(R.id.tv_confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("You can play this video on \\d\\d-\\d\\d-20\\d\\d"));
        // Both bookings belong to this customer: the free live stream is 3 and the upcoming stream
        // is 4.
        assertEquals(List.of("3", "4"), column("stream_orders", "streaming_id"));
    }

    // ---- D11 an artist's videos ----

    @Test
    public void artistVideosPlayInTheJzPlayerWithCommentsAndOfferTheCartAfterAPreview() throws Exception {
        // The "paid" tab with statusData "0" lists this artist's videos, with the artist's name in
        // the title and a cart count of 0.
        TestMedia paid = artist("paid", "0");
        RecyclerView rv = paid.findViewById(R.id.rv_items);
        assertEquals("Asha Rao, 0", fields(paid, R.id.titlebar, R.id.txt_notification_count));
        assertEquals(List.of("Airbrush Bridal Look", "Add to cart"), TestHost.visibleTexts(row(rv, 0)));
        assertEquals("Bridal Makeup Basics", text(row(rv, 1), R.id.txt_name_title));
        // Adding the same video twice: the second "Yes" is refused with a toast, and the cart
        // count stays at 1.
        for (int i = 0; i < 2; i++) {
            row(rv, 0).findViewById(R.id.btn_purchase).performClick();
            click("Yes");
        }
        assertEquals("Data is already exists in cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(paid, R.id.txt_notification_count));

        // Tapping a row's image opens its full-screen page, which shows the view count and loads
        // one existing comment.
        row(rv, 1).findViewById(R.id.img_place).performClick();
        FullScreenVideo video = next(paid, FullScreenVideo.class);
        assertEquals("Bridal Makeup Basics, 1520 views", fields(video, R.id.titlebar, R.id.txt_total_view));
        assertTrue(TestHost.waitUntil(() -> "Comments 1".equals(text(video, R.id.txt_comments)), 5000));
        assertTrue(TestHost.visibleTexts(row(video.findViewById(R.id.rv_comments), 0)).contains("The contour part helped a lot."));
        video.findViewById(R.id.img_send).performClick();
        // Sending an empty comment only shows a dialog; after text is entered, "Ok" posts it, and
        // the server row holds exactly that text.
        assertEquals("You need to write your comment", message());
        ((EditText) video.findViewById(R.id.edt_comment)).setText("Lovely finish, thank you");
        video.findViewById(R.id.img_send).performClick();
        click("Ok");
        assertTrue(TestHost.waitUntil(() -> "Your comment is posted".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(List.of("Lovely finish, thank you"), column("video_comments", "video_comment"));

        // When the paid preview ends, the screen offers to add the video to the cart; accepting
        // brings the local cart to two items.
        playToTheEnd(video);
        assertTrue(TestHost.waitUntil(() -> "Are you sure you want to add this item in cart list?".equals(message()), 5000));
        click("Yes");
        assertEquals("Item successfully added into cart", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new DBHelper(app).getCartItemsCount());
        assertTrue(plays().isEmpty()); // a paid preview is not reported
    }

    /**
     * Covers the free tab's play report and reload, and then a full cart order made from the paid
     * tab.
     */
    @Test
    public void aFreeVideoReportsItsPlayAndTheCartPlacesItsOrder() throws Exception {
        // Loads the offer tiers first, because the cart's discount is worked out from them.
        offers();
        // The controller is kept so that the list screen can be paused and later resumed, as it
        // would be behind the video.
        ActivityController<TestMedia> back = Robolectric.buildActivity(TestMedia.class, artistIntent("free", "0")).setup();
        TestMedia free = loaded(back.get());
        RecyclerView rv = free.findViewById(R.id.rv_items);
        assertEquals(List.of("Everyday Kajal and Eyeliner", "Play"), TestHost.visibleTexts(row(rv, 0)));
        row(rv, 0).findViewById(R.id.img_place).performClick();
        FullScreenVideo video = next(free, FullScreenVideo.class);
        back.pause();
        // The app's request queue is created before threads are counted, so that any threads it
        // starts on first use are already in the baseline.
        MySingleton.getInstance(app);
        int threads = Thread.activeCount();
        playToTheEnd(video);
        assertTrue(TestHost.waitUntil(() -> "You have watched Everyday Kajal and Eyeliner".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Playing the free video to its end must add fewer than five threads, even though two play
        // reports are sent.
        assertTrue(Thread.activeCount() < threads + 5); // the play reports go through the app's one request queue
        assertEquals(List.of("3:0", "3:1"), plays());
        video.findViewById(R.id.img_back).performClick();
        assertTrue(video.isFinishing());
        RecyclerView.Adapter<?> watched = rv.getAdapter();
        back.resume(); // the free list reloads after a watched video
        // The free list counts as reloaded once its adapter object has been replaced.
        assertTrue(TestHost.waitUntil(() -> rv.getAdapter() != watched, 5000));

        // The "paid" button opens a second list screen, where both paid videos are added to the
        // cart.
        free.findViewById(R.id.btn_paid).performClick();
        TestMedia paid = loaded(next(free, TestMedia.class));
        for (int i = 0; i < 2; i++) {
            row(paid.findViewById(R.id.rv_items), i).findViewById(R.id.btn_purchase).performClick();
            click("Yes");
        }
        paid.findViewById(R.id.rl_cart).performClick();
        CartList cart = next(paid, CartList.class);
        assertTrue(TestHost.waitUntil(() -> "My Cart".equals(text(cart, R.id.titlebar)), 5000));
        assertEquals(List.of("1. ", "Airbrush Bridal Look", "Days: ", "45", "299"), TestHost.visibleTexts(row(cart.findViewById(R.id.rv_items), 0)));
        // Totals are price, discount label, discount, wallet and grand total. Here 299 + 199 =
        // 498, and the 10% tier for two videos gives 49.8, shown as 50, so 498 - 50 = 448.
        assertEquals("498, Discount (10%), 50, 0.0, 448", totals(cart));
        // Submitting closes the cart, shows a VO order number and empties the local cart.
        cart.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestHost.waitUntil(cart::isFinishing, 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Your order VO\\d+ is placed"));
        assertEquals(0, new DBHelper(app).getCartItemsCount());
        // The stored order holds discount 10.0 and grand_total 498.0, followed by the video ids in
        // cart order, 2 then 1.
        JsonObject order = StubServer.store.where("video_orders", "manage_id", manageId).get(0);
        List<String> held = new ArrayList<>(List.of(order.get("discount_percent").getAsString(), order.get("grand_total").getAsString()));
        for (JsonElement e : order.getAsJsonArray("items")) held.add(e.getAsJsonObject().get("video_id").getAsString());
        assertEquals(List.of("10.0", "498.0", "2", "1"), held);

        // Opened again after the order, the cart hides its list and shows the empty-state layout.
        paid.findViewById(R.id.rl_cart).performClick();
        CartList empty = next(paid, CartList.class);
        assertTrue(TestHost.waitUntil(() -> empty.findViewById(R.id.ll_layout).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_data_not_found).getVisibility());
    }

    /**
     * As videos are removed, the discount must follow the highest offer tier that the number of
     * items still reaches.
     */
    @Test
    public void cartDiscountIsTheLargestOfferTierItsSizeReaches() throws Exception {
        offers();
        // statusData "1" lists every video under the title "All Video"; five rows are asserted.
        TestMedia all = artist("paid", "1");
        assertEquals("All Video", text(all, R.id.titlebar));
        RecyclerView rv = all.findViewById(R.id.rv_items);
        assertEquals(5, rv.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            row(rv, i).findViewById(R.id.btn_purchase).performClick();
            click("Yes");
        }
        all.findViewById(R.id.rl_cart).performClick();
        CartList cart = next(all, CartList.class);
        assertTrue(TestHost.waitUntil(() -> "My Cart".equals(text(cart, R.id.titlebar)), 5000));
        List<String> seen = new ArrayList<>(List.of(totals(cart)));
        // The first cart row is removed four times, which records the totals for five, four,
        // three, two and one items.
        for (int left = 5; left > 1; left--) {
            row(cart.findViewById(R.id.rv_items), 0).findViewById(R.id.img_remove).performClick();
            click("Yes");
            seen.add(totals(cart));
        }
        // Worked tiers: 1025 at 25% is 256.25, shown as 256, leaving 769. 776 at 15% gives 116 and
        // 647 at 15% gives 97. 348 at 10% is 34.8, shown as 35. One item has no tier, so 199 stays
        // 199.
        assertEquals(List.of("1025, Discount (25%), 256, 0.0, 769", "776, Discount (15%), 116, 0.0, 660", "647, Discount (15%), 97, 0.0, 550",
                "348, Discount (10%), 35, 0.0, 313", "199, Discount (0%), 0, 0.0, 199"), seen);
    }

    /**
     * Checks that the wallet is subtracted after the tier discount, and that the cart handles a
     * failed wallet reply and a failed order reply.
     */
    @Test
    public void cartKeepsTheWalletBelowTheOfferTiersAndTellsAFailedWalletOrOrderReply() throws Exception {
        offers();
        // Creating a 500 bill for this customer gives the wallet a balance of 50, which the cart
        // later shows as 50.0.
        http(SERVICES + "parlour-customer-bill-create.php", "manage_id=" + manageId + "&manage_by_id=1&manage_commission=1"
                + "&manage_product=%5B%22Facial%22%5D&manage_bill_price=%5B%22500%22%5D"); // 10% of 500 goes to the wallet
        TestMedia paid = artist("paid", "0");
        for (int i = 0; i < 2; i++) {
            row(paid.findViewById(R.id.rv_items), i).findViewById(R.id.btn_purchase).performClick();
            click("Yes");
        }
        // An empty wallet reply only shows the error toast, and no cart title is awaited.
        StubServer.BROKEN.put("video-wallet.php", ""); // the wallet request fails
        paid.findViewById(R.id.rl_cart).performClick();
        next(paid, CartList.class);
        assertTrue(TestHost.waitUntil(() -> "Something went wrong..Please try again".equals(ShadowToast.getTextOfLatestToast()), 5000));
        StubServer.BROKEN.put("video-wallet.php", "{\"status\":\"1\"}"); // a reply without the wallet: the cart without it
        paid.findViewById(R.id.rl_cart).performClick();
        CartList bare = next(paid, CartList.class);
        assertTrue(TestHost.waitUntil(() -> "My Cart".equals(text(bare, R.id.titlebar)), 5000));
        // With a wallet reply that carries only a status, the wallet shows 0.0 and the totals
        // match the two-video case with no wallet.
        assertEquals("498, Discount (10%), 50, 0.0, 448", totals(bare));

        StubServer.BROKEN.clear();
        paid.findViewById(R.id.rl_cart).performClick();
        CartList cart = next(paid, CartList.class);
        assertTrue(TestHost.waitUntil(() -> "My Cart".equals(text(cart, R.id.titlebar)), 5000));
        // With the real wallet: 498 - 50 (10%) - 50 (wallet) = 398.
        assertEquals("498, Discount (10%), 50, 50.0, 398", totals(cart));
        row(cart.findViewById(R.id.rv_items), 0).findViewById(R.id.img_remove).performClick();
        click("Yes");
        assertEquals("199, Discount (0%), 0, 50.0, 149", totals(cart)); // no tier for one video: the wallet still counts
        // A non-JSON order reply closes the progress dialog and shows the error toast, and the
        // cart stays open.
        StubServer.BROKEN.put("video-order.php", "<html>busy</html>");
        cart.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("Something went wrong..Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(cart.isFinishing());
    }

    // ---- helpers ----

    private TestMedia artist(String tab, String statusData) throws InterruptedException {
        // Builds a fully set-up artist screen and returns it only once its list adapter has been
        // set.
        return loaded(Robolectric.buildActivity(TestMedia.class, artistIntent(tab, statusData)).setup().get());
    }

    /**
     * Intent for artist 1, with the tab given as "statusCheck" and the list kind given as
     * "statusData".
     */
    private Intent artistIntent(String tab, String statusData) {
        return new Intent(app, TestMedia.class).putExtra("artist_id", "1").putExtra("statusCheck", tab).putExtra("statusData", statusData);
    }

    /**
     * Fails the test if the list adapter is still unset after five seconds.
     */
    private static TestMedia loaded(TestMedia screen) throws InterruptedException {
        assertTrue(TestHost.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.rv_items)).getAdapter() != null, 5000));
        return screen;
    }

    /** The home screen keeps the offer tiers (offer.php) that the cart reads. */
    private void offers() throws InterruptedException {
        // Building the home screen is enough to fetch the offers; the test waits until three tier
        // rows are stored locally.
        Robolectric.buildActivity(Wallet.class).setup();
        Cart_Database tiers = new Cart_Database(app);
        assertTrue(TestHost.waitUntil(() -> tiers.getNumberOfRows() == 3, 5000));
    }

    /**
     * Starts the JZ player, which plays only after its surface is available, and then runs the
     * clock so that playback can reach its end.
     */
    private static void playToTheEnd(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.start).performClick();
        // what the display does once the JZ player's texture view is drawn
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        // Playback must be under way before the clock is advanced; otherwise idling would not move
        // the video forward.
        assertTrue(TestHost.waitUntil(JZMediaManager::isPlaying, 5000));
        idle(61000);
    }

    /**
     * Reads the cart's five total fields in display order as one comma-joined string.
     */
    private static String totals(Activity cart) {
        return fields(cart, R.id.txt_total_price, R.id.txt_lbl_discount, R.id.txt_discount, R.id.txt_wallet, R.id.txt_grand_total);
    }

    /**
     * Joins the texts of the given ids with ", ". Any object that the shared text helper accepts
     * (an activity or a view) can be passed.
     */
    private static String fields(Object in, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(in, id));
        return String.join(", ", out);
    }

    /**
     * Text of the standard message view in the latest dialog, whichever kind of dialog it is.
     */
    private static String message() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    private static void click(String button) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text case-insensitively as a substring, and the first match is
        // clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Idling for zero time runs the tasks the click posted, so dialogs and toasts are in place
        // before the next check.
        idle(0);
    }

    private static View described(Activity a, String description) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Content-description search also matches substrings, so only exact matches are kept. For
        // example, "Back" would otherwise also find "Back 10 seconds".
        found.removeIf(v -> !description.contentEquals(v.getContentDescription()));
        return found.get(0);
    }

    /** The speed row (1-7) whose check shows in the speed dialog. */
    private static int checkedSpeedRow() {
        int[] checks = {R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five, R.id.iv_six, R.id.iv_seven};
        // Each visible check appends its row number as a decimal digit: only row 4 gives 4, and
        // rows 4 and 6 together would give 46, which shows whether exactly one row is checked.
        int shown = 0;
        for (int i = 0; i < checks.length; i++)
            if (ShadowDialog.getLatestDialog().findViewById(checks[i]).getVisibility() == View.VISIBLE) shown = shown * 10 + i + 1;
        // Returns 0 when no check is visible.
        return shown;
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> column(String table, String field) {
        List<String> out = new ArrayList<>();
        // Only this customer's rows are read, so rows written by other setup calls cannot affect
        // the assertions.
        for (JsonObject o : StubServer.store.where(table, "manage_id", manageId)) out.add(o.get(field).getAsString());
        return out;
    }

    /** The customer's play reports the stand-in holds, as video_id:video_streaming. */
    private List<String> plays() {
        // Each play report becomes "video_id:video_streaming", so "1:0" and "1:1" are two reports
        // for video 1.
        List<String> out = new ArrayList<>();
        for (JsonObject o : StubServer.store.where("video_plays", "manage_id", manageId))
            out.add(o.get("video_id").getAsString() + ":" + o.get("video_streaming").getAsString());
        return out;
    }

    /** The player the screen built (the screen keeps it in its own field). */
    private static SimpleExoPlayer player(VideoPlayerActivity screen) throws Exception {
        // The screen's private "player" field is read through reflection, because the screen does
        // not expose it.
        Field f = VideoPlayerActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        return (SimpleExoPlayer) f.get(screen);
    }

    /** The kind of media the player was prepared with (kept by the player, as the library's is). */
    private static String source(SimpleExoPlayer player) throws Exception {
        // The source class's simple name is returned, for example HlsMediaSource, so each test can
        // tell which stream type was prepared.
        Field f = SimpleExoPlayer.class.getDeclaredField("mediaSource");
        f.setAccessible(true);
        return f.get(player).getClass().getSimpleName();
    }

    /**
     * A row view reused for another stream must set every control again, rather than keep the
     * previous stream's visibility.
     */
    @Test
    public void aLiveRowReusedForAnotherStreamShowsThatStreamsOwnControls() throws Exception {
        // Streams 1 and 3 are booked over HTTP before the screen loads, so row 0 (live) and row 2
        // (not yet live) both start out booked.
        for (String stream : new String[]{"1", "3"}) http(SERVICES + "streaming-order.php", "manage_id=" + manageId + "&streaming_id=" + stream);
        LiveVideo screen = Robolectric.buildActivity(LiveVideo.class).setup().get();
        RecyclerView live = screen.findViewById(R.id.rv_live);
        assertTrue(TestHost.waitUntil(() -> live.getAdapter() != null, 5000));
        // Row 0's holder is bound again by hand to other positions, the way scrolling reuses a
        // view.
        RecyclerView.ViewHolder holder = live.getChildViewHolder(row(live, 0)); // booked and live: play and its viewers
        assertEquals("hidden shown shown shown", shown(holder.itemView));
        ((RecyclerView.Adapter) live.getAdapter()).onBindViewHolder(holder, 1); // scrolled on to a stream to book
        // Bound to unbooked row 1, the holder must show "Book Now" and its payment area and hide
        // both play controls and the viewer count.
        assertEquals("Book Now shown hidden hidden hidden", text(holder.itemView, R.id.btn_purchase) + " " + shown(holder.itemView));
        ((RecyclerView.Adapter) live.getAdapter()).onBindViewHolder(holder, 2); // a booked stream not yet live
        // Bound to row 2, which is booked but not yet live, the holder shows "play" and both play
        // controls but hides the payment area and the viewer count.
        assertEquals("play hidden shown shown hidden", text(holder.itemView, R.id.btn_purchase) + " " + shown(holder.itemView));
    }

    /** Whether a live row shows its payment area, its two play controls and its viewer count. */
    private static String shown(View row) {
        // Reports the four controls in a fixed order (payment area, image play button, text play
        // button, viewer count) as "shown" or "hidden", joined by spaces.
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.layout_payment, R.id.iv_play_button, R.id.tv_play, R.id.layout_view})
            out.add(row.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden");
        return String.join(" ", out);
    }
}
