/*
 * Shows the detail of one video order. onCreate builds a GET URL from the stored "manage_id_login"
 * preference and the "video_order_no" extra of the launching Intent. getAllOrder fetches it with
 * Volley, fills the header text views from "order_amount", turns "video_bill_details" into a list
 * bound to the RecyclerView, and uses the row count for two follow-ups: getOfferDiscount looks up
 * a percentage in the local cart database for the discount label, and getNotice asks a second
 * endpoint for a notice text. getNotice reads the intent field again, so it relies on onCreate
 * having stored it first.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.AllVideoOrderDetails_Adapter;
import com.zenvavik.blushparlour.Custom.Cart_Database;
import com.zenvavik.blushparlour.Custom.MySingleton;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.VideoBillDetails_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoOrderHistory extends AppCompatActivity {
    private RecyclerView rv_history;
    private RelativeLayout rl_sorry;
    private ImageView img_back;
    private TextView titlebar;
    private TextView txt_order_no;
    private TextView txt_date;
    private TextView txt_total_price;
    private TextView txt_discount;
    private TextView txt_wallet;
    private TextView txt_grand_total;
    private TextView txt_lbl_discount;
    private TextView tvNotice;
    /**
     * Replaced by a new list at the start of every response, so rows never pile up across calls;
     * it stays empty when the status is not "1" or the details are "No Data", and the adapter is
     * then bound to that empty list.
     */
    ArrayList<VideoBillDetails_DataModel> dataModelArrayList;
    /**
     * Kept as a field so getNotice can send the same "video_order_no" extra that was used for the
     * detail URL.
     */
    Intent intent;
    String wallet="";
    /**
     * Queried by getOfferDiscount in the response callback, so it must exist before getAllOrder is
     * called.
     */
    Cart_Database cart_database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video__order__history);
        cart_database=new Cart_Database(this);
        rv_history=findViewById(R.id.rv_history);
        img_back=findViewById(R.id.img_back);
        titlebar=findViewById(R.id.titlebar);
        txt_order_no=findViewById(R.id.txt_order_no);
        txt_date=findViewById(R.id.txt_date);
        txt_total_price=findViewById(R.id.txt_total_price);
        txt_discount=findViewById(R.id.txt_discount);
        txt_wallet=findViewById(R.id.txt_wallet);
        txt_grand_total=findViewById(R.id.txt_grand_total);
        txt_lbl_discount=findViewById(R.id.txt_lbl_discount);
        tvNotice=findViewById(R.id.tv_notice);

        intent=getIntent();
        titlebar.setText("My Order");
        rl_sorry=findViewById(R.id.rl_sorry);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rv_history.setHasFixedSize(true);
        rv_history.setLayoutManager(new LinearLayoutManager(this));
       // Both values are appended as they are; the order number must arrive as the
       // "video_order_no" extra or the request is made without a usable order.
       String select_payment_history_url = "https://salon.example/hp_services/video-order-detail.php?manage_id=" + Pref.getStringValue(this,"manage_id_login", "") + "&video_order_no="+intent.getStringExtra("video_order_no");
        getAllOrder(select_payment_history_url);
    }

    /**
     * Shows a progress dialog, sends one GET on a new request queue and dismisses the dialog in
     * each of the success, JSON-error and network-error paths.
     */
    public void getAllOrder(String webServiceUrl) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait ..!!");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                webServiceUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dataModelArrayList=new ArrayList<>();
                        try {
                            // Any status other than "1" shows the sorry panel; the adapter is
                            // still bound below with the empty list, clearing earlier rows.
                            if (response.getString("status").equalsIgnoreCase("1")) {
                                rl_sorry.setVisibility(View.GONE);
                                // If the key is missing, the panel stays hidden and the list stays
                                // empty.
                                if (response.has("video_bill_details")) {
                                    // The server sends the plain string "No Data" in place of an
                                    // array, so this text check has to come before getJSONArray,
                                    // which would throw on a string.
                                    if (response.getString("video_bill_details").equalsIgnoreCase("No Data")){
                                        rl_sorry.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_sorry.setVisibility(View.GONE);
                                    // A missing "order_amount" or any missing field throws
                                    // JSONException, which skips the adapter binding but still
                                    // dismisses the dialog in the catch.
                                    JSONObject jsonObject = response.getJSONObject("order_amount");
                                    txt_order_no.setText("Order no. " + jsonObject.getString("video_order_no"));
                                    txt_date.setText("Date " + jsonObject.getString("video_purchase_date"));
                                    txt_total_price.setText("" + jsonObject.getString("grand_total"));
                                    txt_discount.setText("" + jsonObject.getString("discount"));
                                    txt_wallet.setText("" + jsonObject.getString("wallet_amount"));
                                    txt_grand_total.setText("" + jsonObject.getString("net_amt"));
                                    // The video id comes from the order summary, not from the
                                    // rows, and is sent only to getNotice.
                                    String video_id=jsonObject.getString("video_id");
                                    JSONArray jsonArray = response.getJSONArray("video_bill_details");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        VideoBillDetails_DataModel dm = new VideoBillDetails_DataModel();
                                        // The server returns only a file name, which is joined to
                                        // the video folder URL.
                                        dm.setVideo_thumbnail("https://salon.example/hp_video/" + jsonObject1.getString("video_thumbnail"));
                                        dm.setVideo_name(jsonObject1.getString("video_name"));
                                        dm.setArtist_name(jsonObject1.getString("artist_name"));
                                        dm.setVideo_price(jsonObject1.getString("video_price"));
                                        dm.setVideo_expire_date(jsonObject1.getString("video_expire_date"));
                                        dataModelArrayList.add(dm);
                                    }
                                    // The row count is the lookup key: with 3 rows the offer
                                    // stored for "3" is used; if none exists the result is 0 and
                                    // the label reads "Discount (0.00%)".
                                    float discount = getOfferDiscount(dataModelArrayList.size());
                                    txt_lbl_discount.setText("Discount ("+String.format("%.2f",discount)+"%)");
                                    // The notice is requested only when at least one bill row was
                                    // parsed.
                                    if (dataModelArrayList.size() > 0) {
                                        getNotice(dataModelArrayList.size(),video_id);
                                    }
                                    }
                                }
                            }else {
                                rl_sorry.setVisibility(View.VISIBLE);
                            }
                            AllVideoOrderDetails_Adapter adapter = new AllVideoOrderDetails_Adapter(AllVideoOrderHistory.this, dataModelArrayList);
                            rv_history.setAdapter(adapter);
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                // Network errors are only logged; the panel and list keep their previous state.
                Log.v("errors", String.valueOf(error));
            }
        });
        // Each attempt may take up to 120000 ms (120 s), with Volley's default retry count and
        // backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the row count, order number and summary video id; tvNotice changes only when the reply
     * has status "1", and it keeps its text on any other status, on a parse error or on a network
     * error.
     */
    private void getNotice(int videoCount, String video_id) {
        String URl="https://salon.example/hp_services/video-notice.php?video_count="+videoCount
                +"&video_order_no="+intent.getStringExtra("video_order_no")+
                "&video_id="+video_id;

        StringRequest stringRequest=new StringRequest(Request.Method.GET, URl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.v("dfasdf",response);
                    // A StringRequest returns raw text, so it is parsed here; malformed JSON ends
                    // in the catch below.
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.has("status")){
                        if (jsonObject.getString("status").equalsIgnoreCase("1")){
                            tvNotice.setText(jsonObject.getString("notice"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Times out after 3000 ms, far sooner than the 120 s detail request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Goes through MySingleton's queue rather than a new Volley queue as getAllOrder does.
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    // Looks up the offer discount percentage for the given number of videos.
    private float getOfferDiscount(int itemCount) {
        // Stays 0 when the cursor is null or has no rows.
        float coupanDiscount=0;
        Cursor coupon = cart_database.getDatabyOfferCount(String.valueOf(itemCount));
        if (coupon != null && coupon.moveToFirst()) {
            if (coupon.getCount()>0){
                // The text in "offer_discount" is parsed as a float, so "10" becomes 10.0 and
                // shows as 10.00%.
                coupanDiscount = Float.parseFloat(coupon.getString(coupon.getColumnIndex("offer_discount")));
            }
        }
        return coupanDiscount;

    }
}
