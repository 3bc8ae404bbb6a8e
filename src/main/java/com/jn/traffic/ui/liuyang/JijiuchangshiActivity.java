/*
 * Static screen showing the activity_jijiuchangshi layout under the title "急救常识", with a toolbar
 * back button that closes it.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class JijiuchangshiActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jijiuchangshi);

    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        // No icon is set here; the click calls finish() first and then AnimUtil's slide-out exit
        // animation.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(JijiuchangshiActivity.this);
            }
        });
        return true;

    }

    @Override
    public String setupToolBarTitle() {
        return "急救常识";
    }
}
