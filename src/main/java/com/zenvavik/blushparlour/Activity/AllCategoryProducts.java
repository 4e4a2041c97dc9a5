/*
 * Shows the products of one category in a vertical list, taking the title and category id from the
 * launching Intent. onCreate wires the views and passes a category-specific URL to Volly_request,
 * which sends a GET and expects a JSON object back. A status of "0" or a network error shows the
 * rl_sorry panel. Otherwise each entry of the product array becomes a DataModel with a full image
 * URL, and the list is handed to AllCategoryProducts_Adapter.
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
import com.zenvavik.blushparlour.Adapter.AllCategoryProducts_Adapter;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCategoryProducts extends AppCompatActivity {
    private RecyclerView rv_history;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * This list is rebuilt from scratch on each response, so a repeated request replaces the shown
     * list rather than adding to it.
     */
    private ArrayList<DataModel> dataModelArrayList;
    private RelativeLayout rl_sorry;
    private ImageView img_back;
    private TextView titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_category_products_activity);

        //RecyclerView
        rv_history=(RecyclerView)findViewById(R.id.rv_history);

        //Relative Layout
        rl_sorry=(RelativeLayout)findViewById(R.id.rl_sorry);

        //ImageView
        img_back = (ImageView)findViewById(R.id.img_back);

        //TextView
        titlebar = (TextView)findViewById(R.id.titlebar);

        //Get Value from Intent
        Intent mIntent = getIntent();
        // get title name
        titlebar.setText(mIntent.getStringExtra("name"));

        //OnClick
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        //Set Size to RecyclerView
        rv_history.setHasFixedSize(true);
        //Get Layout using LayoutManager
        layoutManager = new LinearLayoutManager(this);
        rv_history.setLayoutManager(layoutManager);

        //Call Volley to get url
        Volly_request("https://salon-api.example/app/hp_services/parlour-product-category-wise.php?category_id="+mIntent.getStringExtra("category_id"));
    }

    public void Volly_request(String Url){
        final ProgressDialog progressDialog_ = new ProgressDialog(AllCategoryProducts.this);
        progressDialog_.setMessage("Please Wait ..!!");
        progressDialog_.setCanceledOnTouchOutside(false);
        progressDialog_.show();

        RequestQueue requestQueue = Volley.newRequestQueue(AllCategoryProducts.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, Url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //create a new array list
                dataModelArrayList = new ArrayList<>();

                try {

                    String status = response.getString("status");

                    // Only the exact status "0", in any case, counts as empty; any other value is
                    // treated as success and the product array is read.
                    if (status.equalsIgnoreCase("0"))
                    {
                        //Data not found alert
                        rl_sorry.setVisibility(View.VISIBLE);

                    }
                    else {
                        //Data found
                        rl_sorry.setVisibility(View.GONE);

                        // A missing product array throws here and skips the loop. rl_sorry has
                        // already been hidden, so the adapter set after the catch shows an empty
                        // list with no message.
                        JSONArray jsonArray_data=response.getJSONArray("product");
                        for (int i =0;i<jsonArray_data.length();i++)
                        {
                            // The try inside the loop skips a malformed entry and still adds the
                            // rest. For example, with three entries where the second lacks
                            // manage_product_price, the first and third are shown.
                            try {
                                JSONObject JsonObject_data=jsonArray_data.getJSONObject(i);

                                DataModel dataModel=new DataModel();

                                //get all data from server
                                dataModel.setManage_product_id(JsonObject_data.getString("manage_product_id"));
                                // The server returns only a file name, so the image folder URL is
                                // put in front of it to make a loadable address.
                                dataModel.setManage_product_image("https://salon-api.example/app/hp_manage_product/"+JsonObject_data.getString("manage_product_image"));
                                dataModel.setManage_product_name(JsonObject_data.getString("manage_product_name"));
                                dataModel.setManage_product_price(JsonObject_data.getString("manage_product_price"));

                                //add array list
                                dataModelArrayList.add(dataModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try/catch, so every successful response sets an adapter,
                // including status "0", which gives an empty list.
                AllCategoryProducts_Adapter deal_adapter=new AllCategoryProducts_Adapter(AllCategoryProducts.this,dataModelArrayList);
                rv_history.setAdapter(deal_adapter);

                progressDialog_.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no new adapter is set, so the adapter from any earlier response stays
                // in place.
                Log.v("errors", String.valueOf(error));
                rl_sorry.setVisibility(View.VISIBLE);
                progressDialog_.dismiss();
            }
        });

        //RetryPolicy
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //give volley request to the request queue
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // Passes straight on to the default, which finishes the activity; the back image also
        // reaches it.
        super.onBackPressed();
    }
}
