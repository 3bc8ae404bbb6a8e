/*
 * Shows the about-us screen: after the layout is inflated and ButterKnife fills the three button
 * fields, every button click reaches the single onClick, which dials the phone number paired with
 * that button. The toolbar back button finishes the screen with a slide-out animation.
 */
package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AndroidUtil;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends ToolBarActivity implements View.OnClickListener {
    @InjectView(R.id.kefuBtn)
    Button kefuBtn;
    @InjectView(R.id.shangwuBtn1)
    Button shangwuBtn1;
    @InjectView(R.id.shangwuBtn2)
    Button shangwuBtn2;

    /**
     * onClick pairs kefuBtn, shangwuBtn1 and shangwuBtn2 with these three numbers in that order.
     */
    private String kefuPhone ="4000000000";
    private String shangwuPhone1 ="0531-00000001";
    private String shangwuPhone2 ="0531-00000002";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Injection must follow setContentView, because the views are looked up in the inflated
        // layout; setting listeners before it would hit null fields.
        ButterKnife.inject(this);

        kefuBtn.setOnClickListener(this);
        shangwuBtn1.setOnClickListener(this);
        shangwuBtn2.setOnClickListener(this);
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(AboutUsActivity.this);
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "关于我们";
    }

    @Override
    public void onClick(View v) {
        if(v == kefuBtn){
            AndroidUtil.dial(this,kefuPhone);
        }
        if(v == shangwuBtn1){
            AndroidUtil.dial(this,shangwuPhone1);
        }
        if(v == shangwuBtn2){
            AndroidUtil.dial(this,shangwuPhone2);
        }
    }
}
