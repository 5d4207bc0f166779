/*
 * Builds the WebView in onCreate rather than in the constructor, enables JavaScript on it, and
 * lets the dialog end itself from two points: the first navigation to a callback-prefixed URL, or
 * a failed page load.
 */
package com.brabelor.newslib.social.twitter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabelor.newslib.social.SocialBundle;

/**
 * Shows Twitter's authorize page in a WebView; the load of the callback URL (carrying the
 * verifier) goes to the listener's onComplete, a load error to onError.
 */
public class TwitterDialog extends Dialog {

    String url;
    TwitterManager.TwitterDialogListener listener;
    SocialBundle socialBundle;

    public TwitterDialog(Context context, String url, TwitterManager.TwitterDialogListener listener, SocialBundle socialBundle) {
        super(context);
        this.url = url;
        this.listener = listener;
        this.socialBundle = socialBundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs without the callback prefix return false, so the WebView loads them itself.
                // A callback URL returns true, so it is never loaded, and the full URL with its
                // query goes to onComplete.
                if (!url.startsWith(socialBundle.twitter_callback_url))
                    return false;
                listener.onComplete(url);
                dismiss();
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the error's description text reaches the listener. The code and failing URL
                // are dropped.
                listener.onError(description);
                dismiss();
            }
        });
        webView.loadUrl(url);
        setContentView(webView);
    }
}
