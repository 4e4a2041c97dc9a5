/*
 * Shows the logged-in user's video referral commission. onCreate binds the views, sets up the list
 * and the banner ad, then calls getVideoCommission with a URL built from the stored manage id.
 * getVideoCommission shows a blocking progress dialog and fetches a JSON object with Volley. Its
 * response listener either reveals the not-found panel or fills in the wallet total and a list of
 * DataModel rows handed to Commission_Video_Adapter. Each reply path the listeners handle closes
 * the dialog: success, JSONException and Volley error.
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
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.FragmentAdapter.Commission_Video_Adapter;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCommission extends AppCompatActivity {

    private TextView titlebar, txt_tittle, txtWallet;
    private ImageView img_back;
    private RecyclerView rv_items;
    private ArrayList<DataModel> dataModelArrayList;
    private RelativeLayout rl_data_not_found;
    /**
     * Separator views that are hidden, together with the title and wallet text, when the server
     * reports no bill details.
     */
    View view, view2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video__commision);

        titlebar = (TextView) findViewById(R.id.titlebar);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_tittle = (TextView) findViewById(R.id.txt_tittle);
        txtWallet = (TextView) findViewById(R.id.txt_wallet);
        view = findViewById(R.id.view);
        view2 = findViewById(R.id.view_2);

        rv_items = (RecyclerView) findViewById(R.id.rv_items);
        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);

        // Vertical list; the adapter is attached only once the network reply arrives.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_items.setLayoutManager(layoutManager);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titlebar.setText("Commission");

        // The SDK is initialised with the app id from resources before displayBannerAds makes the
        // banner request.
        MobileAds.initialize(this, getResources().getString(R.string.ad_mob_id));
        displayBannerAds();

        // The manage id saved at login is appended as the query parameter; if none is stored, Pref
        // is asked for the default passed here.
        String url = "https://api.example/hp_services/video-referral-commission.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "");
        getVideoCommission(url);

    }

    /**
     * Runs the GET request asynchronously; the listeners run later on the main thread, so all view
     * changes happen there. The dialog is not cancelable, so the screen stays blocked until a
     * listener dismisses it.
     */
    public void getVideoCommission(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A fresh request queue is created on each call.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest MyStringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A new list for each reply, so a repeated call never appends to old rows.
                dataModelArrayList = new ArrayList<>();
                try {

                    // Status "0" shows the not-found panel and skips parsing; the adapter below
                    // still receives the empty list, so the RecyclerView is cleared.
                    if (response.getString("status").equalsIgnoreCase("0")) {
                        rl_data_not_found.setVisibility(View.VISIBLE);
                    } else {
                        rl_data_not_found.setVisibility(View.GONE);
                        // billdetails holds either the literal "0", meaning no bills, or an array;
                        // reading it as a string first lets the code test for "0" before calling
                        // getJSONArray.
                        String manage_bill = "" + response.getString("billdetails");
                        if (manage_bill.equalsIgnoreCase("0")) {
                            rl_data_not_found.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                            txt_tittle.setVisibility(View.GONE);
                            txtWallet.setVisibility(View.GONE);
                            view2.setVisibility(View.GONE);
                        } else {
                            rl_data_not_found.setVisibility(View.GONE);
                            txt_tittle.setText("Total Referal Amount");
                            // The wallet uses Double's default text, so a server value of 150
                            // shows as "150.0 ₹".
                            double wallet = response.getDouble("available_wallet");
                            txtWallet.setText(wallet + " \u20B9");

                            JSONArray jsonarray = response.getJSONArray("billdetails");

                            for (int i = 0; i < jsonarray.length(); i++) {
                                // Each entry has its own try, so a malformed entry is logged and
                                // skipped while the others are still listed.
                                try {

                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    String bill_no = "" + jsonobject.getString("video_order_no");
                                    String date = "" + jsonobject.getString("video_purchase_date");
                                    String manage_name = jsonobject.getString("manage_name");
                                    String manage_code = "" + jsonobject.getString("manage_code");
                                    String bill_amount = "" + jsonobject.getString("total");
                                    String commission_amount = "" + jsonobject.getString("mywallet");


                                    DataModel mDataModel = new DataModel();
                                    mDataModel.setManage_bill_no_per(bill_no);
                                    mDataModel.setManage_date_per(date);
                                    mDataModel.setManage_name_per(manage_name);
                                    mDataModel.setManage_code_per(manage_code);
                                    mDataModel.setManage_bill_total_per(bill_amount);
                                    mDataModel.setManage_commission_per(commission_amount);
                                    dataModelArrayList.add(mDataModel);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Reached in every branch that parsed without error, including the not-found
                    // ones, where the list is empty.
                    Commission_Video_Adapter adapter = new Commission_Video_Adapter(VideoCommission.this, dataModelArrayList);
                    rv_items.setAdapter(adapter);

                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures show a toast with the error message and then close
                // the dialog; the not-found panel is left as it was.
                Toast.makeText(VideoCommission.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                Log.v("errors", String.valueOf(error));
            }
        });
        // Each attempt may wait 120000 ms, two minutes, before timing out, with Volley's default
        // retry count and backoff multiplier.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so each opening of the screen fetches the current commission instead of
        // reusing a stored reply.
        MyStringRequest.setShouldCache(false);
        MyRequestQueue.add(MyStringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads a plain banner request into the video_commission_ad view; onCreate calls it after
     * MobileAds.initialize.
     */
    public void displayBannerAds() {
        AdView mAdView = (AdView) findViewById(R.id.video_commission_ad);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }


}
