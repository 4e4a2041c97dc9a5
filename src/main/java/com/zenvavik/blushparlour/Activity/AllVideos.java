/*
 * Lists a set of videos under a paid tab and a free tab. onCreate reads the "statusCheck",
 * "artist" and "type" extras (paid by default) and builds the all-video URL from the login id, the
 * device's ANDROID_ID, the type and the encoded artist. It then calls getPremiumVideos or
 * getFreeVideos, which parse the "paid_video" or "free_video" array into AllVideoModel rows for
 * AllVideosAdapter. A tab switch restarts this activity with new extras instead of reloading in
 * place. onResume refreshes the cart count from DBHelper and reloads the free list when
 * ConstantData.VideoStatus_AllVideo is "1", a flag that getFreeVideos clears before each request.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import com.zenvavik.blushparlour.Adapter.AllVideosAdapter;
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.AllVideoModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideos extends AppCompatActivity {
    /**
     * Carried into the restarted activity on a tab switch and sent, encoded, as the artist query
     * value.
     */
    String artist;
    /**
     * "paid" in any letter case selects the paid request; any other value selects the free one.
     */
    String statusCheck = "paid";
    private RecyclerView rv_items;
    /**
     * Rebuilt on every response, so each load replaces the rows shown.
     */
    private ArrayList<AllVideoModel> dataModelArrayList;
    String type;
    private RelativeLayout rl_data_not_found;
    RelativeLayout rl_cart;
    LinearLayoutManager layoutManager;
    DBHelper dbHelper;
    private ImageView img_back;
    private TextView titlebar;
    /**
     * Shows the cart item count and is also handed to the adapter along with the rows.
     */
    private TextView txt_notification_count;
    Button btn_paid, btn_free;
    View view_paid, view_free;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__videos);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // These are static JZVideoPlayer settings shared by every player; onPause changes the
        // full-screen orientation to sensor and onCreate sets it back to landscape.
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        rv_items = findViewById(R.id.rv_items);
        btn_paid = findViewById(R.id.btn_paid);
        btn_free = findViewById(R.id.btn_free);
        view_paid = findViewById(R.id.view_paid);
        view_free = findViewById(R.id.view_free);
        img_back = findViewById(R.id.img_back);
        titlebar = findViewById(R.id.titlebar);
        titlebar = findViewById(R.id.titlebar);
        txt_notification_count = findViewById(R.id.txt_notification_count);
        rl_cart = findViewById(R.id.rl_cart);
        dbHelper = new DBHelper(this);
        // MobileAds is initialised here, before displayBannerAds loads the banner.
        MobileAds.initialize(this, getResources().getString(R.string.ad_mob_id));

        displayBannerAds();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // When extras exist without a "statusCheck" key, statusCheck stays "paid" and artist and
        // type stay null; string concatenation then writes null into the URL as the text "null".
        if (extras != null) {
            if (extras.containsKey("statusCheck")) {
                statusCheck = intent.getStringExtra("statusCheck");
                artist = intent.getStringExtra("artist");
                type = intent.getStringExtra("type");
            }
        } else {
            statusCheck = "paid";
            view_paid.setVisibility(View.VISIBLE);
            view_free.setVisibility(View.INVISIBLE);
        }
        // A tab switch starts a new AllVideos with the chosen status and the current artist and
        // type, then finishes this one; the fade transition is applied after finish so the swap
        // looks like an in-place change.
        btn_paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllVideos.this, AllVideos.class);

                intent.putExtra("statusCheck", "paid");
                intent.putExtra("artist", artist);
                intent.putExtra("type", type);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        btn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllVideos.this, AllVideos.class);

                intent.putExtra("statusCheck", "free");
                intent.putExtra("artist", artist);
                intent.putExtra("type", type);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        rl_data_not_found = findViewById(R.id.rl_data_not_found);
        layoutManager = new LinearLayoutManager(this);
        rv_items.setLayoutManager(layoutManager);
        // The ANDROID_ID is sent to the server as device_id.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (statusCheck.equalsIgnoreCase("paid")) {
            view_paid.setVisibility(View.VISIBLE);
            view_free.setVisibility(View.INVISIBLE);
            titlebar.setText("All Video");
            // Both branches build the same URL; the tab only decides which key of the response is
            // read and which type string the adapter receives.
            String webServiceUrl = "https://salon.example/hp_services/all-video.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&device_id=" + android_id + "&type=" + type + "&artist=" + Uri.encode(artist);
            getPremiumVideos("paid", webServiceUrl);
        } else {
            view_paid.setVisibility(View.INVISIBLE);
            view_free.setVisibility(View.VISIBLE);
            titlebar.setText("All Video");
            String webServiceUrl = "https://salon.example/hp_services/all-video.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&device_id=" + android_id + "&type=" + type + "&artist=" + Uri.encode(artist);
            getFreeVideos("free", webServiceUrl);

        }
        // Read synchronously from the local database each time the screen is created.
        txt_notification_count.setText("" + dbHelper.getCartItemsCount());
        rl_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllVideos.this, AllVideoCartList.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled until the response arrives; status "0" or the string
     * "No video" shows the not-found panel, while a missing "paid_video" key leaves the list empty
     * with the panel unchanged.
     */
    public void getPremiumVideos(final String typepaid, String webServiceUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                webServiceUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dataModelArrayList = new ArrayList<>();
                        try {
                            if (response.getString("status").equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            } else if (response.has("paid_video")) {
                                if (response.getString("paid_video").equalsIgnoreCase("No video")) {
                                    rl_data_not_found.setVisibility(View.VISIBLE);
                                } else {
                                    rl_data_not_found.setVisibility(View.GONE);
                                    JSONArray jsonArray = response.getJSONArray("paid_video");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each row is parsed in its own try, so one bad row is
                                        // skipped and the rest are kept.
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            AllVideoModel dm = new AllVideoModel();
                                            // The view count is read as an int and stored as text;
                                            // a non-numeric value throws and drops only this row.
                                            dm.setTotalview(String.valueOf(jsonObject.getInt("totalview")));
                                            dm.setVideo_id(jsonObject.getString("video_id"));
                                            dm.setVideo_thumbnail("https://salon.example/hp_video/" + jsonObject.getString("video_thumbnail"));
                                            dm.setVideo_banner("https://salon.example/hp_video/" + jsonObject.getString("video_banner"));
                                            dm.setVideo_name(jsonObject.getString("video_name"));
                                            dm.setArtist_name(jsonObject.getString("artist_name"));
                                            dm.setVideo_desc(jsonObject.getString("video_desc"));
                                            dataModelArrayList.add(dm);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Bound even when status is "0", so earlier rows are replaced with an
                            // empty list.
                            AllVideosAdapter adapter = new AllVideosAdapter(AllVideos.this, dataModelArrayList, typepaid, txt_notification_count);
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
                progressDialog.dismiss();
                Log.v("errors", String.valueOf(error));
            }
        });
        // Each attempt may take up to 120 s, with Volley's default retry count and backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjectRequest);
    }

    /**
     * Same flow as getPremiumVideos, but reads the "free_video" key and resets the reload flag
     * first.
     */
    public void getFreeVideos(final String typefree, String webServiceUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Clearing the flag before the request means the next onResume does not reload again
        // unless the flag is set to "1" once more.
        ConstantData.VideoStatus_AllVideo = "";
        Log.v("urlRequest", webServiceUrl);

        RequestQueue queue = Volley.newRequestQueue(this);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                webServiceUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dataModelArrayList = new ArrayList<>();
                        try {
                            if (response.getString("status").equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            } else if (response.has("free_video")) {
                                // The server sends the plain string "No video" in place of an
                                // array when the list is empty.
                                if (response.getString("free_video").equalsIgnoreCase("No video")) {
                                    rl_data_not_found.setVisibility(View.VISIBLE);
                                } else {
                                    rl_data_not_found.setVisibility(View.GONE);
                                    JSONArray jsonArray = response.getJSONArray("free_video");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            AllVideoModel dm = new AllVideoModel();
                                            dm.setTotalview(String.valueOf(jsonObject.getInt("totalview")));
                                            dm.setVideo_id(jsonObject.getString("video_id"));
                                            dm.setVideo_thumbnail("https://salon.example/hp_video/" + jsonObject.getString("video_thumbnail"));
                                            dm.setVideo_banner("https://salon.example/hp_video/" + jsonObject.getString("video_banner"));
                                            dm.setVideo_name(jsonObject.getString("video_name"));
                                            dm.setArtist_name(jsonObject.getString("artist_name"));
                                            dm.setVideo_desc(jsonObject.getString("video_desc"));
                                            dataModelArrayList.add(dm);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // The type string "free" and the cart count view go to the adapter
                            // with the rows.
                            AllVideosAdapter adapter = new AllVideosAdapter(AllVideos.this, dataModelArrayList, typefree, txt_notification_count);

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
                progressDialog.dismiss();
                Log.v("errors", String.valueOf(error));
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player so playback stops when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress returns true, the activity stays open; otherwise normal back
        // handling finishes it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("urlRequest", ConstantData.VideoStatus_AllVideo);
        // Reload the free videos, with this screen's type and artist, when another screen has flagged a status change.
        if (ConstantData.VideoStatus_AllVideo.equalsIgnoreCase("1") && statusCheck.equalsIgnoreCase("free")) {
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            view_paid.setVisibility(View.INVISIBLE);
            view_free.setVisibility(View.VISIBLE);
            Log.v("urlRequest", "status Done");
            titlebar.setText("All Video");
            String webServiceUrl = "https://salon.example/hp_services/all-video.php?manage_id=" + Pref.getStringValue(this, "manage_id_login", "") + "&device_id=" + android_id + "&type=" + type + "&artist=" + Uri.encode(artist);
            getFreeVideos("free", webServiceUrl);
            Log.v("urlRequest", "All");
        }
        // A new DBHelper is made and the count re-read, so items added on other screens show when
        // returning here.
        dbHelper = new DBHelper(this);
        txt_notification_count.setText("" + dbHelper.getCartItemsCount());
    }

    /**
     * Loads a default ad request into the banner view; it relies on MobileAds having been
     * initialised earlier in onCreate.
     */
    public void displayBannerAds() {

        AdView adView;
        adView = (AdView) findViewById(R.id.video_my_video_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
}
