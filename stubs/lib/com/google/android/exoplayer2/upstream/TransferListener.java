/* Stand-in for the media player library: told about data transfers (the plain player transfers nothing). */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
