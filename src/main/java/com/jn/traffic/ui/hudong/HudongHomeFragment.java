/*
 * Home screen fragment that places three child fragments (ViewPagerHomeFragment, JiemuFragment and
 * HudongFragment) into containers of its own layout, and puts a user icon in the toolbar. The icon
 * opens UsercenterActivity when LoginUtil.checkLogin returns true and LoginActivity otherwise,
 * each with its own transition.
 */
package com.jn.traffic.ui.hudong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarFragment;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.ui.adviewpager.ViewPagerHomeFragment;
import com.jn.traffic.ui.usercenter.LoginActivity;
import com.jn.traffic.ui.usercenter.UsercenterActivity;
import com.jn.traffic.util.LoginUtil;

/**
 * 首页
 */
public class HudongHomeFragment extends ToolBarFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transaction is committed in onCreate, before the view exists. The child manager
        // attaches the fragments to these container ids once onCreateView has inflated
        // fragment_hudong_home.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.viewpager_content, new ViewPagerHomeFragment());
        ft.replace(R.id.jiemu_content, new JiemuFragment());
        ft.replace(R.id.hudong_content, new HudongFragment());
        ft.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hudong_home, container, false);
    }

    @Override
    public String setupToolBarTitle() {
        return "服务在身边 出行变简单";
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.toolbar_user_icon);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LoginUtil.checkLogin()) {
                    Intent intent = new Intent(getActivity(), UsercenterActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // The login screen uses the push-up transition instead of the slide-in used
                    // for the user centre.
                    AnimUtil.intentPushUp(getActivity());
                }
            }
        });
        return true;
    }
}
