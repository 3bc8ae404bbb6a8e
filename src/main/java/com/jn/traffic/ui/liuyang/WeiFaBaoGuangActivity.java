/*
 * Hosts the 违法曝光 screen. It inflates its layout and puts a new BaoGuangListFragment into the
 * content container. It also overrides the toolbar title and wires the left button to close the
 * screen with a slide-out animation.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class WeiFaBaoGuangActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_fa_bao_guang);

        // replace discards any fragment already in R.id.content, so after each onCreate the
        // container holds this single new list fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new BaoGuangListFragment());
        ft.commit();
    }

    @Override
    public String setupToolBarTitle() {
        return "违法曝光";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Runs right after finish() so the slide-out transition plays as the activity
                // leaves.
                AnimUtil.intentSlidOut(WeiFaBaoGuangActivity.this);
            }
        });

        return true;
    }
}
