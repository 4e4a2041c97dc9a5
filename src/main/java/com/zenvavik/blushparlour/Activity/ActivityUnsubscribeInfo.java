/*
 * Lists the logged-in account's subscription history and, when a stored flag says no cancellation
 * has happened, offers a cancel link that opens the unsubscribe screen. onCreate builds the views
 * through initView, which reads the stored manage id and flag from Pref and at once posts the id
 * to a history endpoint with Volley. The JSON reply is parsed with Gson into SubscriptionHistory
 * and handed to AdapterSubscriptionHistory in a one-column grid. The cancel link replaces this
 * screen with UnSubscribe.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.AdapterSubscriptionHistory;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.SubscriptionHistory;
import com.zenvavik.blushparlour.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ActivityUnsubscribeInfo extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView rvHistory;
    private Toolbar toolbar;
    private TextView tvCancel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubsribe_info);
        initView();
        // The listener is attached after initView because tvCancel is only assigned there; if the
        // two lines were swapped this call would throw a NullPointerException.
        tvCancel.setOnClickListener(this);
    }

    private void initView() {
        tvCancel = findViewById(R.id.tvCancel);
        toolbar = findViewById(R.id.toolbar);
        rvHistory = findViewById(R.id.rvHistory);
        toolbar.setTitle("Subscription");
        toolbar.setNavigationIcon(R.drawable.outline_arrow_back_white_36);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // If nothing is stored under manage_id_login, an empty id is still sent, and the server's
        // reply decides what is shown.
        String manage_id = Pref.getStringValue(this, "manage_id_login", "");
        // A flag of 0, which is also the default when the key is absent, shows the cancel link;
        // any other value, such as 1, hides it.
        if (Pref.getIntValue(this, "cancelsubscrib", 0) == 0) {
            this.tvCancel.setVisibility(View.VISIBLE);
        } else {
            this.tvCancel.setVisibility(View.GONE);
        }
        getSubscriptionHistory(manage_id);
    }

    public void getSubscriptionHistory(final String manage_id) {
        try {
            final ProgressDialog progressDialog_ = new ProgressDialog(this);
            progressDialog_.setTitle("Processing..");
            progressDialog_.setMessage("Please wait..");
            progressDialog_.setCanceledOnTouchOutside(false);
            progressDialog_.show();
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest request = new StringRequest(Request.Method.POST, "https://salon-api.example/app/hp_services/razorpay/subscription-user-history.php", new Response.Listener<String>() {
                public void onResponse(String String_Response) {
                    try {
                        SubscriptionHistory data = new Gson().fromJson(String_Response, SubscriptionHistory.class);
                        // A null reply, a null list or an empty list leaves the RecyclerView
                        // without an adapter, so the screen stays blank and no message appears.
                        if (!(data == null || data.mData == null || data.mData.size() <= 0)) {
                            rvHistory.setLayoutManager(new GridLayoutManager(ActivityUnsubscribeInfo.this, 1));
                            rvHistory.setAdapter(new AdapterSubscriptionHistory(ActivityUnsubscribeInfo.this, data.mData));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dismiss comes after the try/catch so the dialog closes even when Gson
                    // throws on a malformed reply.
                    progressDialog_.dismiss();
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    progressDialog_.dismiss();
                    Toast.makeText(ActivityUnsubscribeInfo.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                // Volley reads getParams for POST bodies, so manage_id travels form-encoded in the
                // request body rather than in the URL.
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("manage_id", manage_id);
                    return params;
                }
            };
            // Each attempt first waits up to 120000 ms, with Volley's default retry count and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tvCancel) {
            startActivity(new Intent(this, UnSubscribe.class));
            // Finishing here removes this screen, so pressing back on UnSubscribe does not return
            // to it.
            finish();
        }
    }
}
