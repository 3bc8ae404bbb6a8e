/*
 * Runs the 问问 message board. Two list fragments, all messages and the user's own, share one
 * content container, and the radio group swaps between them. Both fragments receive
 * reBackListener, which opens the reply panel after a login check. The publish button checks the
 * text, then sends it with the current address through WenWenLiuyangReBackDao. A success with
 * request code 0 clears and hides the panel and refreshes the all-messages list. Back closes an
 * open panel before it leaves the screen.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.dao.WenWenLiuyangReBackDao;
import com.jn.traffic.interf.WenWenLiuyangReBackListener;
import com.jn.traffic.util.LocationUtil;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.util.UiUtil;

public class WenWenLiuyangActivity extends ToolBarActivity implements View.OnClickListener {
    @InjectView(R.id.etRebackCotent)
    EditText etRebackCotent;
    @InjectView(R.id.reBackPublisBtn)
    Button reBackPublisBtn;
    @InjectView(R.id.rebackLayout)
    LinearLayout rebackLayout;
    @InjectView(R.id.radioYes)
    RadioButton radioYes;
    @InjectView(R.id.radioNo)
    RadioButton radioNo;
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;

    private WenWenLiuyangReBackDao reBackDao;
    private WenWenLiuyangListFragment wenWenLiuyangListFragment;
    private WenWenLiuyangMyListFragment wenWenLiuyangMyListFragment;
    /**
     * Holds the latest transaction. Each swap begins a new one because a committed
     * FragmentTransaction cannot be committed again.
     */
    FragmentTransaction ft;

    /**
     * Handed on to both list fragments, so a reply action in either list opens this activity's
     * single reply panel.
     */
    private WenWenLiuyangReBackListener reBackListener = new WenWenLiuyangReBackListener() {
        @Override
        public void onclick() {
            if (LoginUtil.checkLoginAndIntent(WenWenLiuyangActivity.this)) {
                rebackLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_wen_liuyang);
        ButterKnife.inject(this);
        // Both fragments are built once and kept, so switching tabs swaps the same two instances
        // instead of creating new ones.
        wenWenLiuyangListFragment = WenWenLiuyangListFragment.newInstance(reBackListener);
        wenWenLiuyangMyListFragment = WenWenLiuyangMyListFragment.newInstance(reBackListener);
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, wenWenLiuyangListFragment);
        ft.commit();
        // Only the radioYes and radioNo ids trigger a swap; any other checked id falls through to
        // default and changes nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioYes:
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.content, wenWenLiuyangListFragment);
                        ft.commit();
                        break;
                    case R.id.radioNo:
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.content, wenWenLiuyangMyListFragment);
                        ft.commit();
                        break;
                    default:
                        break;
                }
            }
        });
        reBackPublisBtn.setOnClickListener(this);
        // Created last; it is used only from onClick, once onCreate has finished.
        reBackDao = new WenWenLiuyangReBackDao(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Request code 0 is treated as the publish result; for any other code this override only
        // ends the progress indicator.
        if (requestCode == 0) {
            etRebackCotent.setText(null);
            rebackLayout.setVisibility(View.GONE);
            UiUtil.showLongToast(getApplicationContext(), "发布成功");
            // Only the all-messages fragment is refreshed, even when the my-messages tab is the
            // one showing.
            wenWenLiuyangListFragment.onRefresh();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // On failure the panel stays open and the typed text is kept, so the user can send it
        // again.
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        String content = etRebackCotent.getText().toString();
        if (checkInput(content)) {
            // The reply is sent with the address string from the BDLocation that LocationUtil
            // currently holds.
            reBackDao.request(content, LocationUtil.getInstance().getBdLocation().getAddrStr());
            // The progress overlay is cleared in onRequestSuccess or onRequestFaild when the
            // request returns.
            showProgressWithText(true, "正在发表留言");
        }
    }

    /**
     * Rejects null or zero-length text with a toast. Whitespace-only text passes, because isEmpty
     * checks only the length.
     */
    private boolean checkInput(String content) {
        if (TextUtils.isEmpty(content)) {
            UiUtil.showLongToast(getApplicationContext(), "回复内容不能为空");
            return false;
        }
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "问问李明";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the toolbar button and the system back key behave
                // the same way.
                onBackPressed();
            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {
        // The first press only hides an open reply panel; a press with the panel hidden finishes
        // the activity with the slide-out animation.
        if (rebackLayout.getVisibility() == View.VISIBLE) {
            rebackLayout.setVisibility(View.GONE);
        } else {
            finish();
            AnimUtil.intentSlidOut(this);
        }
    }

}
