/*
 * Shows the held user's profile and daily sign-in state, and routes taps to the account
 * sub-screens. onCreate injects the views, fills them from the user kept in AppHolder and creates
 * three DAOs bound to this activity. When the user is logged in, onResume asks for fresh user info
 * and the friend list, and it refreshes the sign-in button in every case. Results come back
 * through onRequestSuccess by request code: one code redraws the profile, one stores the friend
 * list in AppHolder, and one marks the user signed in and requests the info again. The toolbar's
 * right text logs out by clearing the held user and the saved credentials.
 */
package com.jn.traffic.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.dao.FriendDao;
import com.jn.traffic.dao.GetUserInfoDao;
import com.jn.traffic.dao.SignDao;
import com.jn.traffic.ui.widget.CircleImageView;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

import io.rong.imkit.RongIM;

/**
 * 个人中心页面
 */
public class UsercenterActivity extends ToolBarActivity implements View.OnClickListener {

    @InjectView(R.id.head)
    CircleImageView head;
    @InjectView(R.id.nickName)
    TextView nickName;
    @InjectView(R.id.sexImage)
    ImageView sexImage;
    @InjectView(R.id.levelImage)
    ImageView levelImage;
    @InjectView(R.id.score)
    TextView score;
    @InjectView(R.id.signInBtn)
    TextView signInBtn;

    @InjectView(R.id.userInfo)
    TextView userInfo;
    @InjectView(R.id.userFavor)
    TextView userFavor;
    @InjectView(R.id.userPrize)
    TextView userPrize;
    @InjectView(R.id.userFriend)
    TextView userFriend;
    @InjectView(R.id.userMsg)
    TextView userMsg;
    @InjectView(R.id.userSetting)
    TextView userSetting;

    /**
     * Created in onCreate only after initView has run, so initView must not use them; onResume and
     * onRequestSuccess rely on them being set.
     */
    private GetUserInfoDao dao;
    private SignDao signDao;
    private FriendDao friendDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usercenter);

        // Must run before initView, which reads the injected views.
        ButterKnife.inject(this);

        // Draws from the cached user before any request returns; a code-0 result calls initView
        // again to redraw with fresh data.
        initView();

        this.dao = new GetUserInfoDao(this);
        this.signDao = new SignDao(this);
        this.friendDao = new FriendDao(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a logged-in user triggers the network refresh, but the sign button is updated in
        // both cases from the held user.
        if (LoginUtil.checkLogin()) {
            this.dao.request();
            this.friendDao.friendList();
        }

        checkSignState();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        // Hides the progress shown by the sign-in click; it runs for every result code, not only
        // 105.
        showProgress(false);

        if (requestCode == 0) {
            initView();
        }
        if (requestCode == 1) {
            AppHolder.getInstance().setFriendsList(this.friendDao.getFriends());
        }
        if (requestCode == 105) {
            // The sign flag is set locally to "1" so that checkSignState disables the button at
            // once, without waiting for the info request sent next.
            AppHolder.getInstance().getUser().setSign("1");
            UiUtil.showLongToast(getApplicationContext(), "签到成功，积分+10");

            //更新用户信息
            this.dao.request();
            checkSignState();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);

        // A failure only hides the progress; the sign flag and button stay as they were, so the
        // user can tap again.
        showProgress(false);
    }

    private void initView() {
        // Every value comes from AppHolder's current user. The icon and level values are appended
        // to Constant._URL, and placeholder drawables are shown meanwhile.
        nickName.setText(AppHolder.getInstance().getUser().getNickname());

        Arad.imageLoader.load(Constant._URL + AppHolder.getInstance().getUser().getIcon()).placeholder(R.drawable.default_head).into(head);
        Arad.imageLoader.load(Constant._URL + AppHolder.getInstance().getUser().getLeves()).placeholder(R.drawable.default_img).into(levelImage);

        // Only the string "1" picks the man icon; any other value, null included, shows the woman
        // icon.
        if ("1".equals(AppHolder.getInstance().getUser().getSex())) {
            sexImage.setImageResource(R.drawable.man);
        } else {
            sexImage.setImageResource(R.drawable.woman);
        }
        score.setText("积分：" + String.valueOf(AppHolder.getInstance().getUser().getScore()));

        // initView runs again on every code-0 result, so these listeners are simply set again to
        // this activity.
        userInfo.setOnClickListener(this);
        userFavor.setOnClickListener(this);
        userFriend.setOnClickListener(this);
        userSetting.setOnClickListener(this);

        userPrize.setOnClickListener(this);
        userMsg.setOnClickListener(this);
    }

    /**
     * 检查签到状态
     */
    private void checkSignState() {
        // Only "0" counts as not yet signed; any other value, including the "1" set after a
        // successful sign-in, disables the button.
        if ("0".equals(AppHolder.getInstance().getUser().getSign())) {
            signInBtn.setEnabled(true);
            signInBtn.setText("点击签到");
            // A new listener is attached on each call; it sends the sign request and shows
            // progress, which onRequestSuccess or onRequestFaild hides.
            signInBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    signDao.request();
                    showProgressWithText(true, "正在签到");
                }
            });
        } else {
            signInBtn.setEnabled(false);
            signInBtn.setText("已签到");
            // Removing the listener keeps a signed button from sending another request.
            signInBtn.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares by identity and tests the view first, so
        // LoginUtil.checkLoginAndIntent runs only for the tapped row. Info, favorites, friends and
        // messages open only when it returns true; settings and prizes open without the check.
        if (v == this.userInfo && LoginUtil.checkLoginAndIntent(this)) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
        if (v == this.userFavor && LoginUtil.checkLoginAndIntent(this)) {
            Intent intent = new Intent(this, FavorZixunListActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
        if (v == this.userFriend && LoginUtil.checkLoginAndIntent(this)) {
            Intent intent = new Intent(this, FriendListActivity2.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
        if (v == this.userSetting) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
        if (v == this.userPrize) {
            Intent intent = new Intent(this, JiangpinActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
        if (v == this.userMsg && LoginUtil.checkLoginAndIntent(this)) {
            // Messages open RongIM's conversation list instead of an activity of this app, with no
            // slide animation.
            RongIM.getInstance().startConversationList(this);
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "个人中心";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(UsercenterActivity.this);
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightText(TextView rightText) {
        rightText.setText("注销");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears the held user, the saved login flag and the stored username and
                // password, then flushes the preferences before the screen closes.
                AppHolder.getInstance().setUser(null);
                Arad.preferences.putBoolean("save.islogin", false);
                Arad.preferences.putString(Constant.USERNAME, "");
                Arad.preferences.putString(Constant.PASSWORD, "");
                Arad.preferences.flush();

                finish();
                AnimUtil.intentSlidOut(UsercenterActivity.this);
            }
        });
        return true;
    }

}
