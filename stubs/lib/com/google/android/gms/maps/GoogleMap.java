/*
 * Stand-in for the map SDK (this package): a map that draws no tiles. It keeps the markers and the
 * camera it is given and lists them as plain text in its fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private TextView view;

    GoogleMap() {
    }

    void attach(TextView view) {
        this.view = view;
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
        show();
    }

    /** Moves at once: there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder("Camera: " + cameraTarget + " zoom " + cameraZoom);
        for (MarkerOptions marker : markers) {
            text.append("\nMarker: ").append(marker.getTitle() == null ? "" : marker.getTitle())
                    .append(' ').append(marker.getPosition());
        }
        view.setText(text);
    }
}
