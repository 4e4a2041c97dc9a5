package com.zenvavik.blushparlour.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone-side stores the jobs rest on: the video cart, the offer tiers and the preferences. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void videoCartKeepsEachVideoOnceAndDeletesByVideoId() {
        DBHelper cart = new DBHelper(context);
        assertEquals("", cart.checkAlreadyExist("7"));
        assertTrue(cart.insertDataCart("Bridal look", "Asha", "http://media-host.example/a.png", "7", "250.00", "30"));
        assertTrue(cart.insertDataCart("Party look", "Asha", "http://media-host.example/b.png", "9", "99.5", "15"));
        assertEquals("1", cart.checkAlreadyExist("7"));
        assertEquals(2, cart.getCartItemsCount());

        Cursor rows = cart.getAllData();
        assertTrue(rows.moveToFirst());
        assertEquals("Bridal look", rows.getString(rows.getColumnIndex(DBHelper.Video_Name)));
        assertEquals(250.0, Double.parseDouble(rows.getString(rows.getColumnIndex(DBHelper.Video_Price))), 0.001);
        rows.close();

        cart.deleteDataUsingId("7");
        cart = new DBHelper(context);
        assertEquals("", cart.checkAlreadyExist("7"));
        assertEquals(1, cart.getCartItemsCount());
    }

    @Test
    public void offerTierIsTheLargestOneTheCountReaches() {
        Cart_Database tiers = new Cart_Database(context);
        tiers.insertData("2", "5");
        tiers.insertData("5", "10");
        tiers.insertData("10", "20");

        Cursor six = tiers.getDatabyOfferCount("6");
        assertTrue(six.moveToFirst());
        assertEquals("10", six.getString(six.getColumnIndex(Cart_Database.Offer_Discount)));
        six.close();
        Cursor one = tiers.getDatabyOfferCount("1");
        assertFalse(one.moveToFirst());
        one.close();
    }

    @Test
    public void preferencesSurviveBetweenCallsUntilRemoved() {
        Pref.setStringValue(context, "manage_id_login", "12");
        Pref.setIntValue(context, "IsLogin", 5);
        assertEquals("12", Pref.getStringValue(context, "manage_id_login", ""));
        assertEquals(5, Pref.getIntValue(context, "IsLogin", 0));
        Pref.removeValue(context, "IsLogin");
        assertEquals(0, Pref.getIntValue(context, "IsLogin", 0));
    }
}
