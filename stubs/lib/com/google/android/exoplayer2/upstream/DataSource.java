/* Stand-in for the media player library: reads media data. */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
