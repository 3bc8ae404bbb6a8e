package com.jn.traffic.ui.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.jn.traffic.R;

/**
 * Web page of one video: ProgressWebViewActivity with its extras ("title", "url", "imageurl") and share,
 * with JavaScript on for the player, and the page paused and destroyed with the screen so playback stops.
 */
public class VideoProgressWebViewActivity extends ProgressWebViewActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
