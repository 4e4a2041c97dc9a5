/* Stand-in for the media player library: an HLS stream. */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {
    private final Uri uri;

    /**
     * Keeps only the address; the library also uses the factory and listener.
     */
    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
