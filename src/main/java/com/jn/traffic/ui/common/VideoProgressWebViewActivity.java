package com.jn.traffic.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.common.Constant;
import com.jn.traffic.util.ShareUtil;

/**
 * Web page of one video, with the extras of ProgressWebViewActivity ("title", "url", "imageurl").
 * The player can go full screen, and the page is paused and destroyed with the screen so playback
 * stops.
 */
public class VideoProgressWebViewActivity extends ToolBarActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url, title, imageurl;
    private ShareUtil mShareUtil;

    /**
     * The player's full-screen view while shown, laid over the whole window.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_webview);
        Intent intent = getIntent();
        url = intent.getStringExtra(ProgressWebViewActivity.INTENT_URL);
        title = intent.getStringExtra(ProgressWebViewActivity.INTENT_TITLE);
        imageurl = intent.getStringExtra(ProgressWebViewActivity.INTENT_IMAGEURL);

        // Long titles are cut to 8 characters, as in ProgressWebViewActivity.
        if (!TextUtils.isEmpty(title) && getmTitle() != null) {
            getmTitle().setText(title.length() > 9 ? title.substring(0, 8) : title);
        }

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(progress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                ((FrameLayout) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        ((FrameLayout) getWindow().getDecorView()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first.
        if (customView != null) {
            hideCustomView();
            return;
        }
        finish();
        AnimUtil.intentSlidOut(this);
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
        hideCustomView();
        webView.destroy();
        if (mShareUtil != null) {
            mShareUtil.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.toolbar_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.toolbar_share);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share content is fixed on the first tap and reused by later taps.
                if (mShareUtil == null) {
                    mShareUtil = new ShareUtil(VideoProgressWebViewActivity.this);
                    mShareUtil.share3(url, title, null, Constant.IMAGE_URL + imageurl);
                }
                mShareUtil.postShare();
            }
        });
        return true;
    }
}
