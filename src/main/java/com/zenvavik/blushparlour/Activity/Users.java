/*
 * Lists the users linked to the stored manage_code, page by page, from a JSON web service, and
 * loads an AdMob banner. onCreate sets up the views and starts the first page request, then builds
 * userModelList and the DataAdapter. Volley delivers the response on the main thread after
 * onCreate returns, so both already exist by then. The adapter's load-more callback requests the
 * next page while numberPagination has not passed total_page, and each successful response appends
 * to the same list.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.DataAdapter;
import com.zenvavik.blushparlour.Custom.OnLoadMoreListener;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Custom.UserModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Users extends AppCompatActivity {
    private RecyclerView rv_items;
    private DataAdapter mAdapter;
    protected Handler handler;
    private List<UserModel> userModelList;
    private TextView titlebar;
    private ImageView img_back;
    private RelativeLayout rl_data_not_found;
    /**
     * number counts rows within one response, total_page comes from the server, and
     * numberPagination is the next page to request, starting at 1.
     */
    Integer number = 1, total_page = 0, numberPagination = 1;

    /**
     * Case-insensitive substring match on names that returns a new list and leaves the input
     * untouched; an empty query matches every model. Lowercasing uses the default locale.
     */
    private List<UserModel> filter(List<UserModel> models, String query) {
        query = query.toLowerCase();

        final List<UserModel> filteredModelList = new ArrayList<>();
        for (UserModel model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);

        initView();

        // The SDK is initialised with the app id from resources before the banner request is
        // built.
        MobileAds.initialize(Users.this, getResources().getString(R.string.ad_mob_id));
        displayBannerAds();

        // The first page is sent with status "", so rows are not notified one by one; setFilter
        // refreshes the adapter after parsing.
        getMyReffrel("https://salon-host.example/app/hp_services/customer-user.php?manage_code=" + Pref.getStringValue(this, "manage_code", "") + "&page_count=1", "");

        userModelList = new ArrayList<>();
        handler = new Handler();
        mAdapter = new DataAdapter(userModelList, rv_items);
        rv_items.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with total_page 3, pages 1 to 3 load, then numberPagination becomes 4
                // and further load-more events send nothing. The null row is inserted and removed
                // at once, so the list is unchanged when the request starts.
                if (numberPagination <= total_page) {
                    userModelList.add(null);
                    mAdapter.notifyItemInserted(userModelList.size() - 1);
                    userModelList.remove(userModelList.size() - 1);
                    mAdapter.notifyItemRemoved(userModelList.size());

                    getMyReffrel("https://salon-host.example/app/hp_services/customer-user.php?manage_code=" + Pref.getStringValue(Users.this, "manage_code", "") + "&page_count=" + numberPagination, "1");
                }
            }
        });
    }

    public void getMyReffrel(String url, final String status) {
        ConstantData.showProgress(Users.this);
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Reset on each response, so numbering restarts on every page: the first
                        // row of page two is also "1".
                        number = 1;
                        try {
                            // Status "0" shows the not-found view and leaves total_page and
                            // numberPagination unchanged.
                            if (response.getString("status").equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);

                                ConstantData.dismissProgress();
                            } else {
                                total_page = response.getInt("total_page");

                                rl_data_not_found.setVisibility(View.GONE);

                                JSONArray array = response.getJSONArray("users");

                                for (int kj = 0; kj < array.length(); kj++) {
                                    try {
                                        JSONObject object = array.getJSONObject(kj);
                                        final String mange_name = object.getString("manage_name");
                                        final String manage_code = object.getString("manage_code");
                                        userModelList.add(new UserModel(mange_name, manage_code, number + ""));
                                        // Only load-more pages notify each inserted row.
                                        if (status.equalsIgnoreCase("1")) {
                                            mAdapter.notifyItemInserted(userModelList.size());
                                        }
                                        number++;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                mAdapter.setLoaded();

                                // Advanced only after a successful page, so after a failure the
                                // next load-more requests the same page again.
                                numberPagination = numberPagination + 1;

                                mAdapter.setFilter(userModelList);
                                ConstantData.dismissProgress();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ConstantData.dismissProgress();
                        Log.v("errors", String.valueOf(error));
                    }
                });
        // 120000 ms initial timeout, with Volley's default retry count and backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        rv_items = (RecyclerView) findViewById(R.id.rv_items);
        titlebar = (TextView) findViewById(R.id.titlebar);
        img_back = (ImageView) findViewById(R.id.img_back);
        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);
        rv_items.setLayoutManager(new LinearLayoutManager(this));

        titlebar.setText("Users");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Requests a default ad into the banner view from the layout.
     */
    public void displayBannerAds() {
        AdView mAdView = (AdView) findViewById(R.id.parlour_user_ad);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }
}
