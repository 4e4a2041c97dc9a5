/* Stand-in for the mobile ads SDK (this package): there is no ad network, so there is nothing to start. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
