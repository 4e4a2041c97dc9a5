/*
 * Shows one shop's details: name, logo, address and email from the launching intent, and a list of
 * its products fetched from the server. onCreate fills the header views from intent extras, wires
 * the back and map buttons, then calls Volly_request with the shop id. Volly_request shows a
 * progress dialog, loads the products into DataModel items and sets a new adapter on the list. The
 * map button reads stored coordinates from Pref, not from the intent, and onMapReady places a
 * marker at the latitude and longitude fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.AllCategoryProducts_Adapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Utils.WordUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetail extends AppCompatActivity implements OnMapReadyCallback {
    private RecyclerView rv_service_list;
    private ArrayList<DataModel> dataModelArrayList;
    ImageView serviceimage;
    TextView SAddress, SEmail;
    private GoogleMap mMap;
    private ImageView img_back;
    TextView titlebar;
    /**
     * Read by onMapReady to place the shop marker.
     */
    Float latitude;
    Float longitude;
    LinearLayout ll_map;

    /**
     * Full image URL for the shop logo, as passed in the intent.
     */
    private String manage_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        final Intent intent = getIntent();

        img_back = findViewById(R.id.img_back);
        titlebar = findViewById(R.id.titlebar);
        serviceimage = findViewById(R.id.serviceimage);
        SAddress = findViewById(R.id.SAddress);
        ll_map = findViewById(R.id.ll_map);
        SEmail = findViewById(R.id.SEmail);

        // The name is capitalized for the title bar.
        titlebar.setText(WordUtils.capitalize(intent.getStringExtra("manage_name")));

        manage_logo = intent.getStringExtra("manage_logo");

        // The placeholder shows until the logo loads, and stays if loading fails.
        Picasso.with(ShopDetail.this).load(manage_logo)
                .placeholder(R.drawable.image_place)
                .into(serviceimage);

        // An empty address is shown as "---" so the line is never blank; email below works the
        // same way.
        if (intent.getStringExtra("manage_address").equalsIgnoreCase("")) {
            SAddress.setText("---");
        } else {
            SAddress.setText(intent.getStringExtra("manage_address"));
        }

        if (intent.getStringExtra("manage_email").equalsIgnoreCase("")) {
            SEmail.setText("---");
        } else {
            SEmail.setText(intent.getStringExtra("manage_email"));
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rv_service_list = findViewById(R.id.rv_service_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ShopDetail.this);
        rv_service_list.setLayoutManager(layoutManager);

        ll_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Coordinates come from the Pref store under these keys with empty defaults, not
                // from this intent's extras.
                String latitude = Pref.getStringValue(ShopDetail.this, "manage_latitude", "");
                String longitude = Pref.getStringValue(ShopDetail.this, "manage_longitude", "");

                // Both values must be non-empty to open the map; if either is missing, a short
                // toast is shown instead.
                if (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("")) {
                    Intent intentMap = new Intent(ShopDetail.this, MapsActivity.class);
                    // Only the capitalized shop name is passed; the map screen gets no coordinates
                    // through this intent.
                    intentMap.putExtra("name", WordUtils.capitalize(intent.getStringExtra("manage_name")));
                    startActivity(intentMap);
                } else {
                    Toast.makeText(ShopDetail.this, "Location not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The shop id from the intent is appended as the query value that selects which shop's
        // products are loaded.
        Volly_request("https://salon.example/app/hp_services/parlour-shop-products.php?manage_id=" + intent.getStringExtra("manage_id"));
    }

    /**
     * Centers the map on the latitude and longitude fields and adds a marker with an empty title.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng shopLocation = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(shopLocation).title(""));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(shopLocation));
    }

    /**
     * Fetches the product list for the shop URL and shows it, blocking the screen with a progress
     * dialog until the reply or an error comes.
     */
    public void Volly_request(String url) {

        final ProgressDialog progressDialog_;
        progressDialog_ = new ProgressDialog(ShopDetail.this);
        progressDialog_.setMessage("Please Wait ..!!");
        // Touches outside the dialog do not close it, so it stays until the reply or error handler
        // dismisses it.
        progressDialog_.setCanceledOnTouchOutside(false);
        progressDialog_.show();

        // A new queue is created on each call rather than kept in a field.
        RequestQueue queue = Volley.newRequestQueue(ShopDetail.this);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Started fresh on each reply, so a repeated call replaces the old products rather
                // than adding to them.
                dataModelArrayList = new ArrayList<>();
                try {

                    // A status of "0" means no products; the list then stays empty but an adapter
                    // is still set, giving an empty list.
                    if (!response.getString("status").equalsIgnoreCase("0")) {

                        JSONArray jsonArray = response.getJSONArray("products");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each product has its own try, so one malformed entry is skipped and
                            // the rest still load.
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DataModel dataModel = new DataModel();
                                dataModel.setManage_product_id(jsonObject.getString("manage_product_id"));

                                // The server sends only a file name; the fixed product image
                                // folder URL is put in front of it.
                                dataModel.setManage_product_image("https://salon.example/app/hp_manage_product/" + jsonObject.getString("manage_product_image"));

                                dataModel.setManage_product_name(jsonObject.getString("manage_product_name"));
                                dataModel.setManage_product_price(jsonObject.getString("manage_product_price"));
                                dataModelArrayList.add(dataModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AllCategoryProducts_Adapter servicesAdapter = new AllCategoryProducts_Adapter(ShopDetail.this, dataModelArrayList);
                rv_service_list.setAdapter(servicesAdapter);

                // Dismissed after the adapter is set, on the success path.
                progressDialog_.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and the error logged; no adapter is set, so the
                // list stays empty.
                progressDialog_.dismiss();
                Log.v("errors", String.valueOf(error));

            }
        });

        // Timeout of 120000 ms, two minutes, with Volley's default retry count and backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }

}
