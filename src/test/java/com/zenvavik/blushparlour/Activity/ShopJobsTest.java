/*
 * Robolectric tests that drive the shop and product screens against the data seeded in StubServer:
 * searching from the home screen, a shop's detail with its products and map, a product's seller,
 * related products and call button, and the category and area lists. Each test builds a screen,
 * clicks a row or button, then follows the activity that click started, polling with time limits
 * wherever a reply fills the screen later. The type and loaded helpers wait for a RecyclerView
 * adapter and lay out a row before reading the visible texts. Some tests change StubServer.store
 * or StubServer.BROKEN before starting a screen.
 */
package com.zenvavik.blushparlour.Activity;

import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavik.blushparlour.Adapter.RecyclerViewDataAdapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.TestHost;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs C: shops and products. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends TestHost {

    /**
     * Covers a search with both kinds of match, opening a shop row and a product row from it, a
     * search that matches one kind only, and two ways of reaching the not-found view.
     */
    @Test
    public void searchFromHomeListsShopsAndProductsAndOpensThem() throws Exception {
        Wallet home = signedInHome();
        home.findViewById(R.id.llSearch).performClick();
        // The Search screen is reached through the click on the home screen, not built directly,
        // so this also checks that the home search bar starts it.
        SearchActivity search = next(home, SearchActivity.class);

        // The reply is shown as a "Shop" header row, the matching shops, a "Product" header row
        // and the matching products. So row 1 is the first shop and row 3 is the first product,
        // which the clicks below rely on.
        assertEquals(Arrays.asList("Shop", "Lotus Hair Studio", "Product", "Argan Hair Oil"), type(search, "hair"));
        RecyclerView rv = search.findViewById(R.id.rv_search);
        row(rv, 1).findViewById(R.id.tvTitle).performClick();
        ShopDetail shop = next(search, ShopDetail.class);
        assertEquals("Lotus Hair Studio", text(shop, R.id.titlebar));
        assertEquals("3rd Floor, 100 Feet Road", text(shop, R.id.SAddress));
        // "---" is the text shown when the shop has no email.
        assertEquals("---", text(shop, R.id.SEmail));

        // The same list is clicked again after the shop was opened, because the Search screen
        // itself stays in place.
        row(rv, 3).findViewById(R.id.tvTitle).performClick();
        DetailOfProduct product = next(search, DetailOfProduct.class);
        assertEquals("Argan Hair Oil", text(product, R.id.titlebar));
        // The price is filled in by a later reply, so it is polled for up to 10 s instead of being
        // read at once.
        assertTrue(TestHost.waitUntil(() -> text(product, R.id.txt_prd_price).equals("MRP ₹450"), 10000));

        // Only one kind matching shows only its own section; nothing matching shows the not-found view.
        assertEquals(Arrays.asList("Shop", "Rose Beauty Parlour", "Lotus Hair Studio", "Jasmine Beauty Lounge"), type(search, "road"));
        // Here only products match, so the list starts with the "Product" header and has no "Shop"
        // section.
        assertEquals(Arrays.asList("Product", "Keratin Shampoo", "Herbal Face Pack", "Vitamin C Serum", "Compact Powder"),
                type(search, "er"));
        assertEquals(Arrays.asList(), type(search, "henna"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.llNotFound).getVisibility());
        // With no match the list is made INVISIBLE, not GONE, while the not-found view is shown.
        assertEquals(View.INVISIBLE, rv.getVisibility());
        // Typing a matching term again hides the not-found view, so the empty-box check below
        // starts from a list that is shown.
        type(search, "hair");
        assertEquals(View.GONE, search.findViewById(R.id.llNotFound).getVisibility());
        ((EditText) search.findViewById(R.id.etSearch)).setText(""); // an emptied box sends nothing and shows not-found
        assertEquals(View.VISIBLE, search.findViewById(R.id.llNotFound).getVisibility());
        assertEquals(View.INVISIBLE, rv.getVisibility());
    }

    @Test
    public void shopDetailShowsItsProductsAndItsMap() throws Exception {
        signIn(); // the user's own coordinates, which opening a shop replaces
        // The Search screen is built directly here, because signIn only writes Pref and does not
        // open a home screen.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(search, "rose");
        row(search.findViewById(R.id.rv_search), 1).findViewById(R.id.tvTitle).performClick();
        ShopDetail shop = next(search, ShopDetail.class);
        assertEquals("14, 80 Feet Road", text(shop, R.id.SAddress));
        assertEquals("rose@parlour.example", text(shop, R.id.SEmail));
        // The logo address reaches the shop screen as the intent extra "manage_logo".
        assertEquals("https://salon.example/app/hp_manage/parlour1.png", shop.getIntent().getStringExtra("manage_logo"));
        ImageView logo = shop.findViewById(R.id.serviceimage);
        assertTrue(TestHost.waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable, 10000)); // the placeholder is a shape
        List<String> products = loaded(shop.findViewById(R.id.rv_service_list));
        // Each product row gives two visible texts, its name and then its price, so three products
        // give six entries.
        assertEquals(Arrays.asList("Argan Hair Oil", "₹ 450", "Herbal Face Pack", "₹ 250", "Compact Powder", "₹ 349"), products);

        // Row 2 is the third product in the shop's list.
        row(shop.findViewById(R.id.rv_service_list), 2).performClick();
        DetailOfProduct product = next(shop, DetailOfProduct.class);
        assertEquals("Compact Powder", text(product, R.id.txt_prd_main_name));

        shop.findViewById(R.id.ll_map).performClick();
        MapsActivity map = next(shop, MapsActivity.class);
        TestHost.settle(100);
        assertEquals("Rose Beauty Parlour", text(map, R.id.titlebar));
        // The text of the map view is split at its "Marker: " line, every character except digits,
        // dots and commas is removed, and the rest is split at the comma. For example, a line
        // reading "lat/lng: (12.9358,77.6249)" becomes "12.9358" and "77.6249". These must be the
        // shop's coordinates, not the 12.9790/77.6412 that signIn wrote for the user.
        String[] marker = mapText(map).split("\nMarker: ")[1].replaceAll("[^0-9.,]", "").split(",");
        assertEquals(12.9358, Double.parseDouble(marker[0]), 1e-4);
        assertEquals(77.6249, Double.parseDouble(marker[1]), 1e-4);
    }

    /**
     * Uses a shop account that has only a type, name, mobile and password, so every optional field
     * falls back to its default.
     */
    @Test
    public void aShopWithoutAddressEmailOrCoordinatesShowsFallbacksAndNoMap() throws Exception {
        // The form has no address, email or coordinates, so the new shop shows "---" in both text
        // fields and has nothing to put on a map.
        post("customer-register.php", "manage_type=1&manage_name=tulip+nail+bar&manage_mobile=9000000077&manage_password=tulip123");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("Shop", "tulip nail bar"), type(search, "tulip"));
        row(search.findViewById(R.id.rv_search), 1).findViewById(R.id.tvTitle).performClick();
        ShopDetail shop = next(search, ShopDetail.class);
        // The search row shows the name as it was stored in lower case, but the shop's title bar
        // shows it title-cased.
        assertEquals("Tulip Nail Bar", text(shop, R.id.titlebar));
        assertEquals("---", text(shop, R.id.SAddress));
        assertEquals("---", text(shop, R.id.SEmail));
        RecyclerView rv = shop.findViewById(R.id.rv_service_list);
        // This waits only for the adapter and not for rows, because loaded would wait for at least
        // one row and this shop has no products.
        assertTrue(TestHost.waitUntil(() -> rv.getAdapter() != null, 10000));
        assertEquals(0, rv.getAdapter().getItemCount());

        shop.findViewById(R.id.ll_map).performClick();
        // A shop without coordinates gives a toast when the map is tapped and starts no activity.
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void productDetailShowsSellerAndRelatedProductsAndCallsTheSeller() throws Exception {
        // Opens the category list directly, with its id and title passed as the intent extras the
        // home screen would send.
        AllCategoryProducts category = Robolectric.buildActivity(AllCategoryProducts.class,
                new Intent().putExtra("category_id", "1").putExtra("name", "Hair Care")).setup().get();
        loaded(category.findViewById(R.id.rv_history));
        row(category.findViewById(R.id.rv_history), 1).performClick();
        DetailOfProduct product = next(category, DetailOfProduct.class);
        // The price is polled until it is not empty and only then compared exactly, so a slow
        // reply fails on its value and not on the timing.
        assertTrue(TestHost.waitUntil(() -> !text(product, R.id.txt_prd_price).isEmpty(), 10000));
        assertEquals("MRP ₹380", text(product, R.id.txt_prd_price));
        assertEquals("Sulphate-free shampoo for smoothened hair. 250 ml.", text(product, R.id.txt_prd_description));
        assertEquals("Lotus Hair Studio", text(product, R.id.txt_seller_name));
        assertEquals("9000000002", text(product, R.id.txt_seller_mobile));
        assertEquals("---", text(product, R.id.txt_seller_email));
        assertEquals("3rd Floor, 100 Feet Road", text(product, R.id.txt_seller_address));
        // The related list shows one other product, as a name and then a price.
        assertEquals(Arrays.asList("Argan Hair Oil", "₹ 450"), loaded(product.findViewById(R.id.rv_history)));

        // The first tap happens without CALL_PHONE, so the screen asks for that permission.
        // Robolectric records the request and starts the request-permissions activity in place of
        // dialing.
        product.findViewById(R.id.btn_call).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE),
                Arrays.asList(shadowOf(product).getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(product).getNextStartedActivity().getAction());
        // After the permission is granted, the same button starts ACTION_CALL with "tel:" followed
        // by the seller's mobile number.
        shadowOf(product.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        product.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(product).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());

        // Opening the related product shows a different seller, and that product's own related
        // list points back to the first product.
        row(product.findViewById(R.id.rv_history), 0).performClick();
        DetailOfProduct related = next(product, DetailOfProduct.class);
        assertTrue(TestHost.waitUntil(() -> !text(related, R.id.txt_seller_name).isEmpty(), 10000));
        assertEquals("Argan Hair Oil", text(related, R.id.titlebar));
        assertEquals("Rose Beauty Parlour", text(related, R.id.txt_seller_name));
        assertEquals(Arrays.asList("Keratin Shampoo", "₹ 380"), loaded(related.findViewById(R.id.rv_history)));
    }

    @Test
    public void moreOnAHomeCategoryListsItsProductsOrTheSorryView() throws Exception {
        Wallet home = signedInHome();
        // The Product tab's layout holds a list with the same id, so the home's category list is found by its adapter.
        assertTrue(TestHost.waitUntil(() -> categories(home.getWindow().getDecorView()) != null, 10000));
        RecyclerView sections = categories(home.getWindow().getDecorView());

        // Row 1 of the home sections is the Skin Care category, and its "More" button opens that
        // category's full product list.
        row(sections, 1).findViewById(R.id.btnMore).performClick();
        AllCategoryProducts skin = next(home, AllCategoryProducts.class);
        assertEquals("Skin Care", text(skin, R.id.titlebar));
        assertEquals(Arrays.asList("Herbal Face Pack", "₹ 250", "Vitamin C Serum", "₹ 699"), loaded(skin.findViewById(R.id.rv_history)));
        assertEquals(View.GONE, skin.findViewById(R.id.rl_sorry).getVisibility());
        row(skin.findViewById(R.id.rv_history), 1).performClick();
        // The product name reaches the detail screen as the intent extra "name".
        assertEquals("Vitamin C Serum", next(skin, DetailOfProduct.class).getIntent().getStringExtra("name"));

        // Row 3 is a category that has no products, so its screen shows rl_sorry after the reply
        // comes back.
        row(sections, 3).findViewById(R.id.btnMore).performClick();
        AllCategoryProducts nails = next(home, AllCategoryProducts.class);
        assertEquals("Nail Care", text(nails, R.id.titlebar));
        assertTrue(TestHost.waitUntil(() -> nails.findViewById(R.id.rl_sorry).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void areaParlourListsTheAreasShopsAndOpensOne() throws Exception {
        // Moves seeded account 3 into area 2, so that area lists two parlours instead of one.
        StubServer.store.find("accounts", "manage_id", "3").addProperty("area_id", "2"); // the seed has one parlour per area
        AreaParlour area = Robolectric.buildActivity(AreaParlour.class,
                new Intent().putExtra("area_id", "2").putExtra("area_name", "Indiranagar")).setup().get();
        assertEquals("Indiranagar", text(area, R.id.titlebar));
        RecyclerView rv = area.findViewById(R.id.rv_parlour);
        assertEquals(Arrays.asList("Lotus Hair Studio", "Jasmine Beauty Lounge"), loaded(rv));
        // The click goes on the row's ll_header view, which opens that parlour's ShopDetail.
        row(rv, 0).findViewById(R.id.ll_header).performClick();
        ShopDetail shop = next(area, ShopDetail.class);
        assertEquals("Lotus Hair Studio", text(shop, R.id.titlebar));
        assertEquals(Arrays.asList("Keratin Shampoo", "₹ 380", "Matte Lipstick", "₹ 299"), loaded(shop.findViewById(R.id.rv_service_list)));

        // Area 4 has no parlour, so the screen shows its not-found view and a toast.
        AreaParlour empty = Robolectric.buildActivity(AreaParlour.class,
                new Intent().putExtra("area_id", "4").putExtra("area_name", "Whitefield")).setup().get();
        assertTrue(TestHost.waitUntil(() -> empty.findViewById(R.id.rl_data_not_found).getVisibility() == View.VISIBLE, 10000));
        assertEquals("No parlour found in this area", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static Wallet signedInHome() {
        // Pref is written before the home screen is built and set up, so the values are there when
        // it is created.
        signIn();
        return Robolectric.buildActivity(Wallet.class).setup().get();
    }

    /** What a sign-in of the seeded parlour 2 leaves in Pref (see Login). */
    private static void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        // "IsLogin" and "manage_type" are stored as integers, and every other sign-in key is
        // stored as a string.
        Pref.setIntValue(app, "IsLogin", 5);
        String[][] keys = {{"manage_id_login", "2"}, {"manage_name", "Lotus Hair Studio"}, {"manage_mobile", "9000000002"},
                {"manage_code", "BP0002"}, {"manage_latitude", "12.9790"}, {"manage_longitude", "77.6412"}};
        // Each pair is a key followed by its value.
        for (String[] kv : keys) Pref.setStringValue(app, kv[0], kv[1]);
        Pref.setIntValue(app, "manage_type", 1);
    }

    /** Types into the search box and returns the rows the reply shows. */
    private static List<String> type(SearchActivity search, String text) throws Exception {
        RecyclerView rv = search.findViewById(R.id.rv_search);
        ((EditText) search.findViewById(R.id.etSearch)).setText(text);
        // Waits up to 10 s for the list to get an adapter after the text changes.
        assertTrue(TestHost.waitUntil(() -> rv.getAdapter() != null, 10000));
        // Laying out row 0 is skipped when there are no items, so an empty reply gives an empty
        // list, as in the "henna" case.
        if (rv.getAdapter().getItemCount() > 0) row(rv, 0); // lays the list out
        return TestHost.visibleTexts(rv);
    }

    /** Waits for a list's rows and returns their texts. */
    private static List<String> loaded(RecyclerView rv) throws Exception {
        // Needs at least one item within 10 s, so it cannot be used for a list that is expected to
        // stay empty.
        assertTrue(TestHost.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000));
        row(rv, 0);
        return TestHost.visibleTexts(rv);
    }

    /**
     * A depth-first walk of the view tree that returns the first RecyclerView whose adapter is a
     * RecyclerViewDataAdapter, or null if there is none.
     */
    private static RecyclerView categories(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof RecyclerViewDataAdapter) return (RecyclerView) view;
        // The loop condition checks for ViewGroup on every pass, so a view that is not a group
        // skips the loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = categories(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String mapText(MapsActivity map) {
        // Casts the map fragment's view to a TextView and reads its text, which the test at the
        // top of this file parses for the "Marker: " line.
        return ((TextView) map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }

    /** A plain request to one of the stand-in's scripts, for an account a test only needs to exist. */
    private static void post(String script, String form) throws Exception {
        // The script name is appended to the services base path. No request method is set, so
        // setting doOutput makes HttpURLConnection send the body as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL("https://salon.example/app/hp_services/" + script).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply completes the request, and the body must contain "\"status\":\"1\""
        // for the account to count as created.
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\""));
        }
    }

    @Test
    public void aLateSearchReplyDoesNotReplaceTheNewerOne() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        List<String> road = Arrays.asList("Shop", "Rose Beauty Parlour", "Lotus Hair Studio", "Jasmine Beauty Lounge");
        // Fetches the real reply for "road" before anything is held, so it can be handed back
        // while the lock is taken.
        String reply = http(SERVICES + "parlour-area-product-search.php?search=road", null);
        synchronized (StubServer.class) { // the stand-in holds "hair" until "road" is shown
            ((EditText) search.findViewById(R.id.etSearch)).setText("hair");
            // Holds until the "hair" request is waiting at the lock, so that request is still open
            // when the newer search is typed.
            awaitHeld();
            // StubServer.BROKEN maps a script name to the body that script returns. Here the
            // "road" search script returns the reply fetched above.
            StubServer.BROKEN.put("parlour-area-product-search.php", reply);
            assertEquals(road, type(search, "road"));
            StubServer.BROKEN.clear();
        }
        // Leaving the synchronized block lets the held request finish. The settle gives its reply
        // time to reach the screen before the list is checked again.
        TestHost.settle(1000);
        RecyclerView rv = search.findViewById(R.id.rv_search);
        row(rv, 0);
        assertEquals(road, TestHost.visibleTexts(rv));
    }

    @Test
    public void aFailedProductRequestTakesTheShopsProgressDialogDown() throws Exception {
        // An empty body for the shop-products script makes that request fail.
        StubServer.BROKEN.put("parlour-shop-products.php", "");
        Robolectric.buildActivity(ShopDetail.class, new Intent(RuntimeEnvironment.getApplication(), ShopDetail.class).putExtra("manage_name", "Lotus Hair Studio")
                .putExtra("manage_address", "").putExtra("manage_email", "").putExtra("manage_id", "2")).setup();
        // The progress dialog the shop shows while loading must still be taken down after the
        // failed reply.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
