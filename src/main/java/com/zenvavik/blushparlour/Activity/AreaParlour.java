/*
 * Shows the parlours of one area. onCreate takes the area name for the title bar and the area id
 * from the launching Intent, then getAreaParlour fetches the shop list with a Volley GET. On a
 * status of "1" the response's shop array is split into seven index-aligned lists that are handed
 * to the inner adapter Adp. Any other status reveals the not-found layout and toasts the server's
 * msg. Adp binds each row's name and Picasso-loaded logo, and a tap saves that shop's coordinates
 * through Pref and opens ShopDetail with its id, name, logo, address and email.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Utils.WordUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaParlour extends AppCompatActivity {

    RecyclerView rv_parlour;
    Adp adb;
    private RelativeLayout rl_data_not_found;
    /**
     * Parallel lists filled in one loop per shop, so index i in every list belongs to the same
     * shop, and Adp reads them all with the same position.
     */
    private ArrayList<String> manage_id,manage_name,manage_latitude,manage_longitude,manage_logo,manage_address,manage_email;
    private ProgressDialog progressDialog;
    private ImageView img_back;
    private TextView titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_parlour);

        Intent intent = getIntent();

        rl_data_not_found = findViewById(R.id.rl_data_not_found);
        img_back = findViewById(R.id.img_back);
        titlebar = findViewById(R.id.titlebar);
        titlebar.setText(intent.getStringExtra("area_name"));

        rv_parlour=findViewById(R.id.rv_parlour);
        rv_parlour.setLayoutManager(new LinearLayoutManager(this));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The id is concatenated into the request URL as it stands, so a missing extra yields the
        // literal query value "null".
        getAreaParlour(intent.getStringExtra("area_id"));
    }

    private void getAreaParlour(String area_id) {
        // The dialog cannot be cancelled, so the screen stays blocked until the success,
        // status-failure, parse-error or network-error path dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The lists are recreated on each call, so a later fetch replaces the previous shops
        // instead of appending to them.
        manage_id = new ArrayList<>();
        manage_name = new ArrayList<>();
        manage_latitude = new ArrayList<>();
        manage_longitude = new ArrayList<>();
        manage_logo = new ArrayList<>();
        manage_address = new ArrayList<>();
        manage_email = new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "https://salon.example/app/hp_services/parlour-area-wise-shop.php?area_id="+area_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is compared as a string, so both a JSON string "1" and a number 1
                    // read through getString pass.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")){
                        //success
                        rl_data_not_found.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("shop");
                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            manage_id.add(json.getString("manage_id"));
                            manage_name.add(json.getString("manage_name"));
                            // The logo field holds only a file name, and prefixing the image
                            // folder gives the full URL Picasso loads; for example a logo of
                            // "a.png" becomes the hp_manage folder URL ending in "/a.png".
                            manage_logo.add("https://salon.example/app/hp_manage/"+json.getString("manage_logo"));
                            manage_latitude.add(json.getString("manage_latitude"));
                            manage_longitude.add(json.getString("manage_longitude"));
                            manage_address.add(json.getString("manage_address"));
                            manage_email.add(json.getString("manage_email"));
                        }

                        // The adapter receives these same list objects, with the logo list third
                        // to match the constructor's order.
                        adb=new Adp(manage_id,manage_name,manage_logo,manage_latitude,manage_longitude,
                                manage_address,manage_email);
                        rv_parlour.setAdapter(adb);
                        adb.notifyDataSetChanged();
                        progressDialog.dismiss();

                    }else {
                        progressDialog.dismiss();
                        rl_data_not_found.setVisibility(View.VISIBLE);
                        Toast.makeText(AreaParlour.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A missing key or a malformed body lands here. Only a toast is shown, no
                    // adapter is set, and the not-found layout keeps its current visibility.
                    progressDialog.dismiss();
                    Toast.makeText(AreaParlour.this, "Data not found..!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts only close the dialog, with no message and no
                // change to the not-found layout.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // An empty map: the area id travels in the URL query, and Volley sends params as a
                // body only for methods that carry one.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // This is a 120000 ms first timeout with one retry. With a backoff multiplier of 1.0,
        // Volley adds 120000 × 1.0 to the timeout, so the retry waits up to 240000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Holds references to the activity's lists rather than copies. It inflates
     * grid_item_area_parlour rows and needs the outer activity for Picasso, Pref and
     * startActivity.
     */
    public class Adp extends RecyclerView.Adapter<Adp.RecyclerViewHolder> {
        private ArrayList<String> manage_id_,manage_name_,lmanage_logo_,manage_latitude_,manage_longitude_,manage_address_,manage_email_;

        public Adp(ArrayList<String> manage_id_, ArrayList<String> manage_name_, ArrayList<String> lmanage_logo_, ArrayList<String> manage_latitude_, ArrayList<String> manage_longitude_, ArrayList<String> manage_address_, ArrayList<String> manage_email_) {
            this.manage_id_ = manage_id_;
            this.manage_name_ = manage_name_;
            this.lmanage_logo_ = lmanage_logo_;
            this.manage_latitude_ = manage_latitude_;
            this.manage_longitude_ = manage_longitude_;
            this.manage_address_ = manage_address_;
            this.manage_email_ = manage_email_;
        }

        @Override
        public AreaParlour.Adp.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_area_parlour, parent, false);
            return new AreaParlour.Adp.RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AreaParlour.Adp.RecyclerViewHolder holder, final int position) {
            // The name is passed through WordUtils.capitalize before display, while the raw name
            // is what goes into the ShopDetail extras.
            holder.imageTextView.setText(WordUtils.capitalize(manage_name_.get(position)));
            Picasso.with(AreaParlour.this)
                    .load(lmanage_logo_.get(position))
                    .into(holder.picture);

            // The listener is rebuilt on every bind, and it captures the position of that bind to
            // pick the shop's entries from each list.
            holder.ll_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The coordinates go into Pref rather than the Intent, so ShopDetail must read
                    // them from there. Each tap overwrites the previous shop's values.
                    Pref.setStringValue(AreaParlour.this, "manage_latitude",manage_latitude_.get(position));
                    Pref.setStringValue(AreaParlour.this, "manage_longitude",manage_longitude_.get(position));
                    Intent intent = new Intent(AreaParlour.this, ShopDetail.class);
                    intent.putExtra("manage_id", manage_id_.get(position));
                    intent.putExtra("manage_name", manage_name_.get(position));
                    intent.putExtra("manage_logo", lmanage_logo_.get(position));
                    intent.putExtra("manage_address", manage_address_.get(position));
                    intent.putExtra("manage_email", manage_email_.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the id list alone. The seven lists are filled in one loop, and
            // the adapter is built only after that loop completes, so they all have this length.
            return manage_id_.size();
        }

        /**
         * Caches the row's name text, logo image and tappable header so that binding skips the
         * findViewById lookups.
         */
        public class RecyclerViewHolder extends RecyclerView.ViewHolder {
            private TextView imageTextView;
            private ImageView picture;
            private LinearLayout ll_header;

            public RecyclerViewHolder(View view) {
                super(view);

                imageTextView = (TextView) view.findViewById(R.id.imageTextView);
                picture = (ImageView) view.findViewById(R.id.picture);
                ll_header = (LinearLayout) view.findViewById(R.id.ll_header);
            }
        }
    }
}
