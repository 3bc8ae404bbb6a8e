/*
 * Shows one topic passed in the "huati" extra and picks one of three detail fragments from the
 * topic's kind. It also offers a reply bar, a favorite toggle and a share button. onCreate reads
 * the extras, sets bbs_reback_type and puts the matching fragment into R.id.content. Replies go
 * through HuatiRebackDao and favorites through the shared FavorDao, and both report to
 * onRequestSuccess by code. Code 0 clears and hides the reply bar and refreshes the shown
 * fragment. Codes 103 and 104 flip isCollect and redraw the favorite button.
 */
package com.jn.traffic.ui.hudong;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.jn.traffic.R;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.HuatiRebackDao;
import com.jn.traffic.interf.BBSReBackClickListener;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.util.ShareUtil;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

/**
 *
 * @描述 话题详情
 *
 */
public class HuatiDetailActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * Topic from the intent. Its isCollect value is changed in place by favorite results.
     */
    private Huati mHuati;

    private HuatiDetailFragment1 huatiDetailFragment1;
    private HuatiDetailFragment2 huatiDetailFragment2;
    private HuatiDetailFragment3 huatiDetailFragment3;
    /**
     * From the "isReback" extra, false when absent. It decides whether the reply bar starts
     * visible.
     */
    private boolean isReback;
    @InjectView(R.id.etRebackCotent)
    EditText etRebackCotent;
    @InjectView(R.id.reBackPublisBtn)
    Button reBackPublisBtn;
    @InjectView(R.id.rebackLayout)
    LinearLayout rebackLayout;

    private HuatiRebackDao rebackDao;
    private FavorDao favorDao;

    private ShareUtil mShareUtil;

    // 1是无图，2是有图，3是投票
    private int bbs_reback_type;

    /**
     * Given to all three fragments. It only shows the reply bar; a successful post (code 0) hides
     * it again.
     */
    private BBSReBackClickListener bbsReBackClickListener = new BBSReBackClickListener() {
        @Override
        public void onClick() {
            rebackLayout.setVisibility(View.VISIBLE);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati_detail);
        ButterKnife.inject(this);

        mHuati = (Huati) getIntent().getSerializableExtra("huati");
        isReback = getIntent().getBooleanExtra("isReback", false);

        // A vote of "1" wins over images. For example, vote "1" with two images gives 3, while
        // vote "0" with a null or empty image list gives 1.
        if ("1".equals(mHuati.getVote())) {
            bbs_reback_type = 3;
        } else if (mHuati.getImgList() != null && mHuati.getImgList().size() > 0) {
            bbs_reback_type = 2;
        } else {
            bbs_reback_type = 1;
        }

        if (isReback) {
            rebackLayout.setVisibility(View.VISIBLE);
        } else {
            rebackLayout.setVisibility(View.GONE);
        }

        rebackDao = new HuatiRebackDao(this);
        favorDao = new FavorDao(this);
        // All three fragments are built but only one is attached. The conditions below must match
        // the ones above, or onRequestSuccess would refresh a fragment that is not shown.
        huatiDetailFragment1 = HuatiDetailFragment1.newInstance(mHuati, bbsReBackClickListener, favorDao);
        huatiDetailFragment2 = HuatiDetailFragment2.newInstance(mHuati, bbsReBackClickListener, favorDao);
        huatiDetailFragment3 = HuatiDetailFragment3.newInstance(mHuati, bbsReBackClickListener, favorDao);

        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();

        // replace, at once: a fragment restored with the screen lacks the topic and listener that only
        // newInstance gives, so it goes before it builds its view.
        if("1".equals(mHuati.getVote())){
            ft.replace(R.id.content, huatiDetailFragment3);
        } else if (mHuati.getImgList() != null && mHuati.getImgList().size() > 0) {
            ft.replace(R.id.content, huatiDetailFragment2);
        } else {
            ft.replace(R.id.content, huatiDetailFragment1);
        }
        ft.commitNow();

        reBackPublisBtn.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the favorite button on every resume so it follows the current isCollect.
        checkFavor();
    }

    private void checkFavor(){
        // Only "0" counts as not collected. Any other value, including null, shows the favored
        // icon and the remove action.
        if("0".equals(mHuati.getIsCollect())){
            getmRightButton2().setImageResource(R.drawable.toolbar_nofavor);
            getmRightButton2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(LoginUtil.checkLoginAndIntent(HuatiDetailActivity.this)){
                        // Runs only when the login check passes. The icon changes later, when a
                        // result code updates isCollect and calls checkFavor again.
                        favorDao.addFavor(mHuati.getId(),mHuati.getDetail(),"0");
                    }
                }
            });
        }else{
            getmRightButton2().setImageResource(R.drawable.toolbar_favored);
            getmRightButton2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(LoginUtil.checkLoginAndIntent(HuatiDetailActivity.this)){
                        favorDao.delFavor(mHuati.getId());
                    }
                }
            });
        }
    }
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Code 0 empties the input and hides the bar. The switch then refreshes only the fragment
        // that bbs_reback_type marks as attached.
        if (requestCode == 0) {
            etRebackCotent.setText(null);
            rebackLayout.setVisibility(View.GONE);
            UiUtil.showLongToast(getApplicationContext(), "发表成功");

            switch (bbs_reback_type) {
                case 1:
                    huatiDetailFragment1.refresh();
                    break;
                case 2:
                    huatiDetailFragment2.refresh();
                    break;
                case 3:
                    huatiDetailFragment3.refresh();
                    break;
            }

        }
        if(requestCode == 103){
            // Code 103 marks the topic collected and code 104 uncollected. checkFavor then swaps
            // both the icon and the click action.
            mHuati.setIsCollect("1");
            checkFavor();
        }
        if(requestCode == 104){
            mHuati.setIsCollect("0");
            checkFavor();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        if (v == reBackPublisBtn) {
            String content = etRebackCotent.getText().toString();
            if (checkInput(content)) {
                // The request is sent first, and progress is shown while it runs. It is cleared in
                // either callback.
                rebackDao.request(content, "", mHuati.getId());
                showProgressWithText(true, "正在发表");
            }
        }
    }

    private boolean checkInput(String content) {

        boolean result = true;

        // TextUtils.isEmpty rejects only null or zero-length text. For example, "  " passes and is
        // sent.
        if (TextUtils.isEmpty(content)) {
            UiUtil.showLongToast(getApplicationContext(), "回复内容不能为空");
            result = false;
        }

        return result;
    }

    @Override
    public boolean setupToolBarRightButton2(ImageView rightButton2) {

        return true;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.toolbar_share);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShareUtil is created and configured on the first tap only; later taps reuse it
                // and just post. The icon path is appended to the server base (Constant._URL).
                if(mShareUtil==null) {
                    mShareUtil = new ShareUtil(HuatiDetailActivity.this);
                    mShareUtil.share(mHuati.getId(),mHuati.getDetail(),mHuati.getDetail(),Constant._URL+mHuati.getIcon());
                }
                mShareUtil.postShare();
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "详情";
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

    @Override
    protected void onDestroy() {
        // ShareUtil exists only if share was tapped, so it is released only then.
        if(mShareUtil!=null){
            mShareUtil.onDestroy();
        }
        super.onDestroy();
    }
}
