/*
 * Shows the signed-in account's recharge history as a list. onCreate sets up the RecyclerView and
 * a banner ad, then Volly_request fetches the history for the manage_id stored in Pref. Each entry
 * of the reply's "recharge" array becomes a DataModel with three date fields, and the list goes to
 * Rechage_Hostory_Adapter. A status of "0" shows the rl_sorry view instead.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.Rechage_Hostory_Adapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHistory extends AppCompatActivity {
    private RecyclerView rv_history;
    /**
     * Rebuilt from scratch on each response.
     */
    private ArrayList<DataModel> dataModelArrayList;
    private RecyclerView.LayoutManager layoutManager;
    private TextView titlebar;
    private ImageView img_back;
    private RelativeLayout rl_sorry;
    LinearLayout llll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history_activity);
        rv_history=(RecyclerView)findViewById(R.id.rv_history);
        rl_sorry=(RelativeLayout)findViewById(R.id.rl_sorry);
        img_back=(ImageView)findViewById(R.id.img_back);
        titlebar=(TextView)findViewById(R.id.titlebar);
        llll=(LinearLayout)findViewById(R.id.llll);

        titlebar.setText("Recharge History");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fixed size, because item changes do not alter the RecyclerView's own size.
        rv_history.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_history.setLayoutManager(layoutManager);

        // Mobile Ads is initialized with the app id resource before the banner is requested.
        MobileAds.initialize(this, getResources().getString(R.string.ad_mob_id));
        displayBannerAds();

        // The account id from Pref is appended as the manage_id query parameter.
        Volly_request("https://salon-app.example/services/hp_services/parlour-recharge.php?manage_id=" + Pref.getStringValue(RechargeHistory.this, "manage_id_login", ""));
    }

    /**
     * Shows a progress dialog and issues a GET for the given URL. The response handler builds the
     * list and sets a new adapter; the error handler only closes the dialog and logs.
     */
    public void Volly_request(String s) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait ..!!");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(RechargeHistory.this);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, s, null, new Response.Listener
                <JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A new list is created on every response, so the adapter is always set, even when
                // status is "0" or parsing fails; in those cases the list is empty.
                dataModelArrayList = new ArrayList<>();
                JSONArray jsonArray;
                try {
                    if (response.getString("status").equalsIgnoreCase("0")) {
                        rl_sorry.setVisibility(View.VISIBLE);
                    } else {
                        rl_sorry.setVisibility(View.GONE);
                        jsonArray = response.getJSONArray("recharge");
                        // A malformed entry is skipped by the inner catch, and the remaining
                        // entries still show.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DataModel dataModel = new DataModel();
                                dataModel.setManage_package_sdate(jsonObject.getString("manage_package_sdate"));
                                dataModel.setManage_package_edate(jsonObject.getString("manage_package_edate"));
                                dataModel.setManage_package_date(jsonObject.getString("manage_package_date"));
                                dataModelArrayList.add(dataModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Rechage_Hostory_Adapter adapter = new Rechage_Hostory_Adapter(RechargeHistory.this, dataModelArrayList);
                rv_history.setAdapter(adapter);
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a network error the list stays unset and rl_sorry is not shown.
                pDialog.dismiss();
                Log.v("errors", String.valueOf(error));
            }
        });
        // 120000 ms, two minutes per attempt, with Volley's default retries and backoff.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads a banner into the parlour_recharge_ad view with a default ad request.
     */
    public void displayBannerAds() {
        AdView mAdView = (AdView) findViewById(R.id.parlour_recharge_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
