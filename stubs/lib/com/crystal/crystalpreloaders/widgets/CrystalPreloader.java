/* Stand-in for a third-party preloader widget (this package): a plain indeterminate progress spinner. */
package com.crystal.crystalpreloaders.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CrystalPreloader extends ProgressBar {
    public CrystalPreloader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
