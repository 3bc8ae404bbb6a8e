package com.norrolio.arad.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.R;

/**
 * A fragment that sets up a toolbar: the one in its own layout if it includes
 * {@code @layout/arad_toolbar}, otherwise, for a top-level fragment, the host
 * {@link ToolBarActivity}'s when that screen set up nothing of its own. The setup methods run on
 * every onResume, with the same defaults and meaning as in ToolBarActivity. Without a toolbar
 * the getters return null and no setup method runs.
 */
public class ToolBarFragment extends BaseFragment implements ISetupToolBar {

    private View mToolbar;

    private ImageView mLeftButton;
    private ImageView mRightButton;
    private ImageView mRightButton2;
    private TextView mRightText;
    private TextView mTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindToolBar(view.findViewById(R.id.arad_toolbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mToolbar == null && getParentFragment() == null && getActivity() instanceof ToolBarActivity) {
            ToolBarActivity host = (ToolBarActivity) getActivity();
            if (!host.mToolbarUsed) {
                bindToolBar(host.mToolbar);
            }
        }
        if (mToolbar != null) {
            ToolBarActivity.setupToolBar(this);
        }
    }

    private void bindToolBar(View toolbar) {
        mToolbar = toolbar;
        mLeftButton = toolbar == null ? null : (ImageView) toolbar.findViewById(R.id.arad_toolbar_left_btn);
        mRightButton = toolbar == null ? null : (ImageView) toolbar.findViewById(R.id.arad_toolbar_right_btn);
        mRightButton2 = toolbar == null ? null : (ImageView) toolbar.findViewById(R.id.arad_toolbar_right_btn2);
        mRightText = toolbar == null ? null : (TextView) toolbar.findViewById(R.id.arad_toolbar_right_text);
        mTitle = toolbar == null ? null : (TextView) toolbar.findViewById(R.id.arad_toolbar_title);
    }

    /**
     * Shows or hides the whole toolbar.
     */
    public void setToolbarVisible(boolean visible) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setupToolBarRightText(String text) {
        if (mRightText != null) {
            mRightText.setText(text);
        }
    }

    public void showToolBarRightText() {
        if (mRightText != null) {
            mRightText.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolBarRightText() {
        if (mRightText != null) {
            mRightText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        return false;
    }

    @Override
    public ImageView getmLeftButton() {
        return mLeftButton;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        return false;
    }

    @Override
    public ImageView getmRightButton() {
        return mRightButton;
    }

    @Override
    public boolean setupToolBarRightButton2(ImageView rightButton2) {
        return false;
    }

    @Override
    public ImageView getmRightButton2() {
        return mRightButton2;
    }

    @Override
    public boolean setupToolBarRightText(TextView rightText) {
        return false;
    }

    @Override
    public TextView getmRightText() {
        return mRightText;
    }

    @Override
    public TextView getmTitle() {
        return mTitle;
    }

    @Override
    public String setupToolBarTitle() {
        return null;
    }
}
