/*
 * Hosts a ZhongjiangListFragment in the R.id.content container of the activity_choujiang layout,
 * with a toolbar title. The toolbar back button finishes the activity and plays the slide-out
 * animation.
 */
package com.jn.traffic.ui.hudong;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class ZhongjiangActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choujiang);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content, new ZhongjiangListFragment());
        // commit schedules the add instead of running it at once, so the fragment's views appear
        // after onCreate has returned.
        ft.commit();
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The listener captures the activity itself, so the slide-out call runs against the same
        // activity that finish closes.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(ZhongjiangActivity.this);
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "中奖名单";
    }
}
