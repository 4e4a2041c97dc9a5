package com.zenvavik.blushparlour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.Wallet;
import com.zenvavik.blushparlour.Custom.Pref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the job tests share (each extends it): a fresh backend stand-in before every test, the main
 * looper run while replies arrive, and the taps and reads of a screen.
 */
public class TestHost {
    /** Where the app's scripts live (a placeholder host the hosts setting points at the stand-in). */
    public static final String SERVICES = "https://salon.example/app/hp_services/";

    @Before
    public void backend() throws Exception {
        freshBackend();
        // spinner picks land on layout, as on a phone, not through Robolectric's synchronous shortcut
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnerDefault() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Starts the backend stand-in once and gives it fresh state. */
    public static void freshBackend() throws Exception {
        StubServer.start();
    }

    /** Waits (up to 10 s) for the condition, failing the test when it does not come. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(waitUntil(condition, 10000));
    }

    /** Runs the main looper (and its clock) until the condition holds or the time is up. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper for a while, for replies that nothing can be waited on for. */
    public static void settle(long millis) throws InterruptedException {
        waitUntil(() -> false, millis);
    }

    /** The texts of the visible text views under a view, in screen order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
            else if (hint != null && hint.length() > 0) out.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The screen the app asked for, started with the app's own intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of a text view in a screen or under a view. */
    public static String text(Object in, int id) {
        return ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id))).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the views, in order, in a screen, a dialog or under a view. */
    public static void click(Object in, int... ids) {
        for (int id : ids)
            (in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id)
                    : ((View) in).findViewById(id)).performClick();
    }

    /** Opens the drawer and picks an item. */
    public static void drawer(Wallet wallet, int item) {
        click(wallet, R.id.draweerimg);
        ((NavigationView) wallet.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** A row of a list, laid out on a tall screen so that every row has its view. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The payment SDK's answer for a paid transaction (the billing stand-in never gives it). */
    public static Bundle paid() {
        Bundle b = new Bundle();
        b.putString("STATUS", "TXN_SUCCESS");
        b.putString("RESPCODE", "01");
        b.putString("RESPMSG", "Txn Success");
        return b;
    }

    /** A plain call to the stand-in: a GET, or a form POST when there is a form. */
    public static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Writes the Pref keys that Login writes for the account of a sign-in reply's data. */
    public static void signIn(JSONObject data) throws Exception {
        signIn(String.valueOf(data.getInt("manage_id")), data.getString("manage_code"), data.getInt("manage_type"));
        for (String k : new String[]{"manage_name", "manage_mobile", "manage_address", "manage_address1", "manage_password",
                "manage_code_ref", "manage_latitude", "manage_longitude"})
            Pref.setStringValue(RuntimeEnvironment.getApplication(), k, data.getString(k));
    }

    /** The Pref keys of a signed-in account that the screens read. */
    public static void signIn(String id, String code, int type) {
        Pref.setIntValue(RuntimeEnvironment.getApplication(), "IsLogin", 5);
        Pref.setStringValue(RuntimeEnvironment.getApplication(), "manage_id_login", id);
        Pref.setStringValue(RuntimeEnvironment.getApplication(), "manage_code", code);
        Pref.setIntValue(RuntimeEnvironment.getApplication(), "manage_type", type);
    }

    /** Waits until a request waits in the stand-in, held there while the test holds StubServer.class (a BROKEN reply still comes). */
    public static void awaitHeld() throws InterruptedException {
        await(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey().getState() == Thread.State.BLOCKED
                && Arrays.toString(e.getValue()).contains("StubServer.handle")));
    }
}
