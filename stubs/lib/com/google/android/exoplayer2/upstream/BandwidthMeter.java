/* Stand-in for the media player library: estimates the bandwidth (the plain player transfers nothing). */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
