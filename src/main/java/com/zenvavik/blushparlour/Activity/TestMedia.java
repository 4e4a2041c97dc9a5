/*
 * Shows an artist's videos, or all videos, in a paid tab and a free tab. The lists come from a
 * JSON web service through Volley and are handed to TestMediaAdapter. onCreate reads the intent
 * extras statusCheck (which tab), statusData ("0" means one artist, anything else means all
 * videos) and artist_id, then calls getPremiumVideos or getFreeVideos with the matching URL.
 * Switching tabs does not reload in place; it relaunches this activity with new extras. The video
 * list, the artist id and name, and the VideoStatus flag are static fields shared with other
 * classes, and onResume refetches the free list when that flag is "1".
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.TestMediaAdapter;
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestMedia extends AppCompatActivity {
    DBHelper dbHelper;

    private ImageView img_back;
    private RecyclerView rv_items;
    private RelativeLayout rl_data_not_found;
    /**
     * Static. Each response replaces it with a fresh list before parsing, so the adapter gets the
     * list built by the latest response.
     */
    public static ArrayList<DataModel> dataModelArrayList;
    LinearLayoutManager layoutManager;
    Button btn_paid, btn_free;
    View view_paid, view_free;
    /**
     * Selects the tab, compared case-insensitively: "paid" is the default, and any other value
     * leads to the free branch.
     */
    String statusCheck = "paid";
    /**
     * Only the value "0" selects the single-artist URL; the empty default selects the all-videos
     * URL.
     */
    String statusData = "";
    /**
     * Passed on to the adapter and copied into the tab-switch intents.
     */
    String artist_id = "";
    private TextView titlebar;
    private TextView txt_notification_count;
    RelativeLayout rl_cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the window secure, so its content is blocked from screenshots and from non-secure
        // displays such as the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_test_media);

        // Set before any player is shown: the Wi-Fi tip counts as already shown, fullscreen is
        // locked to landscape and inline playback to portrait; onPause sets fullscreen back to
        // sensor.
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        rv_items = (RecyclerView) findViewById(R.id.rv_items);
        btn_paid = (Button) findViewById(R.id.btn_paid);
        btn_free = (Button) findViewById(R.id.btn_free);
        view_paid = findViewById(R.id.view_paid);
        view_free = findViewById(R.id.view_free);
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        titlebar = (TextView) findViewById(R.id.titlebar);
        txt_notification_count = (TextView) findViewById(R.id.txt_notification_count);
        rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);

        dbHelper = new DBHelper(this);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();

            }
        });


        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        if (bundle != null) {

            // statusCheck is overwritten only when the extra is present; otherwise the field
            // default "paid" remains.
            if (bundle.containsKey("statusCheck")) {
                statusCheck = i.getStringExtra("statusCheck");
            }

            if (bundle.containsKey("artist_id")) {
                // The chained assignment also stores the id in the static ConstantData.artist_id,
                // which the single-artist URLs below read.
                artist_id = ConstantData.artist_id = i.getStringExtra("artist_id");
            }

            // Without statusData, the paid tab is forced even if a statusCheck extra was passed;
            // with no extras at all, the else branch below does the same.
            if (bundle.containsKey("statusData")) {
                statusData = i.getStringExtra("statusData");
            } else {
                statusCheck = "paid";
                view_paid.setVisibility(View.VISIBLE);
                view_free.setVisibility(View.INVISIBLE);
            }

        } else {
            statusCheck = "paid";
            view_paid.setVisibility(View.VISIBLE);
            view_free.setVisibility(View.INVISIBLE);
        }

        // Both tab buttons relaunch this activity with the same artist and statusData but a new
        // statusCheck, then finish the current instance, so only one instance stays on the back
        // stack; the fade replaces the default transition.
        btn_paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TestMedia.this, TestMedia.class);
                intent.putExtra("artist_id", artist_id);
                intent.putExtra("statusCheck", "paid");
                intent.putExtra("statusData", statusData);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        btn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TestMedia.this, TestMedia.class);
                intent.putExtra("artist_id", artist_id);
                intent.putExtra("statusCheck", "free");
                intent.putExtra("statusData", statusData);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);

        layoutManager = new LinearLayoutManager(this);
        rv_items.setLayoutManager(layoutManager);

        // ANDROID_ID is sent as device_id with every list request.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Example: with no extras, statusCheck is "paid" and statusData is "", so the title reads
        // "All Video" and the all-videos URL is fetched for the paid tab. The first argument goes
        // to TestMediaAdapter: "0" for paid, "1" for free.
        if (statusCheck.equalsIgnoreCase("paid")) {
            view_paid.setVisibility(View.VISIBLE);
            view_free.setVisibility(View.INVISIBLE);
            if (statusData.equalsIgnoreCase("0")) {
                titlebar.setText(ConstantData.artist_name);
                getPremiumVideos("0", "https://salon-host.example/app/hp_services/artist-video.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&artist_id=" + ConstantData.artist_id + "&device_id=" + deviceId);
            } else {
                titlebar.setText("All Video");
                getPremiumVideos("0", "https://salon-host.example/app/hp_services/artist-video-all.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&device_id=" + deviceId);
            }
        } else {
            view_paid.setVisibility(View.INVISIBLE);
            view_free.setVisibility(View.VISIBLE);
            if (statusData.equalsIgnoreCase("0")) {
                titlebar.setText(ConstantData.artist_name);
                getFreeVideos("1", "https://salon-host.example/app/hp_services/artist-video.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&artist_id=" + ConstantData.artist_id + "&device_id=" + deviceId);
            } else {
                titlebar.setText("All Video");
                getFreeVideos("1", "https://salon-host.example/app/hp_services/artist-video-all.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&device_id=" + deviceId);
            }
        }

        // Cart count is read synchronously from the local database; onResume reads it again.
        txt_notification_count.setText(dbHelper.getCartItemsCount() + "");
        rl_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TestMedia.this, CartList.class);
                startActivity(i);
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog and sends one GET through a newly created request
     * queue. On success it rebuilds the list from the artist_paid_video array and installs a new
     * adapter. The status argument is only passed through to that adapter.
     */
    public void getPremiumVideos(final String status, String urlText) {

        final ProgressDialog progressDialog = new ProgressDialog(TestMedia.this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, urlText, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        dataModelArrayList = new ArrayList<>();
                        try {

                            // A service status of "0", a missing artist_paid_video key, or the
                            // string "No video" in its place all end with an empty adapter; only
                            // the first and last set the not-found view visible.
                            if (response.getString("status").equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            } else {
                                if (response.has("artist_paid_video")) {
                                    if (response.getString("artist_paid_video").equalsIgnoreCase("No video")) {
                                        rl_data_not_found.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_data_not_found.setVisibility(View.GONE);

                                        JSONArray array = response.getJSONArray("artist_paid_video");

                                        for (int kj = 0; kj < array.length(); kj++) {
                                            // Per-item try: an item missing any field is dropped,
                                            // and the remaining items still load.
                                            try {
                                                JSONObject object = array.getJSONObject(kj);
                                                DataModel nameModel = new DataModel();
                                                nameModel.setVideo_id(object.getString("video_id"));
                                                nameModel.setVideo_name(object.getString("video_name"));
                                                // The service returns only a file name, which is
                                                // joined onto a fixed base path.
                                                nameModel.setVideo_thumbnail("https://salon-host.example/app/hp_video/" + object.getString("video_thumbnail"));
                                                nameModel.setVideo_url(object.getString("video_url"));
                                                nameModel.setButton(object.getString("button"));
                                                nameModel.setVideo_price(object.getString("video_price"));
                                                nameModel.setVideo_day(object.getString("video_day"));
                                                nameModel.setTotal_view(object.getString("total_view"));
                                                // In the single-artist view, each item overwrites
                                                // the static artist name and the title, so the title
                                                // ends as the last item's artist_name.
                                                if (statusData.equalsIgnoreCase("0")) titlebar.setText(ConstantData.artist_name = object.getString("artist_name"));
                                                dataModelArrayList.add(nameModel);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            // Set even when the list is empty, which clears any rows from a
                            // previous load.
                            TestMediaAdapter testMediaAdapter = new TestMediaAdapter(TestMedia.this, dataModelArrayList, status, txt_notification_count, artist_id);
                            rv_items.setAdapter(testMediaAdapter);

                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a Volley error the dialog is closed and any existing adapter is left
                        // as it was.
                        progressDialog.dismiss();
                        Log.v("errors", String.valueOf(error));
                    }
                });
        // 120000 ms initial timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);

    }

    /**
     * Same flow as getPremiumVideos, but it reads artist_free_video and sets no price or day on
     * the items.
     */
    public void getFreeVideos(final String status, String urlText) {

        final ProgressDialog progressDialog = new ProgressDialog(TestMedia.this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Clearing the shared flag before the request means onResume's refetch happens once each
        // time the flag is set to "1".
        ConstantData.VideoStatus = "";
        Log.v("urlRequest", urlText);
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, urlText, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        dataModelArrayList = new ArrayList<>();
                        try {

                            if (response.getString("status").equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            } else {

                                if (response.has("artist_free_video")) {
                                    if (response.getString("artist_free_video").equalsIgnoreCase("No video")) {
                                        rl_data_not_found.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_data_not_found.setVisibility(View.GONE);

                                        JSONArray array = response.getJSONArray("artist_free_video");

                                        for (int kj = 0; kj < array.length(); kj++) {
                                            try {
                                                JSONObject object = array.getJSONObject(kj);
                                                DataModel nameModel = new DataModel();
                                                nameModel.setVideo_id(object.getString("video_id"));
                                                nameModel.setVideo_name(object.getString("video_name"));
                                                nameModel.setVideo_thumbnail("https://salon-host.example/app/hp_video/" + object.getString("video_thumbnail"));
                                                nameModel.setVideo_url(object.getString("video_url"));
                                                nameModel.setButton(object.getString("button"));
                                                nameModel.setTotal_view(object.getString("total_view"));
                                                if (statusData.equalsIgnoreCase("0")) titlebar.setText(ConstantData.artist_name = object.getString("artist_name"));
                                                dataModelArrayList.add(nameModel);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                            }
                            TestMediaAdapter testMediaAdapter = new TestMediaAdapter(TestMedia.this, dataModelArrayList, status, txt_notification_count, artist_id);
                            rv_items.setAdapter(testMediaAdapter);

                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.v("errors", String.valueOf(error));
                    }
                });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the screen leaves the foreground, and resets
        // fullscreen orientation to follow the sensor.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, for example by leaving
        // fullscreen, and then the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("urlRequest", ConstantData.VideoStatus);
        // onResume also runs right after onCreate, so this check applies on first display too.
        // When the flag is "1", the free tab is shown and its list is refetched using the same URL
        // choice as onCreate.
        if (ConstantData.VideoStatus.equalsIgnoreCase("1")) {

            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            view_paid.setVisibility(View.INVISIBLE);
            view_free.setVisibility(View.VISIBLE);
            Log.v("urlRequest", "status Done");

            if (statusData.equalsIgnoreCase("0")) {
                titlebar.setText(ConstantData.artist_name);
                getFreeVideos("1", "https://salon-host.example/app/hp_services/artist-video.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&artist_id=" + ConstantData.artist_id + "&device_id=" + deviceId);
                Log.v("urlRequest", "Artist");
            } else {
                titlebar.setText("All Video");
                getFreeVideos("1", "https://salon-host.example/app/hp_services/artist-video-all.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&device_id=" + deviceId);
                Log.v("urlRequest", "All");
            }
        }

        // A fresh DBHelper is created and the cart badge is reread, so changes made in CartList
        // appear on return.
        dbHelper = new DBHelper(this);
        txt_notification_count.setText(dbHelper.getCartItemsCount() + "");
    }
}
