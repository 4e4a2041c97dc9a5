/*
 * Shows the return policy web page in a WebView with JavaScript enabled. MyWebViewClient keeps
 * tapped links inside that view, and both the back arrow and the back key close the activity.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavik.blushparlour.R;

public class ReturnPolicy extends AppCompatActivity {
    private TextView titlebar;
    private ImageView img_back;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_policy);
        titlebar = findViewById(R.id.titlebar);
        img_back = findViewById(R.id.img_back);
        titlebar.setText("Return Policy");

        webView = findViewById(R.id.awebview);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://salon-app.example/return-policy.php");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
