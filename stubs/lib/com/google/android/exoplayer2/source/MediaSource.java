/* Stand-in for the media player library: a piece of media to play. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    /** Stand-in member: the address the plain player plays (the kind of media is the class). */
    Uri getUri();

    final class MediaPeriodId {
        private MediaPeriodId() {
        }
    }
}
