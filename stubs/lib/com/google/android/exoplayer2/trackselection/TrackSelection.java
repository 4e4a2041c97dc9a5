/* Stand-in for the media player library: a selection of tracks within one group. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
