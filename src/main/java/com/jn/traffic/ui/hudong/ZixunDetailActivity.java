/*
 * Shows one Zixun item. The item arrives as a serializable intent extra, ZixunDetailDao fetches
 * its full detail by id, and the reply is rendered as HTML in a WebView under a styled header with
 * the title, source and read count. The favorite toolbar button is driven by the item's isCollect
 * flag: checkFavor picks the icon and click action from it, FavorDao adds or removes the favorite,
 * and the success callbacks flip the flag, redraw the button and post a ZixunEvent on the Arad
 * bus. The other toolbar buttons share the item and go back.
 */
package com.jn.traffic.ui.hudong;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.jn.traffic.Event.ZixunEvent;
import com.jn.traffic.R;
import com.jn.traffic.bean.Zixun;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.ZixunDetailDao;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.util.ShareUtil;
import com.jn.traffic.common.Constant;

public class ZixunDetailActivity extends ToolBarActivity {

    @InjectView(R.id.progressbar)
    ProgressBar progressbar;
    @InjectView(R.id.webview)
    WebView webview;

    /**
     * Zixun实体
     */
    private Zixun mZixun;
    /**
     * Fetches the item detail; the request code 0 branch of onRequestSuccess reads its result
     * through getDetail().
     */
    private ZixunDetailDao dao;

    private String url;
    /**
     * Created on the first share click and then kept, so later clicks reuse the same share
     * content; released in onDestroy.
     */
    private ShareUtil mShareUtil;
    private String title;

    /**
     * Used by the favorite button listeners to add or remove this item's favorite.
     */
    private FavorDao favorDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun_detail);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // The caller must pass the item under the "zixun" key, because its id is read below to
        // start the request.
        mZixun = (Zixun) intent.getSerializableExtra("zixun");

        title = intent.getStringExtra("title");
        // The toolbar title view is set only when the base class provides one.
        if (getmTitle() != null) {
            getmTitle().setText(title);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar is hidden once loading reaches 100, and nothing in this screen makes it
                // visible again for later link loads.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                }
                progressbar.setProgress(newProgress);

            }
        });


        favorDao = new FavorDao(this);

        dao = new ZixunDetailDao(this);
        // Starts the detail request as the last step of onCreate, after both DAOs and the WebView
        // clients exist.
        dao.request(mZixun.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the favorite button state each time the screen comes to the front, using
        // whatever isCollect the item holds then.
        checkFavor();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Hides any progress dialog, such as the one shown while adding a favorite.
        showProgress(false);
        if (requestCode == 0) {
            // The header markup comes first, then the server's detail HTML. For example, title T,
            // source S and 12 reads give a bold 20px line T above a grey 12px line "来源:S 阅读:12",
            // followed by the body.
            String html = "<div style=\"color:#000; font-size:20px; font-weight:700;align:center;\">" +
                    dao.getDetail().getTitle() +
                    "</div><div style=\"color:#999; font-size:12px;\">来源:" + dao.getDetail().getSource() +
                    " 阅读:" + dao.getDetail().getClick() + "</div>" +
                    dao.getDetail().getDetail();
            // A null base URL with the given MIME type and encoding renders the string directly;
            // the last argument is the history URL.
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", "");

            // The server's flag replaces the one from the intent; an empty or null flag leaves the
            // button as it was last set.
            mZixun.setIsCollect(dao.getDetail().getIsCollect());
            if (!TextUtils.isEmpty(mZixun.getIsCollect())) {
                checkFavor();
            }
        }

        if (requestCode == 103) {
            // Request code 103 is handled as a completed add: mark the item collected, redraw the
            // button and notify listeners through a ZixunEvent.
            mZixun.setIsCollect("1");
            checkFavor();
            //发送收藏更新广播
            Arad.bus.post(new ZixunEvent());
            MessageUtils.showShortToast(this, "收藏成功");
        }

        if (requestCode == 104) {
            // Request code 104 mirrors 103 for removal and sets the flag back to "0".
            mZixun.setIsCollect("0");
            checkFavor();
            //发送收藏更新广播
            Arad.bus.post(new ZixunEvent());

            MessageUtils.showShortToast(this, "取消收藏");
        }
    }

    /**
     * Exactly "0" shows the not-favored icon and adds the favorite on click; any other value, null
     * included, shows the favored icon and deletes on click. Either action runs only when
     * LoginUtil.checkLoginAndIntent returns true.
     */
    private void checkFavor() {
        if ("0".equals(mZixun.getIsCollect())) {
            getmRightButton2().setImageResource(R.drawable.toolbar_nofavor);
            getmRightButton2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.checkLoginAndIntent(ZixunDetailActivity.this)) {
                        favorDao.addFavor(mZixun.getId(), mZixun.getSummary(), "1");
                    }
                }
            });
        } else {
            getmRightButton2().setImageResource(R.drawable.toolbar_favored);
            getmRightButton2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.checkLoginAndIntent(ZixunDetailActivity.this)) {
                        favorDao.delFavor(mZixun.getId());
                    }
                }
            });
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // Hides the progress indicator so a failed request does not leave it showing.
        showProgress(false);
    }

    @Override
    public boolean setupToolBarRightButton2(ImageView rightButton2) {

        // Initial favorite button, which adds the favorite and shows "正在收藏" progress; checkFavor
        // later replaces both its icon and its listener.
        rightButton2.setImageResource(R.drawable.toolbar_user_icon);
        rightButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.checkLoginAndIntent(ZixunDetailActivity.this)) {
                    favorDao.addFavor(mZixun.getId(), mZixun.getSummary(), "1");
                    showProgressWithText(true, "正在收藏");
                }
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
                // The share content is built only on the first click. Its text is the item's
                // detail HTML reduced to plain text, and its image URL is Constant._URL followed
                // by the item's image path.
                if (mShareUtil == null) {
                    mShareUtil = new ShareUtil(ZixunDetailActivity.this);
                    mShareUtil.share(mZixun.getId(), mZixun.getTitle(), Html.fromHtml(mZixun.getDetail()).toString(), Constant._URL + mZixun.getImg());
                }
                mShareUtil.postShare();
            }
        });
        return true;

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
    protected void onDestroy() {
        // Releases the share helper before the activity's own teardown; it stays null if sharing
        // was never used.
        if (mShareUtil != null) mShareUtil.onDestroy();
        super.onDestroy();
    }
}
