/*
 * Stand-in for the mobile ads SDK (this package): a banner slot. There is no ad network, so every
 * request finds no ad and the view stays empty (no children). It reads no layout attributes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
