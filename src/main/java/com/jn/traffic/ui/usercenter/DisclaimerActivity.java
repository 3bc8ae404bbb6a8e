/*
 * Shows the disclaimer screen from a fixed layout under a toolbar with the disclaimer title; its
 * back button finishes the activity and plays the slide-out animation.
 */
package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

/**
 * 免责声明
 */
public class DisclaimerActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No views are bound or listened to here; the screen shows whatever the layout holds.
        setContentView(R.layout.activity_disclaimer);
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(DisclaimerActivity.this);
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "免责声明";
    }
}
