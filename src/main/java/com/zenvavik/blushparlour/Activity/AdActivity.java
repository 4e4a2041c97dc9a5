/*
 * Shows the activity_ad layout and nothing else; no data, listeners or navigation are set up.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvavik.blushparlour.R;

public class AdActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
    }
}
