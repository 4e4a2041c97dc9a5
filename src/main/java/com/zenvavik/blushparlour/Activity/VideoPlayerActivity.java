/*
 * Plays one video in ExoPlayer and reports the start and end of "hls" videos to a remote status
 * service over Volley. A caller opens it with one of the playVideo helpers. The intent's type
 * picks a progressive, HLS, live HLS or DASH source in prepareMediaFactory, which initializePlayer
 * calls after building a fresh player. Lifecycle callbacks create and release the player by SDK
 * level, and the shared fields playbackPosition, currentWindow and shouldAutoPlay carry position
 * and play state from each release to the next player. A polling thread can swap the player for an
 * ad VideoView; the ad's completion or error rebuilds the player, and PlayerEventListener drives
 * the spinner, buttons, live-edge jump and completion report.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Custom.MySingleton;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the settings and speed buttons, which updateButtonVisibilities
 * wires up only when a video renderer has tracks.
 */
public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this instance; initializePlayer starts a poller only while it is
     * null, and onBackPressed clears it.
     */
    static Thread mVideoThread;
    private SimpleExoPlayer player;
    private TextView exo_position, exo_duration, liveStream;
    VideoView mAdView;
    /**
     * Compared by reference in onTracksChanged, so the unsupported-track toast is checked once per
     * new set of track groups; initializePlayer resets it to null for each new player.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Handed to setPlayWhenReady in initializePlayer; releasePlayer copies the player's own flag
     * here, so a rebuilt player resumes playing or paused as before.
     */
    private boolean shouldAutoPlay;
    private BandwidthMeter bandwidthMeter;
    private DefaultTrackSelector trackSelector;
    private boolean playWhenReady;
    private int currentWindow;
    /**
     * Milliseconds; written by the poller thread, updateStartPosition and releasePlayer, read back
     * by prepareMediaFactory's seeks and saved in the bundle.
     */
    private long playbackPosition;
    private ImageView ivSpeed;
    private ImageView ivSettings;
    private CrystalPreloader progressBar;
    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    PlayerView playerView;
    /**
     * streamType is matched against "stream", "hls", "live" and "dash" in prepareMediaFactory;
     * both keep their empty defaults when the intent has no "url" extra.
     */
    private String streamType = "", streamURL = "";
    /**
     * isLiveStreaming is set for "live" and "dash" so the first READY state jumps to the end;
     * durationSet stops that jump from repeating.
     */
    private boolean isLiveStreaming = false, durationSet = false;
    /**
     * Ad thresholds in playback milliseconds: totalAdFrequency is the next position that triggers
     * an ad and grows by adFrequency each time, so ads fall at 10000, 20000, 30000 ms and so on.
     */
    double adFrequency = Double.parseDouble("10000");
    double totalAdFrequency = Double.parseDouble("10000");
    String videoId, manageId, deviceId;
    /**
     * Index 1 to 7 of the chosen speed in showAlertDialog, mapping 0.25x, 0.5x, 0.75x, 1x, 1.25x,
     * 1.5x, 2x; 4 matches normal speed.
     */
    public int speed_position = 4;
    /**
     * Must be true for the poller to play an ad when a threshold is reached.
     */
    private boolean isAd = false;
    /**
     * While true, initializePlayer starts no poller and a running poller leaves its loop at its
     * next check; onDestroy and onBackPressed set it.
     */
    private boolean stopThread = true;

    /**
     * Starts for a result with request code 999 and passes the ids that the start and completion
     * reports need; RESULT_OK is set only after a successful completion report.
     */
    public static void playVideo(Activity context, String streamType, String streamURL, String manageId, String videoID, String deviceId) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("type", streamType);
        intent.putExtra("url", streamURL);
        intent.putExtra("manage_id", manageId);
        intent.putExtra("video_id", videoID);
        intent.putExtra("device_id", deviceId);
        context.startActivityForResult(intent, 999);
    }

    /**
     * Passes no ids and uses plain startActivity, so no result returns; for "hls" the ids read in
     * onCreate would be null.
     */
    public static void playVideo(Activity context, String streamType, String streamURL) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("type", streamType);
        intent.putExtra("url", streamURL);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_player);

        // A "url" extra must come with "type", since equals is called on the type; the ids are
        // read only for "hls", the one type that is reported.
        if (getIntent().hasExtra("url")) {
            streamURL = getIntent().getStringExtra("url");
            streamType = getIntent().getStringExtra("type");
            if (streamType.equals("hls")) {
                videoId = getIntent().getStringExtra("video_id");
                manageId = getIntent().getStringExtra("manage_id");
                deviceId = getIntent().getStringExtra("device_id");
            }
        }


        // A fresh launch starts at window 0 and position 0 and plays; a re-created activity
        // restores what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        }
        shouldAutoPlay = true;
        // One meter is shared by the adaptive track selection and, as a TransferListener, by the
        // data source factories, so measured bandwidth steers track choice.
        bandwidthMeter = new DefaultBandwidthMeter();

        ivSettings = findViewById(R.id.settings);
        ivSpeed = findViewById(R.id.speed);
        progressBar = findViewById(R.id.progress_bar);
        // The ad view stays hidden until playAd; both listeners below hide it again and bring the
        // player back.
        mAdView = findViewById(R.id.mAdView);
        mAdView.setVisibility(View.GONE);
        mAdView.setVideoPath("http://techslides.com/demos/sample-videos/small.mp4");
        mAdView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mAdView.setVisibility(View.GONE);
                // Same test as onResume: rebuild on SDK 23 and below, or whenever playAd has
                // released the player, so playback resumes at the position releasePlayer stored.
                if (Util.SDK_INT <= 23 || player == null) {
                    initializePlayer();
                }
            }
        });
        mAdView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mAdView.setVisibility(View.GONE);
                if (Util.SDK_INT <= 23 || player == null) {
                    initializePlayer();
                }
                // Returning false lets MediaPlayer also call the completion listener after this
                // error.
                return false;
            }
        });

    }

    /**
     * Releasing first saves the position and play state before the player view is hidden; the ad
     * view's listeners later rebuild the player. Runs on the UI thread via the poller's
     * runOnUiThread.
     */
    private void playAd() {
        releasePlayer();
        mAdView.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.GONE);
        mAdView.start();
    }

    /**
     * Builds a new player on every call, so callers must release any previous one first;
     * playerView is looked up here and must be set before playAd hides it. The track selector
     * exists before the player, the listener is added before preparing so early state changes
     * reach it, and buttons start hidden until the listener re-checks them once tracks are known.
     */
    private void initializePlayer() {
        playerView = findViewById(R.id.player_view);
        playerView.setVisibility(View.VISIBLE);
        playerView.requestFocus();

        exo_position = findViewById(R.id.exo_position);
        exo_duration = findViewById(R.id.exo_duration);
        liveStream = findViewById(R.id.liveStream);

        final TrackSelection.Factory adaptiveTrackSelection = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(adaptiveTrackSelection);
        // Cleared so the new player's first track set passes the check in onTracksChanged.
        lastSeenTrackGroupArray = null;
        DefaultLoadControl loadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        playerView.setUseController(true);
        // Controls hide 1000 ms after the last touch.
        playerView.setControllerShowTimeoutMs(1000);
        playerView.requestFocus();
        playerView.setPlayer(player);


        player.addListener(new PlayerEventListener());
        player.setPlayWhenReady(shouldAutoPlay);

        prepareMediaFactory();

        updateButtonVisibilities();

        // Polls the playback position and shows an ad each time the next ad threshold is passed
        if (mVideoThread == null && !stopThread) {
            // Polls the position once a second off the UI thread; the threshold test and playAd
            // run on the UI thread because they touch views. For example, with isAd true and
            // position 10400 ms against a threshold of 10000, the threshold moves to 20000 before
            // the ad starts, so the next tick does not fire again.
            mVideoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // The loop ends only when stopThread is seen as true; an interrupt is
                            // printed and polling carries on.
                            if (!stopThread) {
                                Thread.sleep(1000);
                                if (player != null) {
                                    playbackPosition = player.getCurrentPosition();
                                    VideoPlayerActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (playbackPosition >= totalAdFrequency && isAd) {
                                                totalAdFrequency += adFrequency;
                                                playAd();
                                            }
                                        }
                                    });
                                }


                            } else {
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mVideoThread.start();
        }

    }

    /**
     * Builds the source for streamType and prepares the player; unknown types match no case and
     * only get the final seek.
     */
    private void prepareMediaFactory() {
        MediaSource mediaSource = null;
        boolean haveStartPosition;
        switch (streamType) {
            case "stream":
                // Progressive media: seeks to the saved window and position, then prepares with
                // resetPosition false so that seek survives preparation and with resetState false.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)), (TransferListener) bandwidthMeter);
                ExtractorMediaSource.Factory extractorMediaSource = new ExtractorMediaSource.Factory(dataSourceFactory);
                mediaSource = extractorMediaSource.createMediaSource(Uri.parse(streamURL));

                haveStartPosition = currentWindow != C.INDEX_UNSET;
                if (haveStartPosition) {
                    player.seekTo(currentWindow, playbackPosition);
                }
                player.prepare(mediaSource, !haveStartPosition, false);
                break;
            case "hls":
                // Reports the start before playback; it is prepared with the default reset, and
                // isLiveStreaming is false so it starts at the final seek rather than at the end.
                isLiveStreaming = false;
                requestOnStartVideo_(videoId, manageId, deviceId);
                DataSource.Factory streaming_dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)), (TransferListener) bandwidthMeter);
                HlsMediaSource streaming_hlsMediaSource = new HlsMediaSource(Uri.parse(streamURL), streaming_dataSourceFactory, new Handler(), null);
                player.prepare(streaming_hlsMediaSource);
                break;
            case "live":
                // Live HLS shows the live label and uses the same seek-then-prepare order as
                // "stream".
                isLiveStreaming = true;
                liveStream.setVisibility(View.VISIBLE);
                DataSource.Factory liveStreaming_dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)), (TransferListener) bandwidthMeter);
                HlsMediaSource liveStreaming_hlsMediaSource = new HlsMediaSource(Uri.parse(streamURL), liveStreaming_dataSourceFactory, new Handler(), new AdaptiveMediaSourceEventListener() {
                    @Override
                    public void onMediaPeriodCreated(int i, MediaSource.MediaPeriodId mediaPeriodId) {
                        Log.e("", "");
                    }

                    @Override
                    public void onMediaPeriodReleased(int i, MediaSource.MediaPeriodId mediaPeriodId) {
                        Log.e("", "");
                    }

                    @Override
                    public void onLoadStarted(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                        Log.e("onLoadStarted", "");
                    }

                    // Colors the live label by how far playback trails the end of the loaded
                    // stream, in whole seconds: duration 60000 ms and position 45000 ms give 15,
                    // which is 10 or more, so white; position 52000 ms gives 8, so red.
                    @Override
                    public void onLoadCompleted(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                        Log.e("onLoadCompleted", "Duration: " + (player.getDuration() / 1000) + "CurrentPosition: " + (player.getCurrentPosition() / 1000));
                        if (((player.getDuration() - player.getCurrentPosition()) / 1000) >= 10) {
                            liveStream.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            liveStream.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                    @Override
                    public void onLoadCanceled(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                        Log.e("onLoadCanceled", "");
                    }

                    @Override
                    public void onLoadError(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException e, boolean b) {
                        Log.e("onLoadError", "" + e.getMessage());
                    }

                    @Override
                    public void onReadingStarted(int i, MediaSource.MediaPeriodId mediaPeriodId) {
                        Log.e("onReadingStarted", "");
                    }

                    @Override
                    public void onUpstreamDiscarded(int i, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                        Log.e("onUpstreamDiscarded", "");
                    }

                    @Override
                    public void onDownstreamFormatChanged(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                        Log.e("onDownstreamFormat", "");
                    }
                });

                haveStartPosition = currentWindow != C.INDEX_UNSET;
                if (haveStartPosition) {
                    player.seekTo(currentWindow, playbackPosition);
                }
                player.prepare(liveStreaming_hlsMediaSource, !haveStartPosition, false);
                break;
            case "dash":
                // DASH is treated as live, so the first READY jumps to the end; its data source
                // factory has no bandwidth listener, and the chunk source reuses that same
                // factory.
                isLiveStreaming = true;
                DataSource.Factory dash_dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, Util.getUserAgent(this, getResources().getString(R.string.app_name))));
                DashMediaSource dashMediaSource = new DashMediaSource(Uri.parse(streamURL), dash_dataSourceFactory, new DefaultDashChunkSource.Factory(dash_dataSourceFactory), null, null);
                player.prepare(dashMediaSource);
                break;
        }
        // Runs for every type, including "hls" and "dash", which do not seek before preparing; it
        // seeks within the current window.
        player.seekTo(playbackPosition);
    }

    /**
     * Does nothing without a player, so the values stored at the last release stay in place.
     */
    private void updateStartPosition() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
        }
    }

    /**
     * Both buttons are hidden first so they stay hidden without a player or mapped track info; a
     * renderer of video type with at least one track group shows them and stores its renderer
     * index as the settings tag used by onClick.
     */
    private void updateButtonVisibilities() {
        ivSettings.setVisibility(View.GONE);
        ivSpeed.setVisibility(View.GONE);

        if (player == null) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            if (trackGroups.length != 0) {
                switch (player.getRendererType(i)) {
                    case C.TRACK_TYPE_VIDEO:
                        ivSettings.setVisibility(View.VISIBLE);
                        ivSettings.setOnClickListener(this);
                        ivSettings.setTag(i);
                        ivSpeed.setVisibility(View.VISIBLE);
                        ivSpeed.setOnClickListener(this);
                    default:

                }
            }
        }
    }

    /**
     * Settings opens ExoPlayer's track dialog for the tagged renderer, with the disable option and
     * adaptive selection off so one fixed track is picked; speed opens showAlertDialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settings) {
            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                String title = getString(R.string.video);
                int rendererIndex = (int) ivSettings.getTag();
                Pair<AlertDialog, TrackSelectionView> dialogPair = TrackSelectionView.getDialog(this, title, trackSelector, rendererIndex);
                dialogPair.second.setShowDisableOption(false);
                dialogPair.second.setAllowAdaptiveSelections(false);

                dialogPair.first.show();
            }
        } else if (v.getId() == R.id.speed) {
            showAlertDialog();
        }

    }

    /**
     * Moves 10000 ms either way from the current position; the View parameter lets these serve as
     * click handlers. Both need a live player.
     */
    public void goForward(View view) {
        player.seekTo(player.getCurrentPosition() + 10000);
    }

    public void goBackward(View view) {
        player.seekTo(player.getCurrentPosition() - 10000);
    }

    /**
     * Goes through onBackPressed so the poller is stopped too.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Refreshes from the live player first; if the player is already released, the values stored
     * by releasePlayer are saved instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        updateStartPosition();
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady);
        outState.putInt(KEY_WINDOW, currentWindow);
        outState.putLong(KEY_POSITION, playbackPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles player state and track changes for the spinner, the buttons, the live-edge jump and
     * the completion report.
     */
    private class PlayerEventListener extends Player.DefaultEventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_READY:
                    // On the first READY of a live or DASH stream, jumps to the duration, the end
                    // of what is available; durationSet stops each later READY from jumping again.
                    if (!durationSet && isLiveStreaming) {
                        player.seekTo(player.getDuration());
                        durationSet = true;
                    }
                    progressBar.setVisibility(View.GONE);
                    break;
                case Player.STATE_BUFFERING:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_ENDED:
                    progressBar.setVisibility(View.GONE);
                    // Only "hls" playback that ends sets the shared completion flag and sends the
                    // completion report, whose success finishes with RESULT_OK.
                    if (streamType.equals("hls")) {
                        ConstantData.isVideoComplete = true;
                        requestOnComplateVideo_(videoId, manageId, deviceId);
                    }
                    break;
            }
            updateButtonVisibilities();
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibilities();

            // Seconds left before the end; any nonzero value clears durationSet so the next READY
            // of a live stream jumps to the end again, while 0 keeps it set.
            long d = ((player.getDuration() - player.getCurrentPosition()) / 1000);
            if (d != 0)
                durationSet = false;

            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Toast.makeText(VideoPlayerActivity.this, "Error unsupported track", Toast.LENGTH_SHORT).show();
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    /**
     * Stores position and play state before releasing, then nulls the player and track selector,
     * which the null checks in the lifecycle and ad code rely on.
     */
    private void releasePlayer() {
        if (player != null) {
            updateStartPosition();
            playbackPosition = player.getCurrentPosition();
            shouldAutoPlay = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Signals the poller to leave its loop before the activity goes away.
        stopThread = true;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On SDK above 23 the player lives from onStart to onStop; on 23 and below from onResume
        // to onPause.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also rebuilds on newer SDKs when the player is null, such as after an ad released it.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }


    /**
     * Needs a live player; the chosen speed is not stored here.
     */
    private void changeSpeed(float speed) {
        PlaybackParameters playbackParameters = new PlaybackParameters(speed);
        player.setPlaybackParameters(playbackParameters);
    }

    /**
     * Bottom-sheet speed picker with seven choices from 0.25x to 2x; unlike showAlertDialog, it
     * does not record speed_position.
     */
    private void showBottomSheet() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.speed_view, null);

        TextView one = sheetView.findViewById(R.id.one);
        TextView two = sheetView.findViewById(R.id.two);
        TextView three = sheetView.findViewById(R.id.three);
        TextView four = sheetView.findViewById(R.id.four);
        TextView five = sheetView.findViewById(R.id.five);
        TextView six = sheetView.findViewById(R.id.six);
        TextView seven = sheetView.findViewById(R.id.seven);

        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(0.25f);
                mBottomSheetDialog.dismiss();
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(0.5f);
                mBottomSheetDialog.dismiss();
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(0.75f);
                mBottomSheetDialog.dismiss();
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(1f);
                mBottomSheetDialog.dismiss();
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(1.25f);
                mBottomSheetDialog.dismiss();
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(1.5f);
                mBottomSheetDialog.dismiss();
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(2.0f);
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * Shows a check mark only on the row matching speed_position; each row sets its speed, records
     * its index for the next opening and dismisses the dialog.
     */
    public void showAlertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.speed_view_new);

        LinearLayout layout_one = (LinearLayout) dialog.findViewById(R.id.layout_one);
        LinearLayout layout_two = (LinearLayout) dialog.findViewById(R.id.layout_two);
        LinearLayout layout_three = (LinearLayout) dialog.findViewById(R.id.layout_three);
        LinearLayout layout_four = (LinearLayout) dialog.findViewById(R.id.layout_four);
        LinearLayout layout_five = (LinearLayout) dialog.findViewById(R.id.layout_five);
        LinearLayout layout_six = (LinearLayout) dialog.findViewById(R.id.layout_six);
        LinearLayout layout_seven = (LinearLayout) dialog.findViewById(R.id.layout_seven);

        ImageView iv_one = (ImageView) dialog.findViewById(R.id.iv_one);
        ImageView iv_two = (ImageView) dialog.findViewById(R.id.iv_two);
        ImageView iv_three = (ImageView) dialog.findViewById(R.id.iv_three);
        ImageView iv_four = (ImageView) dialog.findViewById(R.id.iv_four);
        ImageView iv_five = (ImageView) dialog.findViewById(R.id.iv_five);
        ImageView iv_six = (ImageView) dialog.findViewById(R.id.iv_six);
        ImageView iv_seven = (ImageView) dialog.findViewById(R.id.iv_seven);

        switch (speed_position) {
            case 1:
                iv_one.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_two.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_three.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_four.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv_five.setVisibility(View.VISIBLE);
                break;
            case 6:
                iv_six.setVisibility(View.VISIBLE);
                break;
            case 7:
                iv_seven.setVisibility(View.VISIBLE);
                break;
        }

        layout_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(0.25f);
                speed_position = 1;
                dialog.dismiss();
            }
        });

        layout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(0.5f);
                speed_position = 2;
                dialog.dismiss();
            }
        });

        layout_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(0.75f);
                speed_position = 3;
                dialog.dismiss();
            }
        });

        layout_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(1f);
                speed_position = 4;
                dialog.dismiss();
            }
        });

        layout_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(1.25f);
                speed_position = 5;
                dialog.dismiss();
            }
        });

        layout_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(1.5f);
                speed_position = 6;
                dialog.dismiss();
            }
        });

        layout_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(2.0f);
                speed_position = 7;
                dialog.dismiss();
            }
        });




        dialog.show();
    }

    /**
     * Sends a GET with the encoded ids and video_streaming=1 behind a progress indicator. If the
     * response parses as JSON, it marks the shared status "1" and finishes with RESULT_OK; on a
     * network error it only hides the progress and the activity stays open.
     */
    private void requestOnComplateVideo_(final String videoId, final String manageId, final String deviceId) {
        ConstantData.showProgress(this);
        String url = "https://video-service.example/hp_services/" + "free-video-status.php?" + "manage_id=" + Uri.encode(manageId) + "&" + "device_id=" + Uri.encode(deviceId) + "&" + "video_id=" + Uri.encode(videoId) + "&" + "video_streaming=" + 1;
        Log.v("dsfjh", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Log.v("requestData", response);
                    JSONObject jsonObjectData = new JSONObject(response);
                    ConstantData.VideoStatus_AllVideo = "1";

                    ConstantData.dismissProgress();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ConstantData.dismissProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns no parameters, since all values travel in the query string.
                return new HashMap<>();
            }
        };

        // Volley policy: 120000 ms timeout, one retry, backoff multiplier 1.0 so the retry keeps
        // the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Same request with video_streaming=0; the progress is hidden once a response arrives, whether
     * it parses or not, and on a network error.
     */
    private void requestOnStartVideo_(final String videoId, final String manageId, final String deviceId) {
        ConstantData.showProgress(this);
        String url = "https://video-service.example/hp_services/" + "free-video-status.php?" + "manage_id=" + Uri.encode(manageId) + "&" + "device_id=" + Uri.encode(deviceId) + "&" + "video_id=" + Uri.encode(videoId) + "&" + "video_streaming=" + 0;
        Log.v("dsfjh", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Log.v("requestData", response);
                    JSONObject jsonObjectData = new JSONObject(response);
                    if (jsonObjectData.getString("status").equalsIgnoreCase("1")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ConstantData.dismissProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ConstantData.dismissProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Clears the static thread reference and stops the poller before the default back handling,
     * which finishes without RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        mVideoThread = null;
        stopThread = true;
        super.onBackPressed();
    }
}
