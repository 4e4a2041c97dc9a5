/*
 * Reads the OfferBanner from the intent, fills the offer's views, and sets the checkout button's
 * text and state from isTaken and isPaid. A priced offer goes to Paytm, whose paid() callback runs
 * processOffer with the paid orderId. A free offer runs processOffer at once with an empty
 * orderId. processOffer posts the account, offer, order and device ids and closes the screen with
 * the reply.
 */
package com.zenvavik.blushparlour.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.OfferBanner;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Service.ServerLink;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Checks out the offer passed as "OFFER"; on success returns the server's offer list as the JSON
 * text of the String extra "OFFER" (RESULT_OK). A priced offer is paid for first; a taken offer is
 * shown as taken and can't be checked out again.
 */
public class OfferCheckoutActivity extends PaytmCheckout {
    private ImageView img_back, iv_offer;
    private TextView titlebar, txt_offer_count, txt_offer_discount, txt_offer_amount, txt_offer_day, txt_offer_notice;
    private Button btn_checkout;
    /**
     * Set once in onCreate from the intent; isTaken, isPaid and processOffer all read it.
     */
    OfferBanner offer;

    public OfferCheckoutActivity() {
        // This text is appended to the payment-failed alert.
        super("The offer is not activated.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_checkout);
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_offer = (ImageView) findViewById(R.id.iv_offer);
        titlebar = (TextView) findViewById(R.id.titlebar);
        txt_offer_count = (TextView) findViewById(R.id.txt_offer_count);
        txt_offer_discount = (TextView) findViewById(R.id.txt_offer_discount);
        txt_offer_amount = (TextView) findViewById(R.id.txt_offer_amount);
        txt_offer_day = (TextView) findViewById(R.id.txt_offer_day);
        txt_offer_notice = (TextView) findViewById(R.id.txt_offer_notice);
        btn_checkout = (Button) findViewById(R.id.btn_checkout);
        titlebar.setText("Offer");

        // The caller must pass the offer, because every line below uses it without a null check.
        offer = (OfferBanner) getIntent().getSerializableExtra("OFFER");
        Picasso.with(this).load(offer.getImage()).placeholder(R.drawable.image_place).error(R.drawable.image_place).into(iv_offer);
        txt_offer_count.setText(offer.getOfferCount() + " videos");
        txt_offer_discount.setText(offer.getDiscount() + "%");
        // For example, amount "199" shows "199 Rs." and "0" shows "Free", while "N/A" counts as
        // paid and shows "N/A Rs.".
        txt_offer_amount.setText(isPaid() ? offer.getAmount() + " Rs." : "Free");
        txt_offer_day.setText(offer.getOfferDay() + " days");
        txt_offer_notice.setText(offer.getNotice());
        // Taken is checked first, so a taken priced offer reads "Offer taken" rather than a price.
        btn_checkout.setText(isTaken() ? "Offer taken" : isPaid() ? "Pay " + offer.getAmount() + " Rs." : "Get this offer");
        // While disabled, the button's click handler never runs for a taken offer.
        btn_checkout.setEnabled(!isTaken());

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPaid()) {
                    Paytm(offer.getAmount());
                } else {
                    // Cleared so an earlier payment's id isn't reused for a free offer.
                    orderId = "";
                    processOffer();
                }
            }
        });
    }

    /** Wallet's offer list marks an offer the account has already taken with purchase "1". */
    private boolean isTaken() {
        return "1".equals(offer.getPurchase());
    }

    /** Only an amount that is a number and not above zero is free. */
    private boolean isPaid() {
        try {
            // For example, "0" and "-5" are free, while "99.5" is paid.
            return Double.parseDouble(offer.getAmount()) > 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public void processOffer() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("manage_id", Pref.getStringValue(this, "manage_id_login", ""));
        map.put("offer_id", offer.getId());
        map.put("order_id", orderId);
        // The device's ANDROID_ID is sent with the checkout.
        map.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        ConstantData.post(this, ServerLink.OfferCheckOut, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject reply) {
                Intent intent = new Intent();
                // The reply's whole JSON text goes back as "OFFER", so the calling screen parses
                // it itself.
                intent.putExtra("OFFER", reply.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    void paid() {
        // Runs after a successful Paytm transaction, with orderId already set by Paytm().
        processOffer();
    }

}
