/*
 * Each subclass passes its not-paid message to the constructor and implements paid(); a screen
 * starts a payment by calling Paytm(amount). Paytm builds an order id and a customer id and POSTs
 * them with the amount to ServerLink.generateChecksum. On payt_STATUS 1 it hands the returned
 * checksum and order id to the production Paytm service. The SDK then calls back into this
 * activity: RESPCODE "01" runs paid(), any other code shows an alert, and the remaining callbacks
 * only show a toast. orderId is shared with subclasses, which send it with their order after
 * paid() and clear it for free orders.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.PaytmIntegration.Constants;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Service.ServerLink;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that pays: Paytm(amount) asks for the checksum and starts the transaction; a paid answer
 * calls paid() (orderId holds the paid order's id), any other shows "Payment failed" and notPaid.
 */
public abstract class PaytmCheckout extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    /**
     * Set by Paytm() before the checksum request; subclasses read it once paid() runs.
     */
    String orderId = "";
    /**
     * Kept so the checksum reply's handler gives the SDK the same customer id the checksum was
     * asked for.
     */
    private String customerIdPaytm = "";
    private final String notPaid;

    PaytmCheckout(String notPaid) {
        this.notPaid = notPaid;
    }

    /**
     * Each subclass places its order here; it is reached only from a RESPCODE "01" response.
     */
    abstract void paid();

    public void Paytm(final String amount) {
        String id = Pref.getStringValue(this, "manage_id_login", "");
        // The order id is the time in ms, then "00", then the login id; for example, time 123456
        // and id 42 give "1234560042".
        orderId = System.currentTimeMillis() + "00" + id;
        // "CUST00", the login id, then the time read again, which can differ from the order id's
        // time by a millisecond.
        customerIdPaytm = "CUST00" + id + System.currentTimeMillis();
        // Not cancelable, so the user waits for the checksum reply or error; both handlers dismiss
        // it.
        final ProgressDialog progressDialog_checksum = new ProgressDialog(this);
        progressDialog_checksum.setMessage("Please wait...");
        progressDialog_checksum.setCancelable(false);
        progressDialog_checksum.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        // The query is appended directly after ServerLink.generateChecksum with a null JSON body,
        // and the amount is sent as the caller gave it.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerLink.generateChecksum
                + "order_id=" + orderId + "&amount=" + amount + "&customer_id=" + customerIdPaytm, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog_checksum.dismiss();
                        try {
                            // Only status 1 starts the payment. Any other status, or a missing key
                            // caught below, ends quietly once the dialog closes.
                            if (response.getInt("payt_STATUS") == 1) {
                                // The transaction uses the server's ORDER_ID, while the orderId
                                // field keeps the id built above.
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
                Toast.makeText(PaytmCheckout.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // 120 s socket timeout, with Volley's default retries and backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    private void initializePaytmPayment(String CHECKSUMHASH, String ORDER_ID, String CUST_ID, String TXN_AMOUNT) {
        // The production environment, so the transaction is a real payment.
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", ORDER_ID);
        paramMap.put("CUST_ID", CUST_ID);
        paramMap.put("INDUSTRY_TYPE_ID", "Retail109");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", TXN_AMOUNT);
        paramMap.put("WEBSITE", "APPPROD");
        // Constants.generateCallBackURL builds the callback URL from the same ORDER_ID the
        // checksum was made for.
        paramMap.put("CALLBACK_URL", Constants.generateCallBackURL(ORDER_ID));
        paramMap.put("CHECKSUMHASH", CHECKSUMHASH);
        Service.initialize(new PaytmOrder(paramMap), null);
        Service.startPaymentTransaction(this, true, true, this);
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        // A null bundle does nothing: neither paid() nor the alert runs.
        if (inResponse != null) {
            // "01" is the only code taken as paid. The alert shows RESPMSG, then the subclass's
            // notPaid text, such as "You are not subscribed.".
            if ("01".equals(inResponse.getString("RESPCODE"))) {
                paid();
            } else {
                ConstantData.displayAlert("Payment failed", inResponse.getString("RESPMSG") + "\n" + notPaid, this);
            }
        }
    }

    /**
     * This callback and the ones below only show a toast; none of them calls paid(), so no order
     * is placed.
     */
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
