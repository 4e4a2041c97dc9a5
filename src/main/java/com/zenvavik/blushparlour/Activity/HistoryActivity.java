/*
 * Lists the logged-in user's wallet-use records with a banner ad below them. onCreate binds the
 * views, starts Mobile Ads and loads the banner, then calls getWalletUse with a URL built from the
 * manage_id saved in Pref. getWalletUse fetches a JSON object, turns each entry of its video_bill
 * array into a VideoBill_DataModel, and hands the list to WalletUseAdapter. A "0" status shows the
 * not-found layout instead.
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
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.WalletUseAdapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.VideoBill_DataModel;
import com.zenvavik.blushparlour.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends AppCompatActivity {
    private TextView titlebar,txt_tittle;
    private ImageView img_back;
    private ArrayList<VideoBill_DataModel> dataModelArrayList;
    private RecyclerView rv_items;
    private RelativeLayout rl_data_not_found;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        titlebar = (TextView) findViewById(R.id.titlebar);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_tittle=(TextView)findViewById(R.id.txt_tittle);
        view=(View)findViewById(R.id.view);
        rv_items=(RecyclerView)findViewById(R.id.rv_items);
        rl_data_not_found=(RelativeLayout)findViewById(R.id.rl_data_not_found);
        // The layout manager is set before any adapter arrives, because RecyclerView cannot lay
        // out rows without one.
        rv_items.setLayoutManager(new LinearLayoutManager(this));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titlebar.setText("Wallet Use");
        // Mobile Ads is initialised with the app id from resources before the banner request is
        // made.
        MobileAds.initialize(this,
                getResources().getString(R.string.ad_mob_id));
        displayBannerAds();
        // If no manage_id is stored, Pref returns "", and the request is sent with an empty
        // manage_id parameter.
        String wallet_use_url="https://parlour-api.example/app/hp_services/video-wallet-use.php?manage_id="+Pref.getStringValue(HistoryActivity.this, "manage_id_login","");
        getWalletUse(wallet_use_url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void getWalletUse(String get_url_) {
        // The dialog cannot be cancelled, so the screen is blocked until either listener dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(HistoryActivity.this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(HistoryActivity.this);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                get_url_, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // The list is recreated for each response, so repeated calls do not
                        // accumulate rows.
                        dataModelArrayList = new ArrayList<>();
                        try {
                            // A "0" status shows the not-found panel. Execution still reaches the
                            // adapter below, which then gets an empty list.
                            if (response.getString("status").equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            } else {
                                rl_data_not_found.setVisibility(View.GONE);
                                if (("" + response.getString("status")).equalsIgnoreCase("0")) {
                                    rl_data_not_found.setVisibility(View.VISIBLE);
                                    view.setVisibility(View.GONE);
                                    txt_tittle.setVisibility(View.GONE);
                                } else {
                                    rl_data_not_found.setVisibility(View.GONE);
                                    JSONArray jsonArray = response.getJSONArray("video_bill");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each entry has its own try, so one malformed entry is
                                        // skipped and the rest are kept. For example, 5 entries
                                        // where one lacks "wallet_use" produce 4 rows.
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            VideoBill_DataModel dataModel = new VideoBill_DataModel();
                                            dataModel.setVideo_order_no(jsonObject.getString("video_order_no"));
                                            dataModel.setVideo_purchase_date(jsonObject.getString("video_purchase_date"));
                                            dataModel.setManage_name(jsonObject.getString("manage_name"));
                                            dataModel.setManage_code(jsonObject.getString("manage_code"));
                                            dataModel.setTotal("" + jsonObject.getString("wallet_use"));
                                            dataModelArrayList.add(dataModel);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                            }
                            // The adapter is replaced on every parsed response. If "status" or
                            // "video_bill" is missing, the outer catch skips this and the previous
                            // adapter stays.
                            WalletUseAdapter walletUseAdapter = new WalletUseAdapter(HistoryActivity.this, dataModelArrayList);
                            rv_items.setAdapter(walletUseAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(HistoryActivity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        Log.v("errors", String.valueOf(error));
                    }
                });
        // One retry, with the timeout growing from 120000 ms to 240000 ms. Turning off caching
        // means each visit fetches fresh wallet data instead of reusing a cached reply.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        jsObjRequest.setShouldCache(false);
        queue.add(jsObjRequest);
    }
    /**
     * Loads a default ad request into the video_wallet_use_ad view. It needs the Mobile Ads
     * initialisation in onCreate to have run first.
     */
    public void displayBannerAds() {
        AdView mAdView = (AdView) findViewById(R.id.video_wallet_use_ad);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
