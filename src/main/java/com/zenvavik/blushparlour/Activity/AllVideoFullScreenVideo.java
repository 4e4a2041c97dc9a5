/*
 * Shows one video's details screen: it reads a video id from the launching Intent, fetches the
 * video's data, related videos and comments from the server, and fills the views from that
 * response. Values saved from the response (price, artist, thumbnail, play URL, "option") are read
 * later by the cart, play and player-event handlers, so those handlers only have full data once
 * the response has arrived. The cart lives in a local DBHelper table, and comments are posted with
 * a POST request. Static flags in ConstantData are shared with other screens, and onRestart reads
 * them to reload or close this screen. Player events from JZVideoPlayer are reported to the server
 * for free videos.
 */
package com.zenvavik.blushparlour.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.Comment_List_Adapter;
import com.zenvavik.blushparlour.Adapter.Releted_videos_Adapter;
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Custom.JZExoPlayer;
import com.zenvavik.blushparlour.Custom.MySingleton;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.CommentModel;
import com.zenvavik.blushparlour.Model.ReletedVideoModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoFullScreenVideo extends AppCompatActivity {

    RecyclerView rv_comments, rv_releted_videos;
    private TextView txt_video_name_name, txt_artist_name, txt_total_view, txt_comments, txt_desc, txt_price, txt_duration;
    private TextView titlebar;
    private ArrayList<CommentModel> commentModelArrayList;
    private ArrayList<ReletedVideoModel> reletedVideoModels;
    ImageView img_place;
    Button btn_buy_now;
    LinearLayout ll_cart, ll_buy_now;
    /**
     * video_id and video_name come from the Intent. The other four are set only by the details
     * response. Until that response arrives, a cart insert passes null for artist, image, price
     * and day.
     */
    private String imagePath, video_name, video_id, artist_name, video_price, video_day;
    RelativeLayout rl_write_comment;
    private ImageView img_back;

    /**
     * manageId and deviceId are read again on each play tap. videoId and videoUrl are the
     * response's "video_id" and "video" values, and they are passed to the player.
     */
    String manageId,videoId,videoUrl,deviceId;

    ImageView ivPlayerBack;
    ImageButton ivPlayButton;
    RelativeLayout layoutPlayer;
    View layoutPayNow;
    TextView tvCartButton,tvPlayButton;
    Button btnPayNow;
    FrameLayout layoutBanner;
    /**
     * Starts as an empty string so equalsIgnoreCase works before the response. A value of "Play"
     * (any case) hides the cart and buy panels and keeps the buy panel hidden after paid playback
     * completes.
     */
    String option = "";
    /**
     * Intent extra "st". The player listener compares it with "free" and "paid", and it is passed
     * on whenever this screen reopens itself or opens a related video.
     */
    private String st;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and hides its content
        // on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_all_video_full_screen_video);
        // Views must be bound before the ad view, the listeners below and the Intent handling
        // touch them.
        initView();
        MobileAds.initialize(this,getResources().getString(R.string.ad_mob_id));
        displayBannerAds();
        setupVideoPlayer();
        // Clears cross-screen flags so a "1" left by an earlier screen cannot trigger the reload
        // in onRestart.
        ConstantData.adOrNotCart = "";
        ConstantData.fromMyCart = "";

        ll_cart.setOnClickListener(v -> {
            navigateToCartActivity();
        });

        // Same add-or-open-cart logic as navigateToCartActivity, written inline.
        btn_buy_now.setOnClickListener(v -> {
            DBHelper dbHelper = new DBHelper(this);
            // A result of "1" means the video id is already in the cart. Any other non-null value
            // is treated as absent.
            String video_check_id = dbHelper.checkAlreadyExist(video_id);
            if (video_check_id.equalsIgnoreCase("1")) {
                Intent intent = new Intent(AllVideoFullScreenVideo.this, AllVideoCartList.class);
                startActivity(intent);
                Toast.makeText(AllVideoFullScreenVideo.this, "Data is already exists in cart", Toast.LENGTH_SHORT).show();
            } else {
                Boolean insertData = dbHelper.insertDataCart(video_name, artist_name, imagePath, video_id, video_price, video_day);
                if (insertData) {
                    Toast.makeText(AllVideoFullScreenVideo.this, "Item successfully added into cart", Toast.LENGTH_SHORT).show();
                    // Makes onRestart rebuild this screen with the same extras once the user comes
                    // back from the cart list.
                    ConstantData.adOrNotCart = "1";
                    Intent intent = new Intent(AllVideoFullScreenVideo.this, AllVideoCartList.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(AllVideoFullScreenVideo.this, "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Builds a new full-width dialog anchored to the bottom on every tap, and asks for the
        // soft keyboard to open with it.
        rl_write_comment.setOnClickListener(v -> {
            final Dialog dialog = new Dialog(AllVideoFullScreenVideo.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded);
            dialog.setContentView(R.layout.dialog_for_add_comment);
            Window window = dialog.getWindow();
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            EditText edt_comment_ = dialog.findViewById(R.id.edt_comment);
            ImageView img_send = dialog.findViewById(R.id.img_send);
            edt_comment_.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, so the send icon is hidden again whenever the field
                    // becomes empty.
                    if (s.length() > 0) {
                        img_send.setVisibility(View.VISIBLE);
                    } else {
                        img_send.setVisibility(View.GONE);
                    }
                }
            });
            img_send.setOnClickListener(v1 -> {
                // The text is read at tap time. The dialog is dismissed right away, so clearing
                // the field on success affects a dialog that is already closed.
                sendComment(video_id, edt_comment_.getText().toString(), edt_comment_);
                ConstantData.hideSoftKeyboard(AllVideoFullScreenVideo.this);
                dialog.dismiss();
            });
            dialog.show();
        });

        // Re-reads the login id and ANDROID_ID, then starts VideoPlayerActivity with stream type
        // "hls". Nothing happens while videoUrl is still null, that is, before the details
        // response has set it.
        ivPlayButton.setOnClickListener(v -> {
            manageId = Pref.getStringValue(AllVideoFullScreenVideo.this,"manage_id_login","");
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (video_id!=null && videoUrl!=null)
                VideoPlayerActivity.playVideo(AllVideoFullScreenVideo.this,"hls",videoUrl,manageId,videoId,deviceId);
        });

        // Behaves the same as the image play button above.
        tvPlayButton.setOnClickListener(v -> {
            manageId = Pref.getStringValue(AllVideoFullScreenVideo.this,"manage_id_login","");
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (video_id!=null && videoUrl!=null)
                VideoPlayerActivity.playVideo(AllVideoFullScreenVideo.this,"hls",videoUrl,manageId,videoId,deviceId);
        });

        btnPayNow.setOnClickListener(v -> {
            navigateToCartActivity();
        });

        img_back.setOnClickListener(view -> {
            onBackPressed();
        });

        // Reset to "0" here. It is set to "1" only when a completion report gets a JSON response.
        ConstantData.VideoStatus_AllVideo = "0";

        // Extras are read after the listeners are wired. video_id must be set before
        // getVideoPlayDetails builds its URL.
        Intent i = getIntent();
        st = i.getStringExtra("st");
        video_id = i.getStringExtra("video_id");
        video_name = i.getStringExtra("video_name");
        titlebar.setText(video_name);
        getVideoPlayDetails(video_id);

        // The listener is static in JZVideoPlayer, so events go to the most recently created
        // instance of this screen.
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard(st));
    }

    /**
     * Adds the current video to the local cart unless it is already there, then opens the cart
     * list. If the insert fails, it shows a toast and stays on this screen.
     */
    private void navigateToCartActivity(){
        DBHelper dbHelper = new DBHelper(this);
        String video_check_id = dbHelper.checkAlreadyExist(video_id);
        if (video_check_id.equalsIgnoreCase("1")) {
            Intent intent = new Intent(AllVideoFullScreenVideo.this, AllVideoCartList.class);
            startActivity(intent);
            Toast.makeText(AllVideoFullScreenVideo.this, "Data is already exists in cart", Toast.LENGTH_SHORT).show();
        } else {
            Boolean insertData = dbHelper.insertDataCart(video_name, artist_name, imagePath, video_id, video_price, video_day);
            if (insertData) {
                Toast.makeText(AllVideoFullScreenVideo.this, "Item successfully added into cart", Toast.LENGTH_SHORT).show();
                // Read by onRestart when the user returns from the cart.
                ConstantData.adOrNotCart = "1";
                startActivity(new Intent(AllVideoFullScreenVideo.this, AllVideoCartList.class));
            } else {
                Toast.makeText(AllVideoFullScreenVideo.this, "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Player settings are static and global. releaseAllVideos stops any playback left from another
     * screen. JZExoPlayer becomes the media backend. Setting WIFI_TIP_DIALOG_SHOWED to true marks
     * the mobile-data tip as already shown, so it does not appear.
     */
    private void setupVideoPlayer() {
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.setMediaInterface(new JZExoPlayer());
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION    = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        rl_write_comment = findViewById(R.id.rl_write_comment);
        titlebar = findViewById(R.id.titlebar);
        txt_video_name_name = findViewById(R.id.txt_video_name_name);
        txt_artist_name = findViewById(R.id.txt_artist_name);
        txt_total_view = findViewById(R.id.txt_total_view);
        txt_comments = findViewById(R.id.txt_comments);
        txt_desc = findViewById(R.id.txt_desc);
        txt_price = findViewById(R.id.txt_price);
        txt_duration = findViewById(R.id.txt_duration);
        rv_comments = findViewById(R.id.rv_comments);
        rv_releted_videos = findViewById(R.id.rv_releted_videos);
        ll_buy_now = findViewById(R.id.ll_buy_now);
        ll_cart = findViewById(R.id.ll_cart);
        btn_buy_now = findViewById(R.id.btn_buy_now);
        img_place = findViewById(R.id.img_place);
        // Tells each RecyclerView that item changes do not change its own size, so it skips a full
        // relayout on updates.
        rv_comments.setHasFixedSize(true);
        rv_releted_videos.setHasFixedSize(true);

        ivPlayerBack = findViewById(R.id.iv_player_background);
        ivPlayButton = findViewById(R.id.iv_play_button);
        layoutPlayer = findViewById(R.id.layout_player);
        // Both lists are vertical. Their adapters are attached later, inside the details response.
        rv_comments.setLayoutManager(new LinearLayoutManager(this));
        rv_releted_videos.setLayoutManager(new LinearLayoutManager(AllVideoFullScreenVideo.this));

        layoutPayNow = findViewById(R.id.layout_pay_now);
        btnPayNow = findViewById(R.id.btn_play_now);
        tvCartButton = findViewById(R.id.tv_pay_now);
        tvPlayButton = findViewById(R.id.tv_play);

        layoutBanner = findViewById(R.id.layout_banner);

    }

    /**
     * Converts player events into server reports or UI changes, based on the "st" value captured
     * when this screen was created.
     */
    private class MyUserActionStandard implements JZUserActionStandard {

        String st = "";
        public MyUserActionStandard(String st){
            this.st = st;
        }

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                // start icon clicked
                case ON_CLICK_START_ICON:
                    // Clears saved position so playback restarts from zero. The empty-string
                    // concatenation turns a null url into the key "null".
                    JZVideoPlayer.clearSavedProgress(AllVideoFullScreenVideo.this, url + "");
                    // For free videos, each start-icon or thumbnail click sends a start report
                    // (video_streaming=0).
                    if (st.equalsIgnoreCase("free")){
                        requestOnStartVideo_(video_id);
                    }
                    break;
                // playback completed
                case ON_AUTO_COMPLETE:
                    // Paid video: when playback finishes, show the buy panel unless option is
                    // "Play". Any other st value sends the completion report.
                    if (st.equalsIgnoreCase("paid")){
                        if (!option.equalsIgnoreCase("Play")){
                            ll_buy_now.setVisibility(View.VISIBLE);
                        }else {
                            ll_buy_now.setVisibility(View.GONE);
                        }
                    }else {
                        requestOnComplateVideo_(video_id);
                    }
                    break;
                // thumbnail clicked
                case ON_CLICK_START_THUMB:
                    JZVideoPlayer.clearSavedProgress(AllVideoFullScreenVideo.this, url + "");
                    if (st.equalsIgnoreCase("free")){
                        requestOnStartVideo_(video_id);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the completion report (video_streaming=1). A JSON response with any status sets
     * VideoStatus_AllVideo to "1", shows msg and goes back.
     */
    private void requestOnComplateVideo_(String video_id) {
        ConstantData.showProgress(AllVideoFullScreenVideo.this);
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String manage_id_ = Pref.getStringValue(AllVideoFullScreenVideo.this,"manage_id_login","");
        String url =  "https://media-host.example/app/hp_services/free-video-status.php?manage_id="+manage_id_+"&device_id="+deviceId+"&video_id="+video_id+"&video_streaming=1";
        Log.v("dsfjh",url);
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.v("requestData",response);
                            JSONObject jsonObject = new JSONObject(response);
                            // The flag is set before "msg" is read, so a response without msg
                            // still marks completion but stays on this screen.
                            ConstantData.VideoStatus_AllVideo = "1";
                            Toast.makeText(AllVideoFullScreenVideo.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            ConstantData.dismissProgress();
                            onBackPressed();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ConstantData.dismissProgress();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AllVideoFullScreenVideo.this, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                        ConstantData.dismissProgress();
                    }
                }
        )
        {
            // Empty map. Volley sends getParams only as the body of POST or PUT, so for this GET
            // the query string carries every value.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        // 120000 ms timeout with one retry at the default multiplier of 1. The retry's timeout is
        // 120000 + 120000 × 1 = 240000 ms.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(AllVideoFullScreenVideo.this).addToRequestQueue(getRequest);
    }

    /**
     * Sends the start report (video_streaming=0). Both status branches show the server's msg.
     */
    private void requestOnStartVideo_(String video_id) {
        ConstantData.showProgress(AllVideoFullScreenVideo.this);
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String manage_id_ = Pref.getStringValue(AllVideoFullScreenVideo.this,"manage_id_login","");
        String url =  "https://media-host.example/app/hp_services/free-video-status.php?manage_id="+manage_id_+"&device_id="+deviceId+"&video_id="+video_id+"&video_streaming=0";
        Log.v("dsfjh",url);
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.v("requestData",response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("1")){
                                Toast.makeText(AllVideoFullScreenVideo.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(AllVideoFullScreenVideo.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try block, so the progress dialog closes even when parsing
                        // throws.
                        ConstantData.dismissProgress();
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AllVideoFullScreenVideo.this, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                        ConstantData.dismissProgress();
                    }
                }
        )
        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(AllVideoFullScreenVideo.this).addToRequestQueue(getRequest);
    }

    /**
     * Stops playback when the screen leaves the foreground. Fullscreen orientation is set back to
     * sensor, and within this class only setupVideoPlayer, called from onCreate, sets it to
     * landscape again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION    = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the key itself, for example by leaving
        // fullscreen. In that case the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Loads the video's detail, related-video and comment data through a new RequestQueue, not the
     * MySingleton queue. A non-cancelable progress dialog blocks the screen until a response or an
     * error.
     */
    @SuppressLint("SetTextI18n")
    private void getVideoPlayDetails(String Video_id) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // New lists on each call, so a reload does not append to old rows.
        commentModelArrayList = new ArrayList<>();
        reletedVideoModels = new ArrayList<>();
        manageId = Pref.getStringValue(AllVideoFullScreenVideo.this,"manage_id_login","");
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://media-host.example/app/hp_services/video-play.php?manage_id="+manageId+"&device_id="+deviceId+"&video_id="+Video_id;
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than "1" leaves the views unchanged and just closes
                            // the dialog.
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("play");
                                // Only the first element of "play" is used. An empty array throws
                                // JSONException, which is caught below.
                                JSONObject j = jsonArray.getJSONObject(0);
                                // getInt makes the count numeric, so 1500 is shown as "1500
                                // Views".
                                txt_total_view.setText(j.getInt("totalview") + " Views");
                                Picasso.with(AllVideoFullScreenVideo.this).load("https://media-host.example/app/hp_video/" + j.getString("video_banner")).fit().placeholder(R.drawable.image_place_long).into(ivPlayerBack);
                                Picasso.with(AllVideoFullScreenVideo.this).load("https://media-host.example/app/hp_video/" + j.getString("video_banner")).fit().into(img_place);
                                txt_video_name_name.setText(j.getString("video_name"));
                                txt_artist_name.setText(j.getString("artist_name"));
                                txt_duration.setText("Duration " + j.getString("video_duration"));
                                option = j.getString("option");

                                // A non-empty option becomes the label of the cart or pay button.
                                if (!option.equals("")){
                                    tvCartButton.setText(option);
                                }

                                // "Play" shows the play controls and hides both purchase panels.
                                // For any other value, only ll_cart is forced visible, and the
                                // play controls keep their layout defaults.
                                if (option.equalsIgnoreCase("Play")){
                                    ll_cart.setVisibility(View.GONE);
                                    ll_buy_now.setVisibility(View.GONE);
                                    tvPlayButton.setVisibility(View.VISIBLE);
                                    layoutPlayer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_cart.setVisibility(View.VISIBLE);
                                }
                                artist_name = j.getString("artist_name");
                                video_price = j.getString("video_price");
                                video_day = j.getString("video_day");
                                // The cart stores the thumbnail URL, while the two image views
                                // above show the banner.
                                imagePath = "https://media-host.example/app/hp_video/" + j.getString("video_thumbnail");
                                btn_buy_now.setText("Buy now @ " + j.getString("video_price"));
                                if (j.getString("video_desc").equalsIgnoreCase("")) {
                                    txt_desc.setVisibility(View.GONE);
                                } else {
                                    txt_desc.setText(j.getString("video_desc"));
                                }
                                txt_price.setText(j.getString("video_price") + " Rs.");
                                // These are set late in the block. If any earlier field is
                                // missing, the exception leaves them null, and the play taps do
                                // nothing.
                                videoId = j.getString("video_id");
                                videoUrl = j.getString("video");

                                // A missing "artist_videos" key throws, which skips both the
                                // related list and the comments.
                                JSONArray jsonArray_ = jsonObject.getJSONArray("artist_videos");

                                for (int i = 0; i < jsonArray_.length(); i++) {
                                    JSONObject j_ = jsonArray_.getJSONObject(i);
                                    ReletedVideoModel videoModel = new ReletedVideoModel();
                                    videoModel.setVideo_thumbnail("https://media-host.example/app/hp_video/" + j_.getString("video_thumbnail"));
                                    videoModel.setTotalview(String.valueOf(j_.getInt("totalview")));
                                    videoModel.setVideo_id(j_.getString("video_id"));
                                    videoModel.setVideo_name(j_.getString("video_name"));
                                    videoModel.setVideo_desc(j_.getString("video_desc"));
                                    videoModel.setArtist_name(j_.getString("artist_name"));
                                    reletedVideoModels.add(videoModel);
                                }
                                Releted_videos_Adapter videos_adapter = new Releted_videos_Adapter(AllVideoFullScreenVideo.this, reletedVideoModels);
                                rv_releted_videos.setAdapter(videos_adapter);
                                // Choosing a related video opens a new instance for that id with
                                // the same "st", and finishes this one.
                                videos_adapter.setOnItemClickListener((view, videoModel) -> {
                                    ConstantData.VideoStatus_AllVideo = "0";
                                    Intent intent = new Intent(AllVideoFullScreenVideo.this, AllVideoFullScreenVideo.class);
                                    intent.putExtra("st", st);
                                    intent.putExtra("video_name", videoModel.getVideo_name());
                                    intent.putExtra("video_id", videoModel.getVideo_id());
                                    startActivity(intent);
                                    finish();
                                });
                                if (jsonObject.has("comments")) {
                                    // The server may send the string "0" for no comments.
                                    // getString on an array returns its JSON text, such as
                                    // "[...]", which is not "0", so the array branch runs.
                                    if (!jsonObject.getString("comments").equalsIgnoreCase("0")) {
                                        JSONArray jsonArray_2 = jsonObject.getJSONArray("comments");
                                        // For 3 entries this shows "Comments 3". With no comments,
                                        // the label keeps its layout text.
                                        txt_comments.setText("Comments " + jsonArray_2.length());
                                        for (int i = 0; i < jsonArray_2.length(); i++) {
                                            JSONObject j_2 = jsonArray_2.getJSONObject(i);
                                            CommentModel model = new CommentModel();
                                            model.setManage_logo("https://media-host.example/app/hp_manage/" + j_2.getString("manage_logo"));
                                            model.setManage_name(j_2.getString("manage_name"));
                                            model.setVideo_comment(j_2.getString("video_comment"));
                                            model.setVideo_comment_date(j_2.getString("video_comment_date"));
                                            commentModelArrayList.add(model);
                                        }
                                        Comment_List_Adapter videos_adapter_ = new Comment_List_Adapter(AllVideoFullScreenVideo.this, commentModelArrayList);
                                        rv_comments.setAdapter(videos_adapter_);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after success and after parse failures. The error listener
                        // closes the dialog on its own path.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Toast.makeText(AllVideoFullScreenVideo.this, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
        )

        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getRequest);
    }

    /**
     * Posts manage_id, video_id and the comment text as form fields. The comment list on screen is
     * not reloaded after the post.
     */
    private void sendComment(String video_id_, String video_comment_, EditText edt_comment_) {
        ConstantData.showProgress(AllVideoFullScreenVideo.this);
        final String manage_id = Pref.getStringValue(AllVideoFullScreenVideo.this,"manage_id_login","");
        StringRequest sr = new StringRequest(Request.Method.POST, "https://media-host.example/app/hp_services/artist-video-comment-post.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.v("Comment_Post", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(AllVideoFullScreenVideo.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        edt_comment_.setText("");
                    } else {
                        Toast.makeText(AllVideoFullScreenVideo.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.v("Comment_Post", "" + e.getMessage());
                }
                ConstantData.dismissProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AllVideoFullScreenVideo.this, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                ConstantData.dismissProgress();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("manage_id", manage_id);
                params.put("video_id", video_id_);
                params.put("video_comment", video_comment_);
                return params;
            }

        };
        // 3000 ms timeout with one retry at multiplier 1.0. The second attempt allows 3000 + 3000
        // × 1.0 = 6000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        MySingleton.getInstance(AllVideoFullScreenVideo.this).addToRequestQueue(sr);
    }

    /**
     * Acts on flags that this screen or others set while it was stopped. Each flag is cleared
     * before it is acted on, so it fires once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (ConstantData.adOrNotCart.equalsIgnoreCase("1")) {
            ConstantData.adOrNotCart = "";
            // Restarts this screen with the same extras and finishes the old one, so the details
            // are fetched again after a cart insert.
            Intent intent = new Intent(AllVideoFullScreenVideo.this, AllVideoFullScreenVideo.class);
            intent.putExtra("st", st);
            intent.putExtra("video_name", video_name);
            intent.putExtra("video_id", video_id);
            startActivity(intent);
            finish();
        }
        // When another screen sets addAnotherVideo to "1", this screen closes itself through the
        // normal back handling.
        if (ConstantData.addAnotherVideo.equalsIgnoreCase("1")) {
            ConstantData.addAnotherVideo = "";
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 999 with RESULT_OK. It dims the banner with an overlay and,
        // while the cart panel is visible, shows the pay panel in place of the play button.
        if (requestCode == 999 && resultCode == RESULT_OK){
            layoutBanner.setForeground(getResources().getDrawable(R.drawable.image_overlay));
            if (ll_cart.getVisibility()==View.VISIBLE){
                ivPlayButton.setVisibility(View.GONE);
                layoutPayNow.setVisibility(View.VISIBLE);
            }else {
                ivPlayButton.setVisibility(View.VISIBLE);
                layoutPayNow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads a default ad request into the banner view. onCreate calls MobileAds.initialize just
     * before this.
     */
    public void displayBannerAds() {
        AdView mAdView = findViewById(R.id.latest_video_ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
