/*
 * Shows one product's detail screen. It reads the product name and id from the launching intent,
 * fetches the product, its shop and its related products as JSON with Volley, and fills the views
 * and a related-products list from the reply. onCreate binds every view and list layout before
 * Volly_request runs, because the response callback writes straight into them. The shop's mobile
 * number from the reply is kept in callNumber, which the call button dials once the CALL_PHONE
 * permission is held. A progress dialog covers the screen from the moment the request is sent
 * until either the success or the error callback dismisses it.
 */
package com.zenvavik.blushparlour.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.RelatedProducts_Adapter;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailOfProduct extends AppCompatActivity {
    private RecyclerView rv_history;
    private RecyclerView.LayoutManager layoutManager;
    ArrayList<String> headArray;
    ArrayList<String> nameArray;
    /**
     * Rebuilt at the start of every response, so it only ever holds the related products from the
     * latest reply before it is handed to the adapter.
     */
    private ArrayList<DataModel> dataModelArrayList;
    private ImageView img_back, img_product;
    private TextView titlebar, txt_prd_price, txt_prd_description, txt_prd_main_name, txt_seller_email, txt_seller_address, txt_seller_location, txt_seller_mobile, txt_seller_name;
    private Button btn_call;
    RecyclerView rv_prd_desc;
    /**
     * Stays empty until the response copies the shop's manage_mobile into it, so a tap before the
     * reply arrives builds a URI that is just "tel:" with no number.
     */
    String callNumber = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_of_product_activity);
        Intent i = getIntent();
        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        rv_prd_desc = (RecyclerView) findViewById(R.id.rv_prd_desc);
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        img_product = (ImageView) findViewById(R.id.img_product);
        btn_call = (Button) findViewById(R.id.btn_call);
        txt_prd_price = (TextView) findViewById(R.id.txt_prd_price);
        txt_prd_description = (TextView) findViewById(R.id.txt_prd_description);
        txt_prd_main_name = (TextView) findViewById(R.id.txt_prd_main_name);
        txt_seller_name = (TextView) findViewById(R.id.txt_seller_name);
        txt_seller_mobile = (TextView) findViewById(R.id.txt_seller_mobile);
        txt_seller_email = (TextView) findViewById(R.id.txt_seller_email);
        txt_seller_address = (TextView) findViewById(R.id.txt_seller_address);
        txt_seller_location = (TextView) findViewById(R.id.txt_seller_location);
        titlebar.setText(i.getStringExtra("name"));
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE, the click only asks for it with request code 1 and places no
                // call; a call is started only by a tap made after the permission is granted.
                if (ContextCompat.checkSelfPermission(DetailOfProduct.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DetailOfProduct.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + callNumber));
                    // ACTION_CALL needs CALL_PHONE, and startActivity would throw a
                    // SecurityException without it, so this check guards the launch directly.
                    if (ActivityCompat.checkSelfPermission(DetailOfProduct.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
        txt_prd_main_name.setText(i.getStringExtra("name"));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rv_history.setHasFixedSize(true);
        rv_prd_desc.setHasFixedSize(true);
        // Each RecyclerView gets its own LinearLayoutManager, because one LayoutManager instance
        // can be attached to only one RecyclerView.
        layoutManager = new LinearLayoutManager(this);
        rv_history.setLayoutManager(layoutManager);
        rv_prd_desc.setLayoutManager(new LinearLayoutManager(this));
        // The product id from the intent becomes the manage_product_id query value. The views
        // above must be bound first, because the callback fills them.
        Volly_request("https://parlour.example/app/hp_services/parlour-product-detail.php?manage_product_id="+i.getStringExtra("manage_product_id"));


    }

    public void Volly_request(final String url) {
        headArray = new ArrayList<>();
        nameArray = new ArrayList<>();
        final ProgressDialog progressDialog_ = new ProgressDialog(this);
        progressDialog_.setMessage("Please Wait ..!!");
        progressDialog_.setCanceledOnTouchOutside(false);
        progressDialog_.show();
        // A new request queue is created on every call to this method.
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dataModelArrayList = new ArrayList<DataModel>();
                try {
                    // When status is "0", none of the product or shop views are filled. The list
                    // below stays empty, but the adapter is still set and the dialog is still
                    // dismissed.
                    String status=response.getString("status");
                    if (status.equalsIgnoreCase("0")){

                    }else {
                        JSONObject jsonObject = response.getJSONObject("productdetail");
                        // The reply gives only the image file name, so the fixed folder URL is
                        // prefixed before Picasso loads it into img_product.
                        Picasso.with(DetailOfProduct.this).load("https://parlour.example/app/hp_manage_product/" + jsonObject.getString("manage_product_image")).into(img_product);
                        txt_prd_price.setText("MRP ₹" + jsonObject.getString("manage_product_price"));
                        // The description arrives as HTML, so the plain TextView is shown to
                        // render it and the description list is hidden.
                        rv_prd_desc.setVisibility(View.GONE);
                        txt_prd_description.setVisibility(View.VISIBLE);

                        // On N and later the two-argument fromHtml with FROM_HTML_MODE_COMPACT is
                        // used, because the one-argument form is deprecated there. Older versions
                        // only have the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            txt_prd_description.setText(Html.fromHtml(jsonObject.getString("manage_product_description"),Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            txt_prd_description.setText(Html.fromHtml(jsonObject.getString("manage_product_description")));
                        }
                        JSONObject jsonObject_s = response.getJSONObject("shop");
                        // Kept in the field so that the call button dials the same number that is
                        // displayed.
                        callNumber = jsonObject_s.getString("manage_mobile");
                        txt_seller_name.setText(jsonObject_s.getString("manage_name"));
                        txt_seller_mobile.setText(callNumber);
                        // An empty address from the server is shown as "---" rather than leaving
                        // the field blank; the email below follows the same rule.
                        if (jsonObject_s.getString("manage_address").equalsIgnoreCase("")) {
                            txt_seller_address.setText("---");
                        } else {
                            txt_seller_address.setText(jsonObject_s.getString("manage_address"));
                        }
                        if (jsonObject_s.getString("manage_email").equalsIgnoreCase("")) {
                            txt_seller_email.setText("---");
                        } else {
                            txt_seller_email.setText(jsonObject_s.getString("manage_email"));
                        }
                        JSONArray jsonArray = response.getJSONArray("products");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The try is per entry, so one malformed product is skipped without
                            // stopping the loop. For example, if the second of three lacks
                            // manage_product_price, the exception fires before add and the list
                            // ends with two entries.
                            try {
                                JSONObject objects = jsonArray.getJSONObject(i);
                                DataModel dataModel = new DataModel();
                                dataModel.setManage_product_id_releted(objects.getString("manage_product_id"));
                                dataModel.setManage_product_image_releted("https://parlour.example/app/hp_manage_product/" + objects.getString("manage_product_image"));
                                dataModel.setManage_product_name_releted(objects.getString("manage_product_name"));
                                dataModel.setManage_product_price_releted(objects.getString("manage_product_price"));
                                dataModelArrayList.add(dataModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs on every successful response, even when status was "0" or parsing
                // failed, so the related list always gets an adapter, possibly over an empty list.
                RelatedProducts_Adapter adapter = new RelatedProducts_Adapter(DetailOfProduct.this, dataModelArrayList);
                rv_history.setAdapter(adapter);

                progressDialog_.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the failure is only logged and the dialog is
                // closed, so the views keep their layout defaults.
                Log.v("errors", String.valueOf(error));
                progressDialog_.dismiss();
            }
        });
        // 2 * 60000 gives a 120000 ms, or two-minute, timeout per attempt, combined with Volley's
        // default retry count and backoff multiplier.
        jr.setRetryPolicy(new DefaultRetryPolicy(2 * 60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jr);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
