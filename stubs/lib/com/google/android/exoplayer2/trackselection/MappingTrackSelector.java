/* Stand-in for the media player library: a track selector that keeps the tracks it was offered. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector extends TrackSelector {
    private MappedTrackInfo currentMappedTrackInfo;

    /** Null until the player has prepared its media. */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public final TrackSelectionArray selectTracks(TrackGroupArray videoTrackGroups) {
        currentMappedTrackInfo = new MappedTrackInfo(videoTrackGroups);
        return new TrackSelectionArray();
    }

    /** The tracks of the plain player's single renderer (index 0, video); it can play them all. */
    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 2;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        private final TrackGroupArray videoTrackGroups;

        MappedTrackInfo(TrackGroupArray videoTrackGroups) {
            this.videoTrackGroups = videoTrackGroups;
        }

        public int getRendererCount() {
            return 1;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return videoTrackGroups;
        }

        public int getTypeSupport(int trackType) {
            return trackType == C.TRACK_TYPE_VIDEO && videoTrackGroups.length > 0
                    ? RENDERER_SUPPORT_PLAYABLE_TRACKS : RENDERER_SUPPORT_NO_TRACKS;
        }
    }
}
