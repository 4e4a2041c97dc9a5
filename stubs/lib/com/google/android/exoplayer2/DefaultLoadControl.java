/* Stand-in for the media player library: the default buffering policy. */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
