/*
 * Toolbar screen that shows the activity_video layout. Its left toolbar button finishes the
 * activity and then plays AnimUtil's slide-out transition.
 */
package com.jn.traffic.ui.hudong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

/**
 * 视频
 */
public class VideoActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is bound in code; the screen's content comes entirely from this layout.
        setContentView(R.layout.activity_video);

    }

    @Override
    public String setupToolBarTitle() {
        return "视频";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // Back handling is done by this listener rather than by the system back button.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(VideoActivity.this);
            }
        });
        return true;
    }
}
