/*
 * Shows one stored location on a Google map: the coordinates saved under the manage_latitude and
 * manage_longitude preferences are parsed in onCreate, and onMapReady drops a marker there and
 * zooms in. The title bar text comes from the "name" intent extra. When either coordinate string
 * is empty, the map opens with no marker and its default camera.
 */
package com.zenvavik.blushparlour.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private ImageView img_back;
    /**
     * Boxed so they stay null until parsed; onMapReady unboxes both, and its guard on the raw
     * strings keeps it from reading a null, since each Float is set exactly when its string is
     * non-empty.
     */
    Float latitude=null,longitude=null;
    String manage_latitude="", manage_longitude="", manage_name ="";
    TextView titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manage_latitude = Pref.getStringValue(MapsActivity.this,"manage_latitude","");
        manage_longitude = Pref.getStringValue(MapsActivity.this,"manage_longitude","");
        manage_name = Pref.getStringValue(MapsActivity.this,"manage_name","");
        setContentView(R.layout.activity_maps);
        Intent in=getIntent();
        titlebar=(TextView)findViewById(R.id.titlebar);
        img_back=(ImageView)findViewById(R.id.img_back);

        titlebar.setText(in.getStringExtra("name"));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The coordinates parsed below are read only inside the onMapReady callback registered
        // here.
        mapFragment.getMapAsync(this);

        if (!manage_latitude.equalsIgnoreCase("")) {
            // parseFloat keeps about seven significant digits, so a stored "12.3456789" becomes
            // 12.345679, close enough for placing a marker.
            latitude = Float.parseFloat(manage_latitude);
        }
        if (!manage_longitude.equalsIgnoreCase("")) {
            longitude = Float.parseFloat(manage_longitude);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called when the map is ready to be used.
     * If both stored coordinates are present, adds a marker there and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (!manage_latitude.equalsIgnoreCase("") && !manage_longitude.equalsIgnoreCase("")) {
            CameraUpdate cameraUpdate=CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
            // Zoom level 15 frames a few streets around the point.
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
            mMap.addMarker(new MarkerOptions().position(new LatLng(latitude,longitude)));
            // moveCamera centres on the point at once, and the animated zoom then runs around that
            // new centre.
            mMap.moveCamera(cameraUpdate);
            mMap.animateCamera(zoom);
        }
    }

}
