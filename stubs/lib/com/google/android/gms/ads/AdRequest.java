/* Stand-in for the mobile ads SDK (this package): a request for one ad, with no targeting. */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
