/*
 * Builds the interaction entry panel: onCreateView finds five buttons in fragment_hudong and makes
 * this fragment their one click listener, and onClick matches the clicked view by identity to pick
 * an activity to start. The topic and clue entries open the same HuatiTabActivity and differ only
 * in the board state extra. The shake entry asks for a login first.
 */
package com.jn.traffic.ui.hudong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.common.Constant;
import com.jn.traffic.util.LoginUtil;

/**
 * Entries of the interaction area on the home tab: the topic and clue boards, shake, the winners
 * list and past programmes.
 */
public class HudongFragment extends Fragment implements View.OnClickListener {

    private View huatiBtn;
    private View xiansuoBtn;
    private View yaoyiyaoBtn;
    private View zhongjiangBtn;
    private View oldJiemuBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hudong, container, false);
        huatiBtn = view.findViewById(R.id.huatiBtn);
        xiansuoBtn = view.findViewById(R.id.xiansuoBtn);
        yaoyiyaoBtn = view.findViewById(R.id.yaoyiyaoBtn);
        zhongjiangBtn = view.findViewById(R.id.zhongjiangBtn);
        oldJiemuBtn = view.findViewById(R.id.oldJiemuBtn);
        huatiBtn.setOnClickListener(this);
        xiansuoBtn.setOnClickListener(this);
        yaoyiyaoBtn.setOnClickListener(this);
        zhongjiangBtn.setOnClickListener(this);
        oldJiemuBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Null means no target: the guard at the end starts an activity, with its slide-in
        // animation, only when a branch built an intent.
        Intent intent = null;
        if (v == huatiBtn) {
            intent = new Intent(getActivity(), HuatiTabActivity.class);
            // The state extra makes HuatiTabActivity choose the topic board's four pages;
            // BBS_STATE_XIANSUO below picks the clue pages instead.
            intent.putExtra(HuatiTabActivity.INTENT_STATE, Constant.BBS_STATE_HUATI);
        } else if (v == xiansuoBtn) {
            intent = new Intent(getActivity(), HuatiTabActivity.class);
            intent.putExtra(HuatiTabActivity.INTENT_STATE, Constant.BBS_STATE_XIANSUO);
        } else if (v == yaoyiyaoBtn) {
            // The shake screen is built only when LoginUtil.checkLoginAndIntent returns true;
            // otherwise no intent is made and the click starts nothing here.
            if (LoginUtil.checkLoginAndIntent(getActivity())) {
                intent = new Intent(getActivity(), YaoyiyaoActivity.class);
            }
        } else if (v == zhongjiangBtn) {
            intent = new Intent(getActivity(), ZhongjiangActivity.class);
        } else if (v == oldJiemuBtn) {
            intent = new Intent(getActivity(), OldJiemuActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }
    }
}
