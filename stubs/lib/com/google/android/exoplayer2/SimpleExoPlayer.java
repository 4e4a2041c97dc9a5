/*
 * Stand-in for the media player library: a plain player that decodes nothing. It keeps the media
 * source it is given, goes BUFFERING on prepare and READY on the next main-looper turn with one
 * video track, then plays on the main-looper clock (at the set speed) to the end of the media,
 * which it reports as ENDED. The media lasts the seconds given in its address's "duration" query
 * parameter, or 60 s.
 */
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private static final long DEFAULT_DURATION_MS = 60000;

    private final TrackSelector trackSelector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable loaded = new Runnable() {
        @Override
        public void run() {
            onLoaded();
        }
    };
    private final Runnable ended = new Runnable() {
        @Override
        public void run() {
            fixPosition();
            setState(STATE_ENDED);
        }
    };
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float speed = 1f;
    private long duration = C.TIME_UNSET;
    /** The position at clockBase, the main-looper clock time it was last fixed. */
    private long position;
    private long clockBase;

    SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        handler.removeCallbacks(ended);
        this.mediaSource = mediaSource;
        duration = C.TIME_UNSET;
        if (resetPosition) {
            position = 0;
        }
        setState(STATE_BUFFERING);
        handler.post(loaded);
    }

    private void onLoaded() {
        duration = durationOf(mediaSource.getUri());
        position = Math.min(position, duration);
        TrackGroupArray trackGroups = new TrackGroupArray(1);
        TrackSelectionArray selections = trackSelector.selectTracks(trackGroups);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onTracksChanged(trackGroups, selections);
        }
        fixPosition();
        setState(STATE_READY);
    }

    private static long durationOf(Uri uri) {
        String seconds = uri.isHierarchical() ? uri.getQueryParameter("duration") : null;
        try {
            return seconds == null ? DEFAULT_DURATION_MS : (long) (Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            return DEFAULT_DURATION_MS;
        }
    }

    public int getPlaybackState() {
        return state;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            fixPosition();
            this.playWhenReady = playWhenReady;
            setState(state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** The plain player plays a single window, so only the position counts. */
    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs);
    }

    public void seekTo(long positionMs) {
        fixPosition();
        position = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public long getCurrentPosition() {
        if (!isAdvancing()) {
            return position;
        }
        long played = (long) ((SystemClock.uptimeMillis() - clockBase) * speed);
        return Math.min(duration, position + played);
    }

    public long getDuration() {
        return duration;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        fixPosition();
        speed = parameters.speed;
        scheduleEnd();
    }

    /** The plain player has one renderer, for video. */
    public int getRendererType(int index) {
        return C.TRACK_TYPE_VIDEO;
    }

    /** The plain player draws no picture. */
    public void setVideoSurface(Surface surface) {
    }

    /** The plain player makes no sound. */
    public void setVolume(float volume) {
    }

    public void release() {
        fixPosition();
        handler.removeCallbacks(loaded);
        handler.removeCallbacks(ended);
        listeners.clear();
        state = STATE_IDLE;
    }

    private boolean isAdvancing() {
        return state == STATE_READY && playWhenReady;
    }

    /** Takes the position at the current clock time, before the way it advances changes. */
    private void fixPosition() {
        position = getCurrentPosition();
        clockBase = SystemClock.uptimeMillis();
    }

    private void setState(int newState) {
        state = newState;
        scheduleEnd();
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(ended);
        if (isAdvancing()) {
            handler.postDelayed(ended, (long) Math.ceil((duration - position) / speed));
        }
    }
}
