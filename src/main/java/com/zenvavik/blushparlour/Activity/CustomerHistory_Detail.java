/*
 * Lists the bills of one customer for the logged-in manager. onCreate reads register_customer_id
 * and manage_id from the launching Intent and builds the bill URL from the stored manage_id_login
 * plus that manage_id. It then calls Volly_request, which parses the reply into
 * CustomerHistory_DataModel rows. Those rows go into a new Customer_Hostory__Detail_Adapter
 * together with register_customer_id. rl_sorry is shown when the server reports no bills or the
 * request fails.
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.Customer_Hostory__Detail_Adapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.CustomerHistory_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerHistory_Detail extends AppCompatActivity {
    private RecyclerView rv_history;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced on each response and null until the first one arrives.
     */
    private ArrayList<CustomerHistory_DataModel> dataModelArrayList;

    private RelativeLayout rl_sorry;

    private ImageView img_back;
    private TextView titlebar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_history__detail_activity);


        Intent intent =getIntent();
        // Not sent to the server; Volly_request only carries it through to the adapter.
        final String register_customer_id= intent.getStringExtra("register_customer_id");

        rv_history=findViewById(R.id.rv_history);
        rl_sorry=findViewById(R.id.rl_sorry);    img_back=findViewById(R.id.img_back);
        titlebar=(TextView)findViewById(R.id.titlebar);
        titlebar.setText("Customer History");

        // The toolbar back icon goes through onBackPressed, matching the system back key.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rv_history.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(this);
        rv_history.setLayoutManager(layoutManager);

        // Two query parameters: manage_by_id from the manage_id_login preference and manage_id
        // from the Intent extra of that name.
        Volly_request(register_customer_id,"https://salon-api.example/services/hp_services/parlour-customer-bill.php?manage_by_id="+ Pref.getStringValue(CustomerHistory_Detail.this, "manage_id_login", "")+"&manage_id="+intent.getStringExtra("manage_id"));
    }
    /**
     * register_customer_id reaches the adapter built in onResponse unchanged; URL is fetched with
     * a single GET behind a progress dialog that outside touches cannot close.
     */
    public void Volly_request(final String register_customer_id, String URL) {
        final ProgressDialog progress_dialog = new ProgressDialog(CustomerHistory_Detail.this);
        progress_dialog.setMessage("Please Wait ..!!");
        progress_dialog.setCanceledOnTouchOutside(false);
        progress_dialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(CustomerHistory_Detail.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dataModelArrayList = new ArrayList<>();
                try {
                    // Success means status equals "1" ignoring case; otherwise rl_sorry is shown,
                    // while rv_history keeps its visibility.
                    if (response.getString("status").equalsIgnoreCase("1")) {
                        rl_sorry.setVisibility(View.GONE);
                        JSONArray jsonArray=response.getJSONArray("personalbill");
                        // There is no per-entry catch here, so the first entry missing a key ends
                        // the loop; bills parsed before it are still shown.
                        for(int i=0; i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            CustomerHistory_DataModel dataModel=new CustomerHistory_DataModel();
                            dataModel.setManage_bill_no(jsonObject.getString("manage_bill_no"));
                            dataModel.setManage_date(jsonObject.getString("manage_date"));
                            dataModel.setManage_name(jsonObject.getString("manage_name"));
                            dataModel.setManage_code(jsonObject.getString("manage_code"));
                            dataModel.setManage_bill_total(jsonObject.getString("manage_bill_total"));
                            dataModelArrayList.add(dataModel);

                        }
                    } else {
                        rl_sorry.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Built after the try block, so it runs on success, on a non-success status and
                // after a parse failure, always over the list as far as it was filled.
                Customer_Hostory__Detail_Adapter customer_hostory__detail_adapter=new Customer_Hostory__Detail_Adapter(CustomerHistory_Detail.this,dataModelArrayList,register_customer_id);
                rv_history.setAdapter(customer_hostory__detail_adapter);
                progress_dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_dialog.dismiss();
                rl_sorry.setVisibility(View.VISIBLE);
                Log.v("errors", String.valueOf(error));
            }
        });
        // A two-minute socket timeout with one retry, the same policy as the customer list.
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
