package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.OfferBanner;
import com.zenvavik.blushparlour.PaytmIntegration.Constants;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Service.ServerLink;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks out the offer passed as "OFFER"; on success returns the server's offer list as the JSON
 * text of the String extra "OFFER" (RESULT_OK). A priced offer is paid for first.
 */
public class OfferCheckoutActivity extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    private ImageView img_back, iv_offer;
    private TextView titlebar, txt_offer_count, txt_offer_discount, txt_offer_amount, txt_offer_day, txt_offer_notice;
    private Button btn_checkout;
    OfferBanner offer;
    String orderId = "";
    String customerIdPaytm = "";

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

        offer = (OfferBanner) getIntent().getSerializableExtra("OFFER");
        Picasso.with(this).load(offer.getImage()).placeholder(R.drawable.image_place).error(R.drawable.image_place).into(iv_offer);
        txt_offer_count.setText(offer.getOfferCount() + " videos");
        txt_offer_discount.setText(offer.getDiscount() + "%");
        txt_offer_amount.setText(isPaid() ? offer.getAmount() + " Rs." : "Free");
        txt_offer_day.setText(offer.getOfferDay() + " days");
        txt_offer_notice.setText(offer.getNotice());
        btn_checkout.setText(isPaid() ? "Pay " + offer.getAmount() + " Rs." : "Get this offer");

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
                    orderId = "";
                    processOffer();
                }
            }
        });
    }

    private boolean isPaid() {
        try {
            return Double.parseDouble(offer.getAmount()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void processOffer() {
        ConstantData.showProgress(this);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, ServerLink.OfferCheckOut, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConstantData.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("OFFER", response);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ConstantData.displayAlert("", jsonObject.getString("msg"), OfferCheckoutActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ConstantData.dismissProgress();
                Toast.makeText(OfferCheckoutActivity.this, "" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("manage_id", Pref.getStringValue(OfferCheckoutActivity.this, "manage_id_login", ""));
                map.put("offer_id", offer.getId());
                map.put("order_id", orderId);
                map.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                return map;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sr.setShouldCache(false);
        queue.add(sr);
    }

    public void Paytm(final String amount) {
        String id = Pref.getStringValue(this, "manage_id_login", "");
        orderId = System.currentTimeMillis() + "00" + id;
        customerIdPaytm = "CUST00" + id + System.currentTimeMillis();
        final ProgressDialog progressDialog_checksum = new ProgressDialog(this);
        progressDialog_checksum.setMessage("Please wait...");
        progressDialog_checksum.setCancelable(false);
        progressDialog_checksum.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerLink.generateChecksum
                + "order_id=" + orderId + "&amount=" + amount + "&customer_id=" + customerIdPaytm, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog_checksum.dismiss();
                        try {
                            if (response.getInt("payt_STATUS") == 1) {
                                initializePaytmPayment(response.getString("CHECKSUMHASH"), response.getString("ORDER_ID"), customerIdPaytm, amount);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog_checksum.dismiss();
                Toast.makeText(OfferCheckoutActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    private void initializePaytmPayment(String CHECKSUMHASH, String ORDER_ID, String CUST_ID, String TXN_AMOUNT) {
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", ORDER_ID);
        paramMap.put("CUST_ID", CUST_ID);
        paramMap.put("INDUSTRY_TYPE_ID", "Retail109");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", TXN_AMOUNT);
        paramMap.put("WEBSITE", "APPPROD");
        paramMap.put("CALLBACK_URL", Constants.generateCallBackURL(ORDER_ID));
        paramMap.put("CHECKSUMHASH", CHECKSUMHASH);
        Service.initialize(new PaytmOrder(paramMap), null);
        Service.startPaymentTransaction(this, true, true, this);
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        if (inResponse != null) {
            if ("01".equals(inResponse.getString("RESPCODE"))) {
                processOffer();
            } else {
                ConstantData.displayAlert("Payment failed", inResponse.getString("RESPMSG") + "\nThe offer is not activated.", this);
            }
        }
    }

    @Override
    public void networkNotAvailable() {
        Toast.makeText(this, "Network error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Toast.makeText(this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        Toast.makeText(this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onErrorLoadingWebPage(int iError, String inErrorMessage, String inFailingUrl) {
        Toast.makeText(this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(this, "Transaction cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        Toast.makeText(this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

}
