/*
 * Shows the customers served under the logged-in manager and lets the user narrow the list by
 * mobile number. onCreate binds the views, starts the banner ad and sends one GET through
 * Volly_request. The response replaces dataModelArrayList and builds a fresh
 * Customer_Hostory_Adapter over it. The search listener then filters that full list on every
 * keystroke and passes the result to the adapter, so filtering only takes effect once a response
 * has set adapter. rl_sorry is the fallback panel shown when the server reports no data or the
 * request fails.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.Customer_Hostory_Adapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerHistory extends AppCompatActivity {
    private RecyclerView rv_history;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Full, unfiltered result of the last response; the search filter always starts from this
     * list, so deleting characters from the query brings earlier rows back.
     */
    private ArrayList<DataModel> dataModelArrayList = new ArrayList<>();
    private Customer_Hostory_Adapter adapter;
    private RelativeLayout rl_sorry;

    private ImageView img_back;
    private TextView titlebar;

    private SearchView searchView;

    /**
     * Case-insensitive substring match on the mobile number only: query "98" keeps a row with
     * mobile "9876500000" but drops "1234567890". An empty query keeps every row because
     * contains("") is true. Returns a new list and leaves the input unchanged.
     */
    private List<DataModel> filter(List<DataModel> dataModelArrayList, String newText) {
        newText=newText.toLowerCase();
        List<DataModel> filterlist=new ArrayList<>();
        for (DataModel dataModel:dataModelArrayList) {
            if (dataModel.getManage_mobile().toLowerCase().contains(newText)){
                filterlist.add(dataModel);
            }

        }
        return filterlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_history_activity);

        rv_history=findViewById(R.id.rv_history);
        img_back=findViewById(R.id.img_back);
        titlebar=(TextView)findViewById(R.id.titlebar);
        searchView=(SearchView)findViewById(R.id.edt_mobile);
        titlebar.setText("Customer History");
        MobileAds.initialize(this, getResources().getString(R.string.ad_mob_id));
        displayBannerAds();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                List<DataModel> dataModelList=filter(dataModelArrayList,newText);

                // adapter stays null until the first response is handled, so typing before then
                // changes nothing on screen.
                if (adapter!=null){
                    adapter.setFilter(dataModelList);
                }
                return true;
            }
        });
        rl_sorry=findViewById(R.id.rl_sorry);

        // The toolbar back icon goes through onBackPressed, so it behaves like the system back
        // key.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rv_history.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(this);
        rv_history.setLayoutManager(layoutManager);
         // The manager id saved under the manage_id_login preference is sent as the manage_by_id
         // query parameter.
         Volly_request("https://salon-api.example/services/hp_services/parlour-customer.php?manage_by_id="+ Pref.getStringValue(CustomerHistory.this, "manage_id_login", ""));


    }
    /**
     * Shows a progress dialog that outside touches cannot close, sends one GET for URL and fills
     * the list from the JSON reply; each callback path dismisses the dialog.
     */
    public void Volly_request(String URL) {
        final ProgressDialog progressDialog = new ProgressDialog(CustomerHistory.this);
        progressDialog.setMessage("Please Wait ..!!");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(CustomerHistory.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A fresh list for each response, so repeated loads do not append to old rows; the
                // search listener reads this field on every change and picks up the new list.
                dataModelArrayList = new ArrayList<>();
                try {
                    // status is compared as text, so "1" in any case counts as success; any other
                    // value shows rl_sorry and hides the list.
                    if (response.getString("status").equalsIgnoreCase("1")) {
                        rl_sorry.setVisibility(View.GONE);
                        rv_history.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = response.getJSONArray("users");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Per-entry catch: an entry missing one of the four keys is skipped,
                            // and the remaining entries are still added.
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DataModel dataModel = new DataModel();
                                dataModel.setManage_name(jsonObject.getString("manage_name"));
                                dataModel.setManage_code(jsonObject.getString("manage_code"));
                                dataModel.setManage_id(jsonObject.getString("manage_id"));
                                dataModel.setManage_mobile(jsonObject.getString("manage_mobile"));
                                dataModelArrayList.add(dataModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        rl_sorry.setVisibility(View.VISIBLE);
                        rv_history.setVisibility(View.GONE);
                    }

                    // Runs for both status branches, so a non-success reply still installs an
                    // adapter, over an empty list.
                    adapter = new Customer_Hostory_Adapter(CustomerHistory.this, dataModelArrayList);
                    rv_history.setAdapter(adapter);
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    rl_sorry.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                rl_sorry.setVisibility(View.VISIBLE);
                Log.v("errors", String.valueOf(error));
            }
        });
        // A 120000 ms (two-minute) timeout with one retry, so a slow request can make two attempts
        // before onErrorResponse runs.
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Loads a banner into the parlour_detail_ad view; onCreate calls this after
     * MobileAds.initialize.
     */
    public void displayBannerAds() {
        AdView adView=(AdView)findViewById(R.id.parlour_detail_ad);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
}
