/* Stand-in for the media player library: decides how much media to buffer. */
package com.google.android.exoplayer2;

public interface LoadControl {
}
