/* Stand-in for the media player library: picks the tracks a player plays. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class TrackSelector {
    /** Stand-in member: called by the plain player with the track groups of its one (video) renderer. */
    public abstract TrackSelectionArray selectTracks(TrackGroupArray videoTrackGroups);
}
