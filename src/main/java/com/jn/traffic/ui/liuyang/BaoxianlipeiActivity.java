/*
 * Static screen showing the activity_baoxianlipei layout titled "保险理赔", with a toolbar back button
 * that closes it.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class BaoxianlipeiActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxianlipei);

    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        // No icon is set here; the click finishes the activity and then runs AnimUtil's slide-out
        // exit animation.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(BaoxianlipeiActivity.this);
            }
        });
        return true;

    }

    @Override
    public String setupToolBarTitle() {
        return "保险理赔";
    }
}
