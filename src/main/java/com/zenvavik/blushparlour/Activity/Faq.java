/*
 * Shows the FAQ page from the service in a WebView with JavaScript enabled, under the title
 * "Faq.". The custom WebViewClient is set before loadUrl, so the first page and every link
 * followed from it load in the same view. Back, whether from the key or the header arrow, closes
 * the screen.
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

public class Faq extends AppCompatActivity {
    WebView webView;
    private TextView titlebar;
    private ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        titlebar=(TextView)findViewById(R.id.titlebar);
        img_back=(ImageView)findViewById(R.id.img_back);
        titlebar.setText("Faq.");
        webView = (WebView) findViewById(R.id.awebview);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://parlour.example/app/hp_services/faq.php");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // This calls finish() instead of stepping back through WebView history, so back closes the
        // screen even after several links have been followed.
        finish();
    }

    // Keeps every followed link inside this WebView
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the load was handled here, since url has just
            // been loaded into this same view.
            view.loadUrl(url);
            return true;
        }
    }

}
