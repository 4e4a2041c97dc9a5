/*
 * On create it POSTs the login id to ServerLink.Service_Subscription and, on status "1", stores
 * plan_id and plan_amount and fills the plan views. Once a plan is stored, the subscribe button
 * pays planAmount through Paytm; unlike the other payment screens, there is no free path. When the
 * transaction succeeds, paid() runs submitSubscription. That POSTs manage_id, plan_id and the
 * Paytm orderId to ServerLink.Service_Subscription_Order, always shows the reply's msg, and closes
 * the screen on status "1".
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Service.ServerLink;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the subscription plan and pays for it; only a paid transaction places the subscription order.
 */
public class Subscribe extends PaytmCheckout {
    private ImageView img_back;
    private TextView titlebar, txt_plan_name, txt_plan_amount, txt_plan_days, txt_plan_description;
    private Button btn_subscribe;
    /**
     * Both stay empty until getPlan succeeds. An empty planId means no plan, and planAmount is the
     * amount Paytm charges.
     */
    String planId = "", planAmount = "";

    public Subscribe() {
        // This text is appended to the payment-failed alert.
        super("You are not subscribed.");
    }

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
                // Until the plan arrives, or after its load failed, planId is still empty, so the
                // alert shows instead of a payment.
                if (planId.equals("")) {
                    ConstantData.displayAlert("", "No subscription plan found", Subscribe.this);
                } else {
                    // The amount string goes to the checksum request exactly as the server sent
                    // it.
                    Paytm(planAmount);
                }
            }
        });
        // The plan is held only in this screen's fields, so it is loaded again on every create.
        getPlan();
    }

    public void getPlan() {
        // Both the reply handler and the error handler dismiss this progress.
        ConstantData.showProgress(this);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, ServerLink.Service_Subscription, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConstantData.dismissProgress();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status but "1" shows the server's msg and leaves the plan fields empty,
                    // so the button keeps refusing.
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
                    // Malformed JSON or a missing key only prints the trace; the progress is
                    // already gone.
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
        // 120 s socket timeout, with Volley's default retries and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Runs only from paid(), so orderId holds the id Paytm() built for this payment.
     */
    public void submitSubscription() {
        ConstantData.showProgress(this);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, ServerLink.Service_Subscription_Order, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConstantData.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The msg shows whatever the status; only status "1" closes the screen, and
                    // any other status leaves it open.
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
        // The reply isn't cached, so each submit gets the server's own answer.
        sr.setShouldCache(false);
        queue.add(sr);
    }

    @Override
    void paid() {
        submitSubscription();
    }

}
