package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.zenvavik.blushparlour.PaytmIntegration.Constants;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Service.ServerLink;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the subscription plan and pays for it; only a paid transaction places the subscription order.
 */
public class Subscribe extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    private ImageView img_back;
    private TextView titlebar, txt_plan_name, txt_plan_amount, txt_plan_days, txt_plan_description;
    private Button btn_subscribe;
    String planId = "", planAmount = "";
    String orderId = "";
    String customerIdPaytm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        txt_plan_name = (TextView) findViewById(R.id.txt_plan_name);
        txt_plan_amount = (TextView) findViewById(R.id.txt_plan_amount);
        txt_plan_days = (TextView) findViewById(R.id.txt_plan_days);
        txt_plan_description = (TextView) findViewById(R.id.txt_plan_description);
        btn_subscribe = (Button) findViewById(R.id.btn_subscribe);
        titlebar.setText("Subscribe");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (planId.equals("")) {
                    ConstantData.displayAlert("", "No subscription plan found", Subscribe.this);
                } else {
                    Paytm(planAmount);
                }
            }
        });
        getPlan();
    }

    public void getPlan() {
        ConstantData.showProgress(this);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, ServerLink.Service_Subscription, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConstantData.dismissProgress();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equalsIgnoreCase("1")) {
                        JSONObject plan = obj.getJSONObject("data");
                        planId = plan.getString("plan_id");
                        planAmount = plan.getString("plan_amount");
                        txt_plan_name.setText(plan.getString("plan_name"));
                        txt_plan_amount.setText(planAmount + " Rs.");
                        txt_plan_days.setText(plan.getString("plan_days") + " days");
                        txt_plan_description.setText(plan.getString("plan_description"));
                        btn_subscribe.setText("Subscribe for " + planAmount + " Rs.");
                    } else {
                        Toast.makeText(Subscribe.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ConstantData.dismissProgress();
                Toast.makeText(Subscribe.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("manage_id", Pref.getStringValue(Subscribe.this, "manage_id_login", ""));
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    public void submitSubscription() {
        ConstantData.showProgress(this);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, ServerLink.Service_Subscription_Order, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConstantData.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(Subscribe.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ConstantData.dismissProgress();
                Toast.makeText(Subscribe.this, "" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("manage_id", Pref.getStringValue(Subscribe.this, "manage_id_login", ""));
                map.put("plan_id", planId);
                map.put("order_id", orderId);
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
                Toast.makeText(Subscribe.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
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
                submitSubscription();
            } else {
                ConstantData.displayAlert("Payment failed", inResponse.getString("RESPMSG") + "\nYou are not subscribed.", this);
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
