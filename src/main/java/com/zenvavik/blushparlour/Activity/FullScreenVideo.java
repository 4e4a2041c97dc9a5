/*
 * Plays one video chosen on an earlier screen, and shows and posts that video's comments. onCreate
 * copies the video's url, view count, flags and identity out of static ConstantData fields,
 * configures the shared JZVideoPlayer statics, and starts loading the comment list. Player events
 * arrive in MyUserActionStandard, which uses the st flag to choose an action: report start or
 * completion to the server through requestOnStartVideo_ and requestOnComplateVideo_, or offer to
 * add the item to the local DBHelper cart when playback completes. The send icon asks for
 * confirmation before sendComment posts the text. onPause releases the players and resets the
 * static fullscreen orientation that setupVideoPlayer set.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Custom.JZExoPlayer;
import com.zenvavik.blushparlour.Custom.MyJZVideoPlayerStandard;
import com.zenvavik.blushparlour.Custom.MySingleton;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.CommentModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenVideo extends AppCompatActivity {
    private MyJZVideoPlayerStandard jzVideoPlayerStandard;
    private  ImageView img_back,img_send;
    private TextView titlebar,txt_video_name,txt_total_view,txt_comments;
    private String url,total_view,st,posi,video_id,video_name,video_price,video_day;
    EditText edt_comment;
    RecyclerView rv_comments;
    private ArrayList<CommentModel> commentModelArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots, screen recordings and
        // non-secure displays, and it is set before the content view is inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_full_screen_video2);
        // initView has to run first because the listeners, Picasso and setUp below all use the
        // view fields it assigns. setupVideoPlayer then releases earlier players and installs the
        // ExoPlayer media interface before this player's setUp.
        initView();
        setupVideoPlayer();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is rejected; text made only of spaces passes,
                // because nothing is trimmed.
                if (edt_comment.getText().toString().equalsIgnoreCase("")) {
                    ConstantData.displayAlert("", "You need to write your comment", FullScreenVideo.this);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder((FullScreenVideo.this));
                    builder.setMessage("Are you sure for submit your comment?");
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The text is read when Ok is tapped, not when the dialog
                                    // opens. The EditText is passed along so that sendComment can
                                    // clear it after the server accepts the comment.
                                    sendComment(video_id, edt_comment.getText().toString(), edt_comment);
                                    dialog.cancel();
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(final DialogInterface dialog) {
                            // The colour is set in the show listener because an AlertDialog's
                            // buttons exist only after the dialog has been shown; calling
                            // getButton earlier would return null.
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.md_pink_800));

                        }
                    });

                    alert.show();
                }
            }
        });
        // VideoStatus is reset to "0" each time this screen opens. Only requestOnComplateVideo_
        // sets it back to "1", once the server answers.
        ConstantData.VideoStatus="0";

        Picasso.with(FullScreenVideo.this).load(ConstantData.VideoThumbline)
                .fit()
                .into(jzVideoPlayerStandard.thumbImageView);

        // These values must be placed in ConstantData before the activity starts. posi is later
        // parsed with Integer.parseInt, so a null or non-numeric value throws and onCreate fails.
        url = ConstantData.url;
        total_view = ConstantData.total_view;
        st = ConstantData.st;
        posi = ConstantData.posi;
        video_id = ConstantData.video_id;
        video_name = ConstantData.video_name;
        video_price = ConstantData.video_price;
        video_day = ConstantData.video_day;

        titlebar.setText(video_name);
        txt_video_name.setText(video_name);
        // For example, a total_view of "120" is shown as "120 views".
        txt_total_view.setText(total_view + " views");

        jzVideoPlayerStandard.setUp(url,
                JZVideoPlayer.SCREEN_WINDOW_NORMAL, video_name);
        // The user-action listener is static in JZVideoPlayer, so this one instance receives the
        // events of every player until another listener replaces it.
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard(Integer.parseInt(posi), st));
        // The comments load in parallel with player setup. Their result fills rv_comments whenever
        // the response arrives.
        getCommentDetails(video_id);
    }
    /**
     * These fields are process-wide statics of JZVideoPlayer, so they affect every player, not
     * only this screen's. Fullscreen is forced to landscape and the normal window to portrait;
     * onPause later changes fullscreen back to sensor-driven rotation.
     */
    private void setupVideoPlayer() {
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.setMediaInterface(new JZExoPlayer());
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Looks up every widget once. rv_comments gets a vertical LinearLayoutManager, and
     * setHasFixedSize tells it that its own size does not depend on the adapter's contents.
     */
    private void initView() {
        jzVideoPlayerStandard = (MyJZVideoPlayerStandard) findViewById(R.id.videoplayer);
        img_back=(ImageView)findViewById(R.id.img_back);
        img_send=(ImageView)findViewById(R.id.img_send);
        edt_comment=(EditText)findViewById(R.id.edt_comment);
        titlebar=(TextView)findViewById(R.id.titlebar);
        txt_video_name=(TextView)findViewById(R.id.txt_video_name);
        txt_total_view=(TextView)findViewById(R.id.txt_total_view);
        txt_comments=(TextView)findViewById(R.id.txt_comments);
        rv_comments=(RecyclerView)findViewById(R.id.rv_comments);
        rv_comments.setHasFixedSize(true);
        rv_comments.setLayoutManager(new LinearLayoutManager(this));
    }
    /**
     * Reports a finished playback with a GET that carries video_streaming=1, the stored manage_id
     * (empty if none was saved) and the device's ANDROID_ID. Any reply that parses as JSON sets
     * VideoStatus to "1", and the server's msg is shown as a toast whatever the status.
     */
    private void requestOnComplateVideo_(String video_id_) {
        ConstantData.showProgress(FullScreenVideo.this);
        final String device_id = Settings.Secure.getString((FullScreenVideo.this).getContentResolver(), Settings.Secure.ANDROID_ID);
        final String manage_id = Pref.getStringValue(FullScreenVideo.this, "manage_id_login", "");
        String str_url = "https://parlour-api.example/app/hp_services/artist-video-play.php?manage_id=" + manage_id + "&video_id=" + video_id_ + "&video_streaming=1&device_id=" + device_id;

        StringRequest required = new StringRequest(Request.Method.GET, str_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.v("requestData", response);
                            JSONObject json = new JSONObject(response);
                            ConstantData.VideoStatus = "1";
                            if (json.getString("status").equalsIgnoreCase("1")) {
                                ConstantData.VideoStatus = "1";
                                Toast.makeText(FullScreenVideo.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(FullScreenVideo.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // This call sits after the try/catch, so the progress indicator is
                        // dismissed even when the reply is not valid JSON or lacks "status" or
                        // "msg".
                        ConstantData.dismissProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FullScreenVideo.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        ConstantData.dismissProgress();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // The timeout starts at 120000 ms with one retry. Volley grows the timeout by timeout ×
        // backoff on each retry, so the second attempt waits 120000 + 120000 × 1.0 = 240000 ms.
        required.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        // This goes through the app-wide MySingleton queue, unlike getCommentDetails, which builds
        // a fresh queue on every call.
        MySingleton.getInstance(FullScreenVideo.this).addToRequestQueue(required);
    }


    /**
     * Same request as requestOnComplateVideo_ but with video_streaming=0, sent when playback
     * starts. It shows the server's msg and leaves VideoStatus unchanged.
     */
    private void requestOnStartVideo_(String video_id_) {
        ConstantData.showProgress(FullScreenVideo.this);
        final String device_id = Settings.Secure.getString((FullScreenVideo.this).getContentResolver(), Settings.Secure.ANDROID_ID);
        final String manage_id = Pref.getStringValue(FullScreenVideo.this, "manage_id_login", "");
        String str_url = "https://parlour-api.example/app/hp_services/artist-video-play.php?manage_id=" + manage_id + "&video_id=" + video_id_ + "&video_streaming=0&device_id=" + device_id;
        StringRequest required = new StringRequest(Request.Method.GET, str_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.v("requestData", response);
                            JSONObject json = new JSONObject(response);
                            if (json.getString("status").equalsIgnoreCase("1")) {
                                Toast.makeText(FullScreenVideo.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(FullScreenVideo.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        ConstantData.dismissProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FullScreenVideo.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        ConstantData.dismissProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        required.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        MySingleton.getInstance(FullScreenVideo.this).addToRequestQueue(required);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player stops playback when the screen leaves the foreground. The static
        // orientations are then reset so that other screens' players rotate fullscreen with the
        // sensor.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // If the player handles back itself, for example by leaving fullscreen, the press is
        // consumed and the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Receives playback events from the player. st selects the behaviour: "1" reports start and
     * completion to the server, and "0" offers the cart at completion.
     */
    private class MyUserActionStandard implements JZUserActionStandard {
        Integer posi = 0;
        String st="";
        public MyUserActionStandard(int posi_, String st_) {
            posi = posi_;
            st = st_;
        }

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case ON_CLICK_START_ICON:
                    // Saved progress for this url is cleared so playback starts from zero. The url
                    // arrives as an Object, and "" + url turns it into the key string.
                    JZVideoPlayer.clearSavedProgress(FullScreenVideo.this, "" + url);
                    // With st "1", each tap on the start icon sends a start report, so one viewing
                    // can produce several reports.
                    if (st.equalsIgnoreCase("1")) {
                        requestOnStartVideo_(video_id);
                    }
                    break;
                case ON_CLICK_START_ERROR:
                case ON_CLICK_START_AUTO_COMPLETE:
                case ON_CLICK_PAUSE:
                case ON_CLICK_RESUME:
                case ON_SEEK_POSITION:
                case ON_ENTER_FULLSCREEN:
                case ON_QUIT_FULLSCREEN:
                case ON_ENTER_TINYSCREEN:
                case ON_QUIT_TINYSCREEN:
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    break;
                // Completion branches on st. "0" may show the add-to-cart dialog, and any other
                // value sends the completion report.
                case ON_AUTO_COMPLETE:
                    if (st.equalsIgnoreCase("0")) {
                        // The cart dialog is skipped when ConstantData.video_button equals "play"
                        // in any letter case. This dereferences video_button, so that field must
                        // be set before playback completes.
                        if (!ConstantData.video_button.equalsIgnoreCase("play")) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder((FullScreenVideo.this));
                            builder.setMessage("Are you sure you want to add this item in cart list?");

                            // The dialog cannot be dismissed by tapping outside it or by pressing
                            // back, so the user must choose Yes or No.
                            builder.setCancelable(false);
                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    DBHelper mydb;
                                    // A new DBHelper is built for each Yes tap. insertData's
                                    // boolean result alone decides which toast appears.
                                    mydb = new DBHelper(FullScreenVideo.this);
                                    if (mydb.insertData(video_name, video_id, video_price, video_day)) {
                                        Toast.makeText(FullScreenVideo.this, "Item successfully added into cart", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(FullScreenVideo.this, "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        requestOnComplateVideo_(video_id);
                    }
                    break;
                // Unlike the start icon, a tap on the thumbnail clears saved progress only when st
                // is "1", together with the start report.
                case ON_CLICK_START_THUMB:
                    if (st.equalsIgnoreCase("1")) {
                        JZVideoPlayer.clearSavedProgress(FullScreenVideo.this, "" + url);
                        requestOnStartVideo_(video_id);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Each call replaces commentModelArrayList, so a reload never appends to old rows. The list is
     * fetched with the video id and the device's ANDROID_ID.
     */
    private void getCommentDetails(String video_id_) {
        commentModelArrayList=new ArrayList<>();
        final String device_id = Settings.Secure.getString((FullScreenVideo.this).getContentResolver(), Settings.Secure.ANDROID_ID);
        RequestQueue requestQueue = Volley.newRequestQueue(FullScreenVideo.this);
        String str_url = "https://parlour-api.example/app/hp_services/artist-video-comment-history.php?video_id=" + video_id_ + "&device_id=" + device_id;
        StringRequest required = new StringRequest(Request.Method.GET, str_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("status").equalsIgnoreCase("1")) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                // The header shows the server's count, for example "Comments 3"
                                // for three entries. When status is not "1", the header and the
                                // adapter are left untouched.
                                txt_comments.setText("Comments "+jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CommentModel dataModel = new CommentModel();
                                    // manage_logo is a relative path that is appended to the
                                    // manage-files base URL to form the image address.
                                    dataModel.setManage_logo("https://parlour-api.example/app/hp_manage/" + jsonObject.getString("manage_logo"));
                                    dataModel.setManage_name(jsonObject.getString("manage_name"));
                                    dataModel.setVideo_comment(jsonObject.getString("video_comment"));
                                    dataModel.setVideo_comment_date(jsonObject.getString("video_comment_date"));
                                    // A missing key in any entry throws JSONException out of the
                                    // whole loop. The adapter is then never set, and no comments
                                    // appear even if earlier entries parsed.
                                    commentModelArrayList.add(dataModel);
                                }
                                Comment_List_Adapter commentListAdapter = new Comment_List_Adapter(FullScreenVideo.this, commentModelArrayList);
                                rv_comments.setAdapter(commentListAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FullScreenVideo.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        required.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        requestQueue.add(required);
    }
    /**
     * Posts the comment as form fields built in getParams, using the stored manage_id. The field
     * is cleared only when the server answers with status "1"; otherwise the text stays so it can
     * be sent again.
     */
    private void sendComment(final String video_id_,final String comment_,final EditText editText) {
        ConstantData.showProgress(FullScreenVideo.this);
        final String manage_id = Pref.getStringValue(FullScreenVideo.this, "manage_id_login", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://parlour-api.example/app/hp_services/artist-video-comment-post.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.v("Comment_Post", response);
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("status").equalsIgnoreCase("1")){
                                Toast.makeText(FullScreenVideo.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                editText.setText("");
                            }else {
                                Toast.makeText(FullScreenVideo.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.v("Comment_Post",""+e.getMessage());
                        }
                        // The progress indicator is dismissed after the try/catch, so a reply that
                        // cannot be parsed does not leave it spinning.
                        ConstantData.dismissProgress();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FullScreenVideo.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        ConstantData.dismissProgress();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();
                params.put("manage_id", manage_id);
                params.put("video_id", video_id_);
                params.put("video_comment", comment_);
                return params;
            }
        };
        // Volley's defaults are 1 retry with a backoff of 1.0, so the first attempt waits 3000 ms
        // and the retry waits 6000 ms.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(3000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(FullScreenVideo.this).addToRequestQueue(stringRequest);
    }


}
