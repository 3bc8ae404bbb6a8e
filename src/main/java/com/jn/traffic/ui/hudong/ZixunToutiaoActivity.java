/*
 * Static screen that shows the activity_zixuntoutiao layout under the toolbar title "新闻". Its only
 * behavior is the back button, which closes it.
 */
package com.jn.traffic.ui.hudong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class ZixunToutiaoActivity extends ToolBarActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixuntoutiao);

    }


    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        // No icon is set here; the click finishes the activity and then runs AnimUtil's slide-out
        // exit.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(ZixunToutiaoActivity.this);
            }
        });
        return true;

    }

    @Override
    public String setupToolBarTitle() {
        return "新闻";
    }
}
