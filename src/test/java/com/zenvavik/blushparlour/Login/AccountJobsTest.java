/*
 * Robolectric tests that drive the app's sign-in, register, logout, profile, place search and
 * notification screens through taps and typed text, with StubServer answering the app's requests.
 * Robolectric records a started activity but does not open it, so each step reads the next started
 * Intent, checks its target class and builds that activity by hand. The tests share state that
 * outlives a single screen: Pref values on the application, accounts in StubServer.store, rows in
 * the DatabaseHelper table, and the statics ConstantData.lati and ServiceList.selected_services. A
 * screen that opens SearchList is paused and stopped first and restarted afterwards, as a real
 * launch would do.
 */
package com.zenvavik.blushparlour.Login;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvavik.blushparlour.Activity.Notification;
import com.zenvavik.blushparlour.Activity.ProfileUpdate;
import com.zenvavik.blushparlour.Activity.SearchList;
import com.zenvavik.blushparlour.Activity.Users;
import com.zenvavik.blushparlour.Activity.Wallet;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.TestHost;
import com.zenvavik.blushparlour.Utils.DatabaseHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Jobs A: the start and the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestHost {
    /**
     * The one Application that Pref, DatabaseHelper and the content resolver are all read through,
     * so values written in one step are seen by the screens built later.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startOpensLoginAndASignedInUserGoesToWalletWithItsTabs() throws Exception {
        // With no saved sign-in, Login stays put and starts nothing.
        Login fresh = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(null, shadowOf(fresh).getNextStartedActivity());
        assertNotNull(fresh.findViewById(R.id.btn_login));

        // With IsLogin at 5 and a manage_id_login saved, building Login forwards straight to
        // Wallet; the other tests remove IsLogin before opening a form for this reason.
        Pref.setIntValue(RuntimeEnvironment.getApplication(), "IsLogin", 5);
        Pref.setStringValue(RuntimeEnvironment.getApplication(), "manage_id_login", "1");
        Login signedIn = Robolectric.buildActivity(Login.class).setup().get();
        Intent next = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(Wallet.class.getName(), next.getComponent().getClassName());

        // Wallet is built from the forwarded Intent so that any extras Login put on it reach
        // Wallet.
        Wallet wallet = Robolectric.buildActivity(Wallet.class, next).setup().get();
        TestHost.settle(500);
        TabLayout tabs = wallet.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Parlour", tabs.getTabAt(0).getText().toString());
        assertEquals("Product", tabs.getTabAt(1).getText().toString());
        assertEquals("Video", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void signInStoresTheAccountAndOpensWalletWhileRefusalsAndEmptyFieldsStay() throws Exception {
        // The mobile number alone is not enough: the password check runs before any request is
        // sent, so the first alert comes at once without waiting.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.edt_login_mobile, "9000000002");
        click(login, R.id.btn_login);
        assertEquals("Please Enter Password", alert());
        type(login, R.id.edt_login_password, "lotus12");
        click(login, R.id.btn_login);
        // A wrong password reaches the server, so its refusal arrives later and is polled for;
        // Login must stay open and start nothing.
        await(() -> "Wrong password".equals(alert()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // The correct password for account 2 fills the account prefs from the server's record,
        // IsLogin becomes 5 and manage_type becomes 1.
        Intent next = signIn("9000000002", "lotus123");
        assertEquals(5, Pref.getIntValue(app, "IsLogin", 0));
        assertEquals(1, Pref.getIntValue(app, "manage_type", 0));
        assertEquals(Arrays.asList("2", "BP0002", "Lotus Hair Studio", "9000000002", "Indiranagar, Bengaluru, Karnataka, India", "12.9790"),
                prefs("manage_id_login", "manage_code", "manage_name", "manage_mobile", "manage_address1", "manage_latitude"));
        // Wallet shows the saved code with the "User Code: " prefix, for example BP0002 becomes
        // "User Code: BP0002".
        assertEquals("User Code: BP0002", text(start(Wallet.class, next), R.id.txt_ref_code));
    }

    @Test
    public void registerThroughSearchListAndServiceListThenSignInAndSeeTheReferredFriend() throws Exception {
        ActivityController<Login> form = openRegister();
        // With every field empty, the user name is the first field checked.
        click(form.get(), R.id.btn_next);
        assertEquals("Please Enter User Name", alert());
        // A photo chosen before registering is uploaded with the account, which is why the stored
        // logo for account 4 is "logo4-1.jpg".
        pickPhoto(form.get(), R.id.imgGallery);
        ServiceList services = register(form, "Asha Rao", "9811111111", "asha123", "", "Kora", "HAIR CUTING", "FACIAL", "NAIL ART");
        // ServiceList finishes only after the server accepts the registration, and then it has
        // started Wallet.
        await(services::isFinishing);
        Intent wallet = nextIntent(services, Wallet.class);
        // The new account gets the next free id, 4, and the code BP0004; the city comes from the
        // first place found for "Kora".
        assertEquals(Arrays.asList("4", "BP0004", "Asha Rao", "Koramangala, Bengaluru, Karnataka, India", "12.9352", "77.6245"),
                prefs("manage_id_login", "manage_code", "manage_name", "manage_address1", "manage_latitude", "manage_longitude"));
        // The stored services keep the list's order, not the order the names were passed in; the
        // same holds for the friend below, where WAXING, HAIR SPA is stored as [HAIR SPA, WAXING].
        assertEquals(Arrays.asList("12 MG Road", "logo4-1.jpg", "[HAIR CUTING, FACIAL, NAIL ART]"), stored("4", "manage_address", "manage_logo", "services"));
        assertEquals("User Code: BP0004", text(start(Wallet.class, wallet), R.id.txt_ref_code));

        // IsLogin is cleared so that the next Login opens its form instead of forwarding to
        // Wallet.
        Pref.removeValue(app, "IsLogin");
        // A second registration with the same mobile is refused by the server, so ServiceList
        // stays open and starts nothing.
        ServiceList again = register(openRegister(), "Asha R", "9811111111", "asha321", "", "Indira", "FACIAL");
        await(() -> "This mobile number is already registered".equals(alert()));
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());

        // Passing BP0004 as the referral code links the new account 5 to account 4 through
        // manage_code_ref.
        ServiceList friend = register(openRegister(), "Meena Iyer", "9822222222", "meena123", "BP0004", "Indira", "WAXING", "HAIR SPA");
        await(friend::isFinishing);
        assertEquals(Arrays.asList("BP0004", "[HAIR SPA, WAXING]"), stored("5", "manage_code_ref", "services"));

        Pref.removeValue(app, "IsLogin");
        // Signing back in as account 4 lets the Users screen fetch the accounts that used its
        // code.
        Wallet home = start(Wallet.class, signIn("9811111111", "asha123"));
        assertEquals("4", Pref.getStringValue(app, "manage_id_login", ""));
        click(home, R.id.ll_user);
        Users users = next(home, Users.class);
        RecyclerView rows = users.findViewById(R.id.rv_items);
        // The list loads after a reply arrives, so it is polled until the friend's name appears,
        // and the friend's code BP0005 must show with it.
        await(() -> rows(rows).contains("Meena Iyer"));
        assertTrue(rows(rows).contains("BP0005"));
    }

    @Test
    public void logOutFromTheDrawerAsksFirst() throws Exception {
        Wallet wallet = start(Wallet.class, signIn("9000000001", "rose123"));
        drawer(wallet, R.id.nav_Logout);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to logout ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Choosing No only closes the dialog: Wallet stays open and nothing is started.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-thread messages posted by the button click, such as the dismissal, before
        // the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(wallet.isFinishing());
        assertNull(shadowOf(wallet).getNextStartedActivity());

        drawer(wallet, R.id.nav_Logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing Yes finishes Wallet, sets IsLogin back to 0 and opens Login, which no longer
        // forwards because of that cleared value.
        assertTrue(wallet.isFinishing());
        assertEquals(0, Pref.getIntValue(app, "IsLogin", 0));
        Login login = next(wallet, Login.class);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("Login", text(login, R.id.titlebar));
    }

    @Test
    public void profileUpdateShowsTheAccountAndSavesAPhotoAndAPickedAddress() throws Exception {
        // The email is added to account 2 in the server's store before sign-in, so the profile
        // form has a value to show.
        StubServer.store.find("accounts", "manage_id", "2").addProperty("manage_email", "lotus@parlour.example");
        Wallet wallet = start(Wallet.class, signIn("9000000002", "lotus123"));
        drawer(wallet, R.id.nav_profile_update);
        // A controller is kept, not just the activity, because openSearch and pick pause, stop and
        // restart this screen.
        ActivityController<ProfileUpdate> form = Robolectric.buildActivity(ProfileUpdate.class, nextIntent(wallet, ProfileUpdate.class)).setup();
        ProfileUpdate profile = form.get();
        assertTrue(TestHost.visibleTexts(profile.getWindow().getDecorView()).containsAll(Arrays.asList("Lotus Hair Studio", "9000000002",
                "lotus123", "lotus@parlour.example", "Indiranagar, Bengaluru, Karnataka, India", "3rd Floor, 100 Feet Road")));
        assertEquals("https://salon.example/app/hp_manage/parlour2.png", Pref.getStringValue(app, "manage_logo", "")); // the photo it shows
        pickPhoto(profile, R.id.imgGallery);

        // The address field opens SearchList; each typed text brings up a new list of places,
        // shown as a name line and a region line per place.
        SearchList search = openSearch(form, R.id.registeraddress);
        type(search, R.id.etSearch, "jaya");
        assertEquals(Arrays.asList("Jayanagar", "Bengaluru, Karnataka, India", "22, 9th Main Road", "Jayanagar, Bengaluru, Karnataka, India"), places(search));
        type(search, R.id.etSearch, "white");
        assertEquals(Arrays.asList("Whitefield", "Bengaluru, Karnataka, India"), places(search));
        pick(form, search, "12.9698");
        // The field joins the place's name and region with a comma and a space: "Whitefield" and
        // "Bengaluru, Karnataka, India" become "Whitefield, Bengaluru, Karnataka, India".
        assertEquals("Whitefield, Bengaluru, Karnataka, India", text(profile, R.id.registeraddress));

        type(profile, R.id.registerusername, "Lotus Studio");
        type(profile, R.id.edt_address, "5, Varthur Road");
        click(profile, R.id.btn_submit);
        // Success shows a toast and closes the screen; the saved account then holds the new name,
        // the typed address, the picked place with its latitude and longitude, and the uploaded
        // logo "logo2-1.jpg".
        await(() -> "Your profile is updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.isFinishing());
        assertEquals(Arrays.asList("Lotus Studio", "5, Varthur Road", "Whitefield, Bengaluru, Karnataka, India", "12.9698", "77.75", "logo2-1.jpg"),
                stored("2", "manage_name", "manage_address", "manage_address1", "manage_latitude", "manage_longitude", "manage_logo"));
        // The name pref is updated as well, so other screens that read it show the new name.
        assertEquals("Lotus Studio", Pref.getStringValue(app, "manage_name", ""));
    }

    @Test
    public void searchListSendsNothingForEmptyTextAndShowsOnlyTheNewestReply() throws Exception {
        SearchList search = openSearch(openRegister(), R.id.registeraddress);
        // Before anything is typed, the not-found panel is shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.llNotFound).getVisibility());
        type(search, R.id.etSearch, "indira");
        assertEquals(Arrays.asList("Indiranagar", "Bengaluru, Karnataka, India", "3rd Floor, 100 Feet Road",
                "Indiranagar, Bengaluru, Karnataka, India"), places(search));
        // Each request sent by the app is logged under the tag "url", so the number of those
        // entries counts the requests; an unchanged count after emptying the box shows that empty
        // text sends nothing.
        int sent = ShadowLog.getLogsForTag("url").size();
        type(search, R.id.etSearch, "");
        // Gives any request time to be sent and logged before the count is compared.
        TestHost.settle(1000);
        assertEquals(sent, ShadowLog.getLogsForTag("url").size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.llNotFound).getVisibility());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.rv_search).getVisibility());

        // The reply for "kora" waits on the main thread while "whitef" is sent: a late reply.
        type(search, R.id.etSearch, "kora");
        // Under Robolectric's paused looper the reply is posted to the main queue as a message, so
        // a change in the queue size shows that the "kora" reply is waiting there.
        ShadowPausedMessageQueue main = Shadow.extract(Looper.getMainLooper().getQueue());
        int queued = main.internalGetSize();
        // Polls at most 500 times at 20 ms, about 10 seconds, for the queue to grow before typing
        // the next text.
        for (int i = 0; i < 500 && main.internalGetSize() == queued; i++) Thread.sleep(20);
        type(search, R.id.etSearch, "whitef");
        // Only the list for the newest text, "whitef", may be shown, even though the "kora" reply
        // runs later.
        assertEquals(Arrays.asList("Whitefield", "Bengaluru, Karnataka, India"), places(search));
    }

    @Test
    public void notificationsListStoredRowsRefreshOnPullAndClear() throws Exception {
        // Both rows are stored before the screen opens, and the list shows the newest first: Offer
        // comes before Welcome.
        push("Welcome", "Thanks for joining");
        push("Offer", "20% off facials this week");
        Wallet wallet = start(Wallet.class, signIn("9000000001", "rose123"));
        drawer(wallet, R.id.nav_profile_notification);
        Notification screen = next(wallet, Notification.class);
        RecyclerView list = screen.findViewById(R.id.rvFragNotification);
        assertEquals(Arrays.asList("Offer", "20% off facials this week", "Welcome", "Thanks for joining"), rows(list));

        // A row added after the screen opened does not show until a pull to refresh.
        push("Bill", "Your bill no 7 is ready");
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeView);
        long t = SystemClock.uptimeMillis();
        // A drag from y 100 down to y 900 in sixteen moves of 50 pixels is far enough for
        // SwipeRefreshLayout to start a refresh when the finger lifts.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int y = 150; y <= 900; y += 50)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, 900, 0));
        // The pull started the spinner; Robolectric draws no frames, so the test ends its animation.
        assertTrue(swipe.isRefreshing());
        ((Animation.AnimationListener) ReflectionHelpers.getField(swipe, "mRefreshListener")).onAnimationEnd(null);
        // Three notifications give six texts, a title and a description each, with the newest,
        // Bill, first.
        await(() -> rows(list).size() == 6);
        assertEquals(Arrays.asList("Bill", "Your bill no 7 is ready"), rows(list).subList(0, 2));
        assertFalse(swipe.isRefreshing());

        // Clearing hides the list, shows the empty panel, hides the Clear button and deletes every
        // stored row.
        click(screen, R.id.tvClear);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llEmptyContent).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tvClear).getVisibility());
        assertEquals(0, new DatabaseHelper(app).getAllData().getCount());
    }

    // ---- the app's own steps ----

    private Intent signIn(String mobile, String password) throws Exception {
        // Signs in through the real form and waits for Login to finish, since it closes only after
        // the server's reply.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.edt_login_mobile, mobile);
        type(login, R.id.edt_login_password, password);
        click(login, R.id.btn_login);
        await(login::isFinishing);
        // Returns the Intent for Wallet without starting it, so each caller decides when Wallet is
        // built.
        return nextIntent(login, Wallet.class);
    }

    /**
     * Returns the controller, not the activity, so that openSearch and pick can pause, stop and
     * restart the form.
     */
    private static ActivityController<Login> openRegister() {
        ActivityController<Login> form = Robolectric.buildActivity(Login.class).setup();
        click(form.get(), R.id.txt_register);
        assertEquals("Register", text(form.get(), R.id.titlebar));
        return form;
    }

    /** Fills the register panel (city through SearchList), keeps only the named services ticked, taps Register. */
    private static ServiceList register(ActivityController<Login> form, String name, String mobile, String password, String ref,
                                        String city, String... keep) throws Exception {
        // The city is chosen through SearchList, as the address field offers no typing; an empty
        // ref means no referral code.
        Login login = form.get();
        type(login, R.id.registerusername, name);
        type(login, R.id.registerusermobile, mobile);
        SearchList search = openSearch(form, R.id.registeraddress);
        type(search, R.id.etSearch, city);
        // Fails here if the city text finds no place, instead of failing later when the first row
        // is tapped.
        assertFalse(places(search).isEmpty());
        // A null latitude skips the latitude check in pick.
        pick(form, search, null);
        type(login, R.id.edt_address, "12 MG Road");
        type(login, R.id.registeruserpassword, password);
        type(login, R.id.edt_ref_code, ref);
        click(login, R.id.btn_next);
        ServiceList services = next(login, ServiceList.class);
        ViewGroup boxes = services.findViewById(R.id.my_layout);
        // Each service name appears once on the screen, so FACIAL must be counted exactly once.
        assertEquals(1, TestHost.visibleTexts(boxes.getRootView()).stream().filter("FACIAL"::equals).count());
        // Every row's first child is its CheckBox and all start ticked, so a tap unticks each
        // service not named in keep.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0);
            assertTrue(box.isChecked());
            if (!Arrays.asList(keep).contains(box.getText().toString())) box.performClick();
        }
        click(services, R.id.btnRegister);
        return services;
    }

    /**
     * Taps the field, takes the SearchList Intent, then pauses and stops the opener as a real
     * launch would cover it, before building SearchList.
     */
    private static SearchList openSearch(ActivityController<? extends Activity> from, int field) {
        from.get().findViewById(field).performClick();
        Intent intent = nextIntent(from.get(), SearchList.class);
        from.pause().stop();
        return start(SearchList.class, intent);
    }

    /** Taps the first place, waits for the screen to close with its coordinates and returns to the screen that opened SearchList. */
    private static void pick(ActivityController<? extends Activity> from, SearchList search, String lat) throws Exception {
        // Taps the first row; SearchList then fetches that place's coordinates and closes only
        // when they arrive.
        RecyclerView rv = search.findViewById(R.id.rv_search);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(search.isFinishing()); // it closes once the place's coordinates are in
        await(search::isFinishing);
        // The picked latitude is read from the static ConstantData.lati, so a later pick replaces
        // it.
        if (lat != null) assertEquals(lat, ConstantData.lati);
        // Restarts and resumes the opener, as on returning from SearchList, so the field it fills
        // can be read afterwards.
        from.restart().resume();
    }

    private static List<String> places(SearchList search) throws Exception {
        RecyclerView rv = search.findViewById(R.id.rv_search);
        // Waits up to 10 seconds for any row to show, then settles 300 ms so a reply still on its
        // way can replace the list before it is read.
        TestHost.waitUntil(() -> !rows(rv).isEmpty(), 10000);
        TestHost.settle(300);
        return rows(rv);
    }

    /** Grants the picker's permissions, chooses the gallery and returns a picture as the gallery would. */
    private void pickPhoto(Activity screen, int image) {
        // Granting all three permissions first keeps the picker from asking for them.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        screen.findViewById(image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // "Choose from Gallery"
        // The pending request is kept so the picture can be sent back to it as its result.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        // A 40 by 30 pixel PNG is registered at a content Uri, so the app's read through the
        // content resolver returns real image bytes.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A row as a push message stores it. */
    private void push(String title, String description) {
        // Writes straight into the notification table, with the same title and description columns
        // the app uses.
        ContentValues row = new ContentValues();
        row.put(DatabaseHelper.TITLE, title);
        row.put(DatabaseHelper.DESCRIPTION, description);
        new DatabaseHelper(app).getWritableDatabase().insert(DatabaseHelper.TABLE_NAME, null, row);
    }

    // ---- reading the screen and the stand-in ----

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Builds the screen with the given Intent and runs it through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the app asked for, which must be of the given class. */
    private static Intent nextIntent(Activity from, Class<?> screen) {
        // Each call takes one started Intent off the queue, so a later call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The message of the alert on screen, or null. */
    private static String alert() {
        // Counts only an AlertDialog that is still showing, so a closed alert reads as null and
        // await keeps polling until the message is shown.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private static List<String> rows(RecyclerView rv) {
        // Measures and lays out the list at a fixed 1080 by 1920, so rows bound since the last
        // pass exist as views before their texts are read.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return TestHost.visibleTexts(rv);
    }

    /**
     * A missing key reads as an empty string, so the list always has one entry for each key, in
     * the same order.
     */
    private List<String> prefs(String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) out.add(Pref.getStringValue(app, k, ""));
        return out;
    }

    /** Fields of the stand-in's account; "services" as the list of its service names. */
    private static List<String> stored(String id, String... keys) {
        // The account is found by its manage_id in the server's "accounts" records.
        JsonObject account = StubServer.store.find("accounts", "manage_id", id);
        List<String> out = new ArrayList<>(), services = new ArrayList<>();
        for (JsonElement s : account.getAsJsonArray("services")) services.add(s.getAsJsonObject().get("manage_product_name").getAsString());
        // The key "services" turns into a list of product names, for example "[HAIR SPA, WAXING]";
        // any other key reads that field as a string.
        for (String k : keys) out.add(k.equals("services") ? services.toString() : account.get(k).getAsString());
        return out;
    }

    @Test
    public void aLatePlacesReplyDoesNotReplaceTheNewestList() throws Exception {
        SearchList search = openSearch(openRegister(), R.id.registeraddress);
        // "kora" waits in the stand-in until "jaya" is shown.
        String reply = http("https://maps.googleapis.com/maps/api/place/autocomplete/json?key=" + ConstantData.GOOGLE_MAP_API_KEY + "&input=jaya", null);
        List<String> jaya = Arrays.asList("Jayanagar", "Bengaluru, Karnataka, India", "22, 9th Main Road", "Jayanagar, Bengaluru, Karnataka, India");
        // While this thread holds the StubServer class lock, the "kora" request cannot be
        // answered, and awaitHeld waits until it is waiting for that lock.
        synchronized (StubServer.class) {
            type(search, R.id.etSearch, "kora");
            awaitHeld();
            StubServer.BROKEN.put("json", reply);
            type(search, R.id.etSearch, "jaya");
            assertEquals(jaya, places(search));
            // The entry is removed before the lock is released, so it cannot affect the held
            // "kora" request.
            StubServer.BROKEN.clear();
        }
        // Once released, the "kora" reply arrives last, yet the list must still show the places
        // for "jaya".
        TestHost.settle(1000);
        assertEquals(jaya, places(search));

        // The reply for "indira" waits on the main thread while the box is emptied.
        type(search, R.id.etSearch, "indira");
        ShadowPausedMessageQueue main = Shadow.extract(Looper.getMainLooper().getQueue());
        int queued = main.internalGetSize();
        for (int i = 0; i < 500 && main.internalGetSize() == queued; i++) Thread.sleep(20);
        type(search, R.id.etSearch, "");
        TestHost.settle(1000);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.rv_search).getVisibility());
    }

    @Test
    public void aServiceRowReusedForAnotherServiceShowsThatServicesTick() throws Exception {
        // ServiceList is built with no Intent, only to reach its adapter.
        ServiceList screen = Robolectric.buildActivity(ServiceList.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_service_list);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // One holder is bound to position 0 and then to position 1, as RecyclerView does when it
        // reuses a row during a scroll.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rv, 0);
        CheckBox box = holder.itemView.findViewById(R.id.chb_service);
        adapter.onBindViewHolder(holder, 0);
        box.performClick(); // HAIR CUTING ticked
        adapter.onBindViewHolder(holder, 1); // the row scrolled on to HAIR COLOURING
        // A reused row must show the tick of the service it now shows, not the one it showed
        // before.
        assertFalse(box.isChecked());
        // selected_services is static, so it may already hold entries from earlier tests; only the
        // change in count is checked.
        int before = Collections.frequency(ServiceList.selected_services, "HAIR COLOURING");
        box.performClick();
        assertEquals(before + 1, Collections.frequency(ServiceList.selected_services, "HAIR COLOURING"));
        // Binding back to the first service must show its earlier tick again.
        adapter.onBindViewHolder(holder, 0);
        assertTrue(box.isChecked());
    }
}
