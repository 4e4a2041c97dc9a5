/* Stand-in for the map SDK (this package): told when the map of a fragment is ready. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
