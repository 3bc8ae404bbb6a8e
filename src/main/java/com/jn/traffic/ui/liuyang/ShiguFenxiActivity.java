/*
 * Hub screen for accident handling. It hosts a ViewPagerSgclFragment in the viewpager_content
 * container and four entry buttons that open FalvfaguiActivity, KuaichukuaipeiActivity,
 * BaoxianlipeiActivity and JijiuchangshiActivity with a slide-in animation. The activity itself is
 * the click listener for all four buttons, and onClick tells them apart by identity. The toolbar
 * shows "事故处理解析", and its back button closes the screen.
 */
package com.jn.traffic.ui.liuyang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.ui.adviewpager.ViewPagerSgclFragment;

public class ShiguFenxiActivity extends ToolBarActivity implements View.OnClickListener {


    @InjectView(R.id.falvfaguiBtn)
    LinearLayout falvfaguiBtn;
    @InjectView(R.id.kuaichukuaipeiBtn)
    LinearLayout kuaichukuaipeiBtn;
    @InjectView(R.id.baoxianlipeiBtn)
    LinearLayout baoxianlipeiBtn;
    @InjectView(R.id.jijiuchangshiBtn)
    LinearLayout jijiuchangshiBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shigu_fenxi);
        // Injection must follow setContentView and come before the listener calls below, since it
        // fills the four button fields they use.
        ButterKnife.inject(this);


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace puts a fresh pager fragment into the container each time onCreate runs.
        ft.replace(R.id.viewpager_content, new ViewPagerSgclFragment());

        ft.commit();


        falvfaguiBtn.setOnClickListener(this);
        kuaichukuaipeiBtn.setOnClickListener(this);
        baoxianlipeiBtn.setOnClickListener(this);
        jijiuchangshiBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Identity checks against the injected fields; a click from any other view starts nothing.
        if (v == falvfaguiBtn) {
            Intent intent = new Intent(this, FalvfaguiActivity.class);
            // intentSlidIn runs right after each startActivity, pairing with the intentSlidOut the
            // opened screens call when they close.
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
        if (v == kuaichukuaipeiBtn) {
            Intent intent = new Intent(this, KuaichukuaipeiActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
        if (v == baoxianlipeiBtn) {
            Intent intent = new Intent(this, BaoxianlipeiActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
        if (v == jijiuchangshiBtn) {
            Intent intent = new Intent(this, JijiuchangshiActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes, then runs AnimUtil's slide-out, the same exit the four child screens
                // use.
                finish();
                AnimUtil.intentSlidOut(ShiguFenxiActivity.this);
            }
        });
        return true;

    }

    @Override
    public String setupToolBarTitle() {
        return "事故处理解析";
    }
}
