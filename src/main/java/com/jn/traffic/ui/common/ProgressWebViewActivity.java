/*
 * Displays either a web page or an HTML string in a WebView with a progress bar, titled from the
 * intent. onCreate reads the extras named by the INTENT_ constants, then loads url if it is
 * non-empty and detail otherwise. The toolbar's right button shares either the url or the id, with
 * the image at Constant._URL plus imageurl.
 */
package com.jn.traffic.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.Log;
import com.jn.traffic.R;
import com.jn.traffic.util.ShareUtil;
import com.jn.traffic.common.Constant;

public class ProgressWebViewActivity extends ToolBarActivity {

	/**
	 * Extra keys, filled by PagerImageFragment when it starts this activity.
	 */
	public static final String INTENT_TITLE = "title";
	public static final String INTENT_URL = "url";
    public static final String INTENT_DETAIL = "detail";
    public static final String INTENT_ID = "id";
    public static final String INTENT_IMAGEURL = "imageurl";
	private WebView webView;
	private ProgressBar progressBar;
	private String url,title;
    private String id;
    private String detail;
    private String imageurl;


	private ShareUtil mShareUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_webview);
        Intent intent = getIntent();
		url = intent.getStringExtra(INTENT_URL);
        detail=intent.getStringExtra(INTENT_DETAIL);
        title = intent.getStringExtra(INTENT_TITLE);
        id=intent.getStringExtra(INTENT_ID);
        imageurl=intent.getStringExtra(INTENT_IMAGEURL);
		Log.d( url);

		if(!TextUtils.isEmpty(title)){
			if (getmTitle()!=null){
                // Titles over 9 characters are cut to their first 8. A 10-character title shows 8
                // characters, while a 9-character one shows whole.
                if (title.length()>9){
                    getmTitle().setText(title.substring(0,8));
                }else {
                    getmTitle().setText(title);
                }


            }
		}



		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		if (!TextUtils.isEmpty(url)) {
			// Set only for a remote url. A WebViewClient that loads the link itself and returns
			// true keeps followed links in this WebView instead of handing them to another app.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 返回true立即加载这个新的urL
					view.loadUrl(url);
					return true;
				}

			});
		}

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
 				// The bar hides at 100 but still receives the value; nothing in this class makes
 				// it visible again for later loads.
 				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				progressBar.setProgress(progress);
			}
		});
        if(TextUtils.isEmpty(url)){
            // With a null base URL, relative links inside detail have no site to resolve against.
            webView.loadDataWithBaseURL(null, detail, "text/html", "utf-8","");
        }else{
            webView.loadUrl(url);
        }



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
				// ShareUtil is created and configured once, on the first tap; later taps reuse it
				// and only call postShare. share2 gets the id when there is no url, and share3
				// gets the url otherwise.
				if (mShareUtil == null) {
					mShareUtil = new ShareUtil(ProgressWebViewActivity.this);
                    if(TextUtils.isEmpty(url)){
                        mShareUtil.share2(id, title, null,Constant._URL+imageurl);
                    }else{
                        mShareUtil.share3(url, title, null,Constant._URL+imageurl);
                    }

				}
				mShareUtil.postShare();
			}
		});
		return true;
	}

}
