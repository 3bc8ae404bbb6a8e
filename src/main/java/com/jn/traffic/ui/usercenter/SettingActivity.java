/*
 * Shows a settings menu of four text entries, each opening its own screen. onCreate sets the
 * layout, binds the views and registers this activity as their shared click listener. onClick
 * compares the clicked view by identity to choose the target activity and plays AnimUtil's
 * slide-in after startActivity. The toolbar's left button closes the screen, and the title is
 * fixed.
 */
package com.jn.traffic.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class SettingActivity extends ToolBarActivity implements View.OnClickListener {

    @InjectView(R.id.aboutUsBtn)
    TextView aboutUsBtn;
    @InjectView(R.id.changePasswordBtn)
    TextView changePasswordBtn;
    @InjectView(R.id.offlinemapBtn)
    TextView offlinemapBtn;
    @InjectView(R.id.disclaimer)
    TextView disclaimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);

        changePasswordBtn.setOnClickListener(this);
        aboutUsBtn.setOnClickListener(this);
        offlinemapBtn.setOnClickListener(this);
        disclaimer.setOnClickListener(this);
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The left button only finishes the activity, without the slide-out call other screens
        // here use.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "设置";
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so only the four bound fields lead anywhere. The checks
        // are separate ifs, but a view can match at most one of them.
        if (v == changePasswordBtn) {
            Intent intent = new Intent(this,
                    ChangePasswordActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }

        if (v == aboutUsBtn) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }

        if (v == offlinemapBtn) {
            Intent intent = new Intent(this, OfflineMapActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }

        if(v==disclaimer){
            Intent intent = new Intent(this, DisclaimerActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
    }

}
