/*
 * Lists the customers who used wallet balance for the logged-in manage id. onCreate binds the
 * views, starts the banner ad and passes Volly_request a URL carrying the stored id. Volly_request
 * fetches a JSON object with Volley. When status is "1" and "treatment" holds an array, it turns
 * each entry into a CustomerHistory_DataModel for Wallet_Use_Customer_Adapter. The rl_sorry panel
 * is shown for any status other than "1", a "No Data" treatment value or a network error.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.Wallet_Use_Customer_Adapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.CustomerHistory_DataModel;
import com.zenvavik.blushparlour.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletUseCustomer extends AppCompatActivity {

    private RecyclerView rv_history;
    private RelativeLayout rl_sorry;
    private ImageView img_back;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<CustomerHistory_DataModel> dataModelArrayList;
    private TextView titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_use_customer_activity);

        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        rl_sorry = (RelativeLayout) findViewById(R.id.rl_sorry);
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        titlebar.setText("Wallet Use Customer");

        MobileAds.initialize(this, getResources().getString(R.string.ad_mob_id));
        displayBannerAds();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list's own size does not depend on its contents, so RecyclerView can skip relaying
        // itself out when the adapter changes.
        rv_history.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_history.setLayoutManager(layoutManager);

        // The id saved under "manage_id_login" is sent as manage_by_id.
        String url_ = "https://api.example/hp_services/parlour-customer-wallet-use.php?manage_by_id=" + Pref.getStringValue(this, "manage_id_login", "");

        Volly_request(url_);
    }

    /**
     * Runs asynchronously. The listeners run on the main thread, and each path they handle
     * dismisses the progress dialog.
     */
    public void Volly_request(String Url) {
        final ProgressDialog progressDialog_ = new ProgressDialog(this);
        progressDialog_.setMessage("Please Wait ..!!");
        // Only taps outside the dialog are ignored; the dialog is not made non-cancelable, so Back
        // can still close it.
        progressDialog_.setCanceledOnTouchOutside(false);
        progressDialog_.show();

        RequestQueue requestQueue = Volley.newRequestQueue(WalletUseCustomer.this);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, Url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A fresh list for each reply, so rows never build up across calls.
                dataModelArrayList = new ArrayList<>();
                try {
                    if (response.getString("status").equalsIgnoreCase("1")) {
                        rl_sorry.setVisibility(View.GONE);
                        // When status is "1" but this key is absent, rl_sorry stays hidden and the
                        // adapter gets an empty list.
                        if (response.has("treatment")) {
                            // The string "No Data" marks an empty result; any other value is read
                            // as an array below.
                            if (response.getString("treatment").equalsIgnoreCase("No Data")) {
                                rl_sorry.setVisibility(View.VISIBLE);
                            } else {
                                rl_sorry.setVisibility(View.GONE);

                                JSONArray jsonArray = response.getJSONArray("treatment");

                                // There is no per-item try here, so one entry missing a key throws
                                // to the outer catch and no rows at all are shown for that reply.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CustomerHistory_DataModel res_data = new CustomerHistory_DataModel();
                                    res_data.setManage_bill_no(jsonObject.getString("manage_bill_no"));
                                    res_data.setManage_date(jsonObject.getString("manage_date"));
                                    res_data.setManage_name(jsonObject.getString("manage_name"));
                                    res_data.setManage_code(jsonObject.getString("manage_code"));
                                    res_data.setManage_wallet_amt(jsonObject.getString("manage_wallet_amt"));
                                    dataModelArrayList.add(res_data);
                                }
                            }
                        }
                    } else {
                        rl_sorry.setVisibility(View.VISIBLE);
                    }
                    // Set on every path that parsed without error, so an error status also clears
                    // rows shown earlier.
                    Wallet_Use_Customer_Adapter adapter = new Wallet_Use_Customer_Adapter(WalletUseCustomer.this, dataModelArrayList);
                    rv_history.setAdapter(adapter);
                    progressDialog_.dismiss();
                } catch (JSONException e) {
                    // The dialog closes, but the adapter is not replaced, which leaves the earlier
                    // list and the rl_sorry state unchanged.
                    e.printStackTrace();
                    progressDialog_.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, not shown as text; the sorry panel takes the place of
                // the list.
                Log.v("errors", String.valueOf(error));
                progressDialog_.dismiss();
                rl_sorry.setVisibility(View.VISIBLE);
            }
        });
        // 120000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        // Target of the img_back click; defers to the default back handling.
        super.onBackPressed();
    }

    public void displayBannerAds() {
        // Requests a default banner into parlour_wallet_ad after MobileAds.initialize has run in
        // onCreate.
        AdView mAdView = (AdView) findViewById(R.id.parlour_wallet_ad);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }
}
