package com.norrolio.arad.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolio.arad.R;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.MessageUtils;

/**
 * Base of every screen: default answers to requests and a progress overlay over the content.
 */
public class BaseActivity extends AppCompatActivity implements INetResult {

    private View mProgress;

    private TextView mProgressText;

    @Override
    public void onRequestSuccess(int requestCode) {
    }

    /**
     * Hides the progress and shows the server's message.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        MessageUtils.showShortToast(this, errorMessage);
    }

    /**
     * Hides the progress and says the network is not there.
     */
    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(this, "网络连接失败，请检查网络");
    }

    public void showProgress(boolean show) {
        showProgressWithText(show, null);
    }

    /**
     * Shows (or hides) a modal progress overlay with an optional text over the whole content.
     */
    public void showProgressWithText(boolean show, String text) {
        if (mProgress == null) {
            if (!show) {
                return;
            }
            mProgress = getLayoutInflater().inflate(R.layout.arad_progress, null);
            mProgressText = (TextView) mProgress.findViewById(R.id.arad_progress_text);
        }
        if (!show) {
            mProgress.setVisibility(View.GONE);
            return;
        }
        mProgressText.setText(text);
        mProgressText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // setContentView clears the content, so the overlay is added again when it was dropped.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (mProgress.getParent() != content) {
            if (mProgress.getParent() != null) {
                ((ViewGroup) mProgress.getParent()).removeView(mProgress);
            }
            content.addView(mProgress, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mProgress.setVisibility(View.VISIBLE);
    }
}
