package com.norrolio.arad.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.R;

/**
 * A screen with the framework toolbar above its layout. The setup methods run once onCreate has
 * returned; a setup method returning true shows its view, false hides it. A screen that shows
 * nothing of its own lends the toolbar to its top-level {@link ToolBarFragment}s.
 */
public class ToolBarActivity extends BaseActivity implements ISetupToolBar {

    View mToolbar;

    private ImageView mLeftButton;
    private ImageView mRightButton;
    private ImageView mRightButton2;
    private TextView mRightText;
    private TextView mTitle;

    /**
     * True once this screen's own setup showed an item or set the title.
     */
    boolean mToolbarUsed;

    /**
     * Puts the layout below the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.arad_toolbar_activity, null);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.arad_content), true);
        super.setContentView(root);
        mToolbar = root.findViewById(R.id.arad_toolbar);
        mLeftButton = (ImageView) mToolbar.findViewById(R.id.arad_toolbar_left_btn);
        mRightButton = (ImageView) mToolbar.findViewById(R.id.arad_toolbar_right_btn);
        mRightButton2 = (ImageView) mToolbar.findViewById(R.id.arad_toolbar_right_btn2);
        mRightText = (TextView) mToolbar.findViewById(R.id.arad_toolbar_right_text);
        mTitle = (TextView) mToolbar.findViewById(R.id.arad_toolbar_title);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mToolbarUsed = setupToolBar(this);
    }

    /**
     * Runs the setup methods whose views exist.
     *
     * @return whether any item was shown or the title set
     */
    static boolean setupToolBar(ISetupToolBar screen) {
        boolean used = false;
        if (screen.getmLeftButton() != null) {
            used |= show(screen.getmLeftButton(), screen.setupToolBarLeftButton(screen.getmLeftButton()));
        }
        if (screen.getmRightButton() != null) {
            used |= show(screen.getmRightButton(), screen.setupToolBarRightButton(screen.getmRightButton()));
        }
        if (screen.getmRightButton2() != null) {
            used |= show(screen.getmRightButton2(), screen.setupToolBarRightButton2(screen.getmRightButton2()));
        }
        if (screen.getmRightText() != null) {
            used |= show(screen.getmRightText(), screen.setupToolBarRightText(screen.getmRightText()));
        }
        if (screen.getmTitle() != null) {
            // null leaves the title as it is
            String title = screen.setupToolBarTitle();
            if (title != null) {
                screen.getmTitle().setText(title);
                used = true;
            }
        }
        return used;
    }

    private static boolean show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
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
