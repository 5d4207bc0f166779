/*
 * Loads the "BROWSE_URL" extra into the layout's WebView. With a plain WebViewClient set, links
 * tapped in the page open inside this WebView rather than in another app.
 */
package com.news.carindia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.news.carindia.R;

/**
 * Shows the page named by the extra "BROWSE_URL" in a WebView.
 */
public class BrowserAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        WebView webView = (WebView) findViewById(R.id.wv_browser);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("BROWSE_URL"));
    }
}
