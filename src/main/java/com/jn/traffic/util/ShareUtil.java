package com.jn.traffic.util;

import android.app.Activity;
import android.content.Intent;

import com.jn.traffic.common.Constant;

/** Shares a title and a link through Android's share sheet. */
public class ShareUtil {

    private Activity mActivity;
    private String mTitle;
    private String mLink;

    public ShareUtil(Activity activity) {
        mActivity = activity;
    }

    /** A news article: its share page. */
    public void share(String id, String title, String content, String imageUrl) {
        setContent(title, Constant.SHARE_URL + id);
    }

    /** An inline ad page: its share page. */
    public void share2(String id, String title, String content, String imageUrl) {
        setContent(title, Constant.SHARE_URL2 + id);
    }

    /** A page with its own url. */
    public void share3(String url, String title, String content, String imageUrl) {
        setContent(title, url);
    }

    private void setContent(String title, String link) {
        mTitle = title;
        mLink = link;
    }

    public void postShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, mTitle + " " + mLink);
        mActivity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void onDestroy() {
        mActivity = null;
    }
}
