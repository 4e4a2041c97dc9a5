/* Stand-in for the media player library: the tracks selected for each renderer. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
