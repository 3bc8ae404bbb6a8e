/*
 * Hosts the favourites list screen: the content comes entirely from the activity_favor_list
 * layout, and this class only sets the toolbar title and makes the back button finish with a
 * slide-out animation.
 */
package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class FavorZixunListActivity  extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(FavorZixunListActivity.this);
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "收藏";
    }
}
