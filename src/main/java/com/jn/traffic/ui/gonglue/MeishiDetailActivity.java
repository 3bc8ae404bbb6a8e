/*
 * Shows the details of one place whose id comes from the "id" Intent extra. onCreate starts a
 * MeishiDetailDao request with that id. When the request completes with code 1, setDetail fills
 * the name, address and phone, makes the contact row dial that phone and loads the HTML comment
 * into the WebView. The views stay empty until that callback.
 */
package com.jn.traffic.ui.gonglue;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AndroidUtil;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.bean.MeishiDetail;
import com.jn.traffic.dao.MeishiDetailDao;

public class MeishiDetailActivity extends ToolBarActivity implements View.OnClickListener {

    private String id;

    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.rl_contact)
    RelativeLayout rl_contact;
    @InjectView(R.id.webview)
    WebView webview;

    private MeishiDetailDao mDao;
    /**
     * Set only by a code-1 success; setDetail and the dial listener both read it.
     */
    private MeishiDetail mDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meishidetail);
        ButterKnife.inject(this);

        id = getIntent().getStringExtra("id");
        mDao = new MeishiDetailDao(this);
        mDao.request(id);

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 1) {
            mDetail = mDao.getmDetail();
            setDetail();
        }
    }

    private void setDetail() {

        // The injected type view is not filled here.
        name.setText(mDetail.getName());
        address.setText("地址：" + mDetail.getAddress());
        phone.setText("电话：" + mDetail.getPhone());

        // The listener is attached only after the data arrives, so taps on the contact row before
        // then do nothing.
        rl_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.dial(MeishiDetailActivity.this, mDetail.getPhone());
            }
        });

        // 加载数据
        webview.loadDataWithBaseURL(null, mDetail.getComment(), "text/html", "utf-8", "");
    }

    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String setupToolBarTitle() {
        return "详情";
    }

    @Override
    public void onBackPressed() {
        finish();
        AnimUtil.intentSlidOut(MeishiDetailActivity.this);
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
