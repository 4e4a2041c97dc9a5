package com.zenvavik.blushparlour;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: a fresh backend stand-in, and the main looper run while replies arrive. */
public final class TestHost {
    private TestHost() {
    }

    /** Starts the backend stand-in once and gives it fresh state. */
    public static void freshBackend() throws Exception {
        StubServer.start();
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
}
