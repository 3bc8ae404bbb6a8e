/*
 * Shows the 违法查询 screen: a ViewPagerWfcxFragment in viewpager_content above a WebView that loads a
 * fixed query page. JavaScript is enabled and every link the page follows stays inside the same
 * WebView. The toolbar right text opens a RongIM customer-service chat, but only after a login
 * check. The left button finishes the activity with a slide-out animation.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.common.Constant;
import com.jn.traffic.ui.adviewpager.ViewPagerWfcxFragment;
import com.jn.traffic.util.LoginUtil;

import io.rong.imkit.RongIM;

public class WeiFaChaXunAutoActivity extends ToolBarActivity {
    /**
     * Fixed address loaded into the WebView in onCreate; its query parameters are sent exactly as
     * written here.
     */
    private final String url="http://m.cheshouye.com/api/weizhang/?dp=3&dc=23&t=1b8ce8";
    @InjectView(R.id.webview)
    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_fa_cha_xun);
        ButterKnife.inject(this);

        // The banner fragment and the WebView share the activity layout, so the fragment goes into
        // its own viewpager_content container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.viewpager_content, new ViewPagerWfcxFragment());
        ft.commit();
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        // Returning true after loading the URL into the same view keeps each followed link inside
        // this WebView instead of handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean setupToolBarRightText(TextView rightText) {

        rightText.setText("人工查询");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is started only when checkLoginAndIntent returns true; otherwise the
                // tap does nothing further here.
                if (LoginUtil.checkLoginAndIntent(WeiFaChaXunAutoActivity.this)) {
                    // When RongIM has no instance the chat call is skipped, so the tap has no
                    // visible effect.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startCustomerServiceChat(WeiFaChaXunAutoActivity.this, Constant.REN_GONG_CHA_XUN_TARGET_ID, "人工查询");
                    }
                }
            }
        });

        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "违法查询";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(WeiFaChaXunAutoActivity.this);
            }
        });

        return true;
    }

}
