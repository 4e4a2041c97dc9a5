/*
 * Shows a fixed web page inside a WebView under a title bar reading "About Us", with a back image
 * that acts the same as the system back key.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavik.blushparlour.R;

public class AboutUs extends AppCompatActivity {
    TextView titlebar;
    private WebView webView;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        //TextView
        titlebar = (TextView) findViewById(R.id.titlebar);

        //set title name in title bar
        titlebar.setText("About Us");

        //Webview
        webView = (WebView) findViewById(R.id.awebview);
        //ImageView
        img_back = (ImageView) findViewById(R.id.img_back);
        //OnClick
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes the image click identical to the hardware back
                // key, which finishes this activity.
                onBackPressed();

            }

        });

        // JavaScript is switched on before loadUrl so that scripts on the loaded page can run.
        webView.getSettings().setJavaScriptEnabled(true);
        //Load url in webView
        webView.loadUrl("https://salon-api.example/app/hp_services/about-us.php");


    }

    @Override
    public void onBackPressed() {

        // Only passes on to the default, which finishes the activity; the WebView's own page
        // history is never checked.
        super.onBackPressed();
    }
}
