/* Stand-in for the media player library: the default bandwidth meter. */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
