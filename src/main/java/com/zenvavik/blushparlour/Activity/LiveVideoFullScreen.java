/*
 * Shows a live-stream detail screen whose title, start time, optional date range and thumbnail
 * come from static fields in ConstantData, while the stream URL arrives as the "url" intent extra.
 * Tapping the play button hands that URL to VideoPlayerActivity under the "live" tag, or shows a
 * toast when it is empty. The screen also sets JZVideoPlayer's process-wide static settings in
 * onCreate and changes the orientation ones again in onPause, so other screens using that player
 * see whatever values were written last.
 */
package com.zenvavik.blushparlour.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;

import com.zenvavik.blushparlour.Custom.JZExoPlayer;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.squareup.picasso.Picasso;

public class LiveVideoFullScreen extends AppCompatActivity {

    private ImageView img_back;
    ImageView ivPlayerBack;
    private TextView titlebar, txt_start_date, txt_end_date, txt_start_time;
    RelativeLayout layoutPlayer;
    ImageButton ivPlayButton;
    LinearLayout ll_data;
    /**
     * Stays empty when the intent carries no "url" extra; the play button tests for that empty
     * value before launching playback.
     */
    String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the content view so the window is secure from its first frame,
        // which keeps its contents out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_live_video_full_screen);

        if (getIntent().hasExtra("url")) {
            videoUrl = getIntent().getStringExtra("url");
        }
        // initView must run before any of the setText calls below, since the view fields are null
        // until it binds them.
        initView();

        setupVideoPlayer();

        // The date row is made visible only when a live status string is present; otherwise its
        // visibility stays as the layout declares it and the date texts are not filled.
        if (!ConstantData.status_live.equalsIgnoreCase("")) {
            ll_data.setVisibility(View.VISIBLE);
            txt_start_date.setText(ConstantData.startDate_live);
            txt_end_date.setText(ConstantData.endDate_live);
        }

        titlebar.setText(ConstantData.video_name_live);
        txt_start_time.setText(ConstantData.StrimingStartTime_live);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // fit() sizes the thumbnail to the ImageView, and the placeholder drawable shows until the
        // image from the ConstantData thumbnail URL loads.
        Picasso.with(this).load(ConstantData.VideoThumbline_live).fit().placeholder(R.drawable.image_place_long).into(ivPlayerBack);
        ivPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!videoUrl.equals("")) {
                    VideoPlayerActivity.playVideo(LiveVideoFullScreen.this, "live", videoUrl);
                } else {
                    Toast.makeText(LiveVideoFullScreen.this, "No Link Found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The listener is set statically on JZVideoPlayer, so it applies to every player in the
        // process until another one is set, not just to views on this screen.
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard());

    }

    /**
     * Clears the stored resume position when the user taps either the start icon or the thumbnail,
     * so playback of that URL starts over instead of resuming; other event types are ignored. The
     * URL object becomes a string by concatenation, so a null url turns into the key "null".
     */
    private class MyUserActionStandard implements JZUserActionStandard {
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            // Event 0 (start icon click) and 101 (thumbnail click) reset the saved playback position
            switch (type) {
                case ON_CLICK_START_ICON:
                    JZVideoPlayer.clearSavedProgress(LiveVideoFullScreen.this, "" + url);
                    break;
                case ON_CLICK_START_THUMB:
                    JZVideoPlayer.clearSavedProgress(LiveVideoFullScreen.this, "" + url);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Configures JZVideoPlayer's static state: any playing video is released first, JZExoPlayer
     * becomes the media interface, the Wi-Fi tip flag is marked as already shown so that dialog is
     * skipped, and fullscreen is locked to landscape with normal mode in portrait.
     */
    private void setupVideoPlayer() {

        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.setMediaInterface(new JZExoPlayer());
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        txt_start_time = (TextView) findViewById(R.id.txt_start_time);
        txt_start_date = (TextView) findViewById(R.id.txt_start_date);
        txt_end_date = (TextView) findViewById(R.id.txt_end_date);
        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        ivPlayerBack = (ImageView) findViewById(R.id.iv_player_background);
        ivPlayButton = (ImageButton) findViewById(R.id.iv_play_button);
        layoutPlayer = (RelativeLayout) findViewById(R.id.layout_player);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here also runs when the play button opens VideoPlayerActivity, because this
        // screen pauses then. Fullscreen orientation switches to follow the sensor, while the
        // media interface and the Wi-Fi flag are left as setupVideoPlayer set them.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, such as by leaving fullscreen;
        // the activity then stays open until a later back press.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
