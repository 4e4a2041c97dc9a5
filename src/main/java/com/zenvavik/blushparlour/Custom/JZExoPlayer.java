/*
 * Adapts JZ's media interface to a SimpleExoPlayer. prepare builds the player, wires its state
 * changes to the current JZ view and starts loading; the other methods drive that player or read
 * from it. All methods share the single player field, and each one that touches it checks for
 * null, so calls made before prepare's posted task has run, or after release, do nothing or return
 * 0 or false. prepare, setSurface and release all go through the same main-thread handler, so
 * their tasks run in the order they were posted.
 */
package com.zenvavik.blushparlour.Custom;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

/**
 * The JZ player's media engine over the media player library (SimpleExoPlayer). JZMediaManager
 * calls prepare, setSurface and release on its own thread, so those are moved to the main thread,
 * where the player lives and reports to the current JZ view.
 */
public class JZExoPlayer extends JZMediaInterface {
    private SimpleExoPlayer player;

    @Override
    public void prepare() {
        // Context and URL are read here, on the calling thread, before posting, so the task uses
        // the values current at this call.
        final Context context = JZVideoPlayerManager.getCurrentJzvd().getContext();
        final String url = currentDataSource.toString();
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                player = ExoPlayerFactory.newSimpleInstance(context,
                        new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())),
                        new DefaultLoadControl());
                player.addListener(new Player.DefaultEventListener() {
                    // Makes onPrepared fire once per player, because STATE_READY is reported again
                    // after each rebuffer or seek.
                    private boolean prepared;

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                        // State changes that arrive when no JZ view is current are dropped.
                        if (jzvd == null) {
                            return;
                        }
                        if (playbackState == Player.STATE_READY && !prepared) {
                            prepared = true;
                            jzvd.onPrepared();
                            // Once ready the whole media is held.
                            jzvd.setBufferProgress(100);
                        } else if (playbackState == Player.STATE_ENDED) {
                            jzvd.onAutoCompletion();
                        }
                    }
                });
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, context.getPackageName()));
                // A URL containing ".m3u8" anywhere, e.g. ".../video/index.m3u8", is loaded as
                // HLS; anything else, e.g. ".../clip.mp4", goes through the extractor source.
                MediaSource mediaSource = url.contains(".m3u8")
                        ? new HlsMediaSource(Uri.parse(url), dataSourceFactory, JZMediaManager.instance().mainThreadHandler, null)
                        : new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
                player.prepare(mediaSource);
                // Playback starts by itself as soon as the player reaches the ready state.
                player.setPlayWhenReady(true);
            }
        });
    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // True only while ready with play-when-ready set, so buffering, idle and ended all count
        // as not playing, even after start.
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public void release() {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.release();
                    // Clearing the field turns every later call into a no-op until the next
                    // prepare.
                    player = null;
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // Before the duration is known the player returns a negative unset value, and Math.max
        // turns that into 0.
        return player != null ? Math.max(0, player.getDuration()) : 0;
    }

    @Override
    public void setSurface(final Surface surface) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.setVideoSurface(surface);
                }
            }
        });
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            // The player takes one volume for both channels, so rightVolume is not used.
            player.setVolume(leftVolume);
        }
    }
}
