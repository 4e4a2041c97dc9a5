/*
 * Fetches one seminar (streaming) order from the server and shows it, using the order number from
 * the "streaming_order_no" intent extra and the user id from the "manage_id_login" preference.
 * getAllOrder sends a Volley GET behind a progress dialog. On status "1" the response's
 * order_amount object fills the order number, date and price texts and becomes the single row
 * handed to MySeminarAdapter, and the notice text is shown. Any other status reveals the rl_sorry
 * layout instead.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.MySeminarAdapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.VideoBillDetails_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MySeminarActivity  extends AppCompatActivity {
    private ImageView img_back;
    private TextView titlebar,txt_order_no,txt_date,txt_total_price,tvNotice;
    private RecyclerView rv_history;
    private RelativeLayout rl_sorry;
    /**
     * Rebuilt on every response and holds at most one entry, the order taken from order_amount.
     */
    ArrayList<VideoBillDetails_DataModel> dataModelArrayList;
    String wallet="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_seminar);
        rv_history=(RecyclerView)findViewById(R.id.rv_history);
        img_back=(ImageView)findViewById(R.id.img_back);
        titlebar=(TextView)findViewById(R.id.titlebar);
        txt_order_no=(TextView)findViewById(R.id.txt_order_no);
        txt_date=(TextView)findViewById(R.id.txt_date);
        txt_total_price=(TextView)findViewById(R.id.txt_total_price);
        tvNotice=(TextView)findViewById(R.id.tv_notice);

        final Intent in=getIntent();
        titlebar.setText("My Seminar");

        rl_sorry=(RelativeLayout)findViewById(R.id.rl_sorry);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rv_history.setHasFixedSize(true);
        rv_history.setLayoutManager(new LinearLayoutManager(this));

        // Both values are appended as they are; a missing extra makes string concatenation insert
        // the text "null", and an absent preference leaves manage_id empty.
        String url = "https://app-host.example/hp_services/streaming-order-detail-single.php?manage_id="+ Pref.getStringValue(MySeminarActivity.this,"manage_id_login","")+"&streaming_order_no="+in.getStringExtra("streaming_order_no");
        getAllOrder(url);

    }

    /**
     * Shows a modal progress dialog, then queues a GET for url on a newly created request queue.
     * Both the success and the error callback dismiss the dialog first, so it closes even when
     * parsing fails. Outside taps cannot close the dialog, but the back key still can, since it
     * stays cancelable.
     */
    public void getAllOrder(String url){

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait ..!!");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(MySeminarActivity.this);

        //Creating Json Object Request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET,url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        dataModelArrayList=new ArrayList<VideoBillDetails_DataModel>();
                        try {

                            // getString turns a numeric status into text too, so both a JSON 1 and
                            // "1" pass this case-insensitive comparison.
                            if (response.getString("status").equalsIgnoreCase("1")) {

                                rl_sorry.setVisibility(View.GONE);
                                rl_sorry.setVisibility(View.GONE);
                                // Any missing key throws JSONException, which is caught below:
                                // views filled before it keep their new values, the rest keep
                                // their old ones, and the sorry layout is not shown.
                                JSONObject jsonObject = response.getJSONObject("order_amount");
                                txt_order_no.setText("Order no. " + jsonObject.getString("streaming_order_no"));
                                txt_date.setText("Date " + jsonObject.getString("streaming_order_date"));
                                txt_total_price.setText(""+jsonObject.getString("streaming_price"));

                                VideoBillDetails_DataModel videoBillDetails_dataModel = new VideoBillDetails_DataModel();
                                // The server sends only a file name, so the thumbnail URL is built
                                // by prefixing the streaming image folder.
                                videoBillDetails_dataModel.setVideo_thumbnail("https://app-host.example/hp_streaming/" + jsonObject.getString("streaming_thumbnail"));
                                videoBillDetails_dataModel.setVideo_name(jsonObject.getString("streaming_name"));
                                videoBillDetails_dataModel.setArtist_name(jsonObject.getString("artist_name"));
                                videoBillDetails_dataModel.setVideo_price(jsonObject.getString("streaming_price"));
                                videoBillDetails_dataModel.setVideo_expire_date(jsonObject.getString("streaming_exp_date"));
                                dataModelArrayList.add(videoBillDetails_dataModel);

                                tvNotice.setText(response.getString("notice"));
                                // A new adapter is attached for each response rather than one
                                // being updated in place.
                                MySeminarAdapter adapterMyHistory = new MySeminarAdapter(MySeminarActivity.this, dataModelArrayList);
                                rv_history.setAdapter(adapterMyHistory);
                            }
                            else{
                                rl_sorry.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Network or HTTP failures are only logged under the "errors" tag; the
                        // sorry layout is not shown, so the screen keeps its layout defaults.
                        Log.v("errors", String.valueOf(error));
                    }
                });

        // 120000 ms gives each attempt a two-minute timeout, far above Volley's default, with
        // Volley's default retry count and backoff; a stalled server can therefore keep the dialog
        // up for two minutes or more.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding our request to the queue
        requestQueue.add(jsonObjectRequest);

    }
}
