/*
 * Builds the message-and-consultation tab: onCreate queues the lyzx banner into viewpager_content,
 * and onCreateView inflates fragment_liuyang and wires six entry buttons to this fragment. onClick
 * maps the clicked view by identity to one screen and starts it with a slide-in animation. Five
 * entries open their own activities; the civility entry reuses the board host HuatiTabActivity
 * with BBS_STATE_WENMING, which there falls to the 文明出行 pages of its last branch.
 */
package com.jn.traffic.ui.liuyang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.arad.base.ToolBarFragment;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.common.Constant;
import com.jn.traffic.ui.adviewpager.ViewPagerLyzxFragment;
import com.jn.traffic.ui.hudong.HuatiTabActivity;

/**
 * 留言 tab: the lyzx banner and one entry per liuyang screen.
 */
public class LiuyangFragment extends ToolBarFragment implements View.OnClickListener {

    private View wenwenBtn;
    private View baoguangBtn;
    private View chaxunBtn;
    private View shiguBtn;
    private View chejiaguanBtn;
    private View wenmingBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added before the layout exists; commit runs once viewpager_content is inflated.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The banner is the only child fragment; the entries are plain views of this fragment's
        // own layout.
        ft.replace(R.id.viewpager_content, new ViewPagerLyzxFragment());
        ft.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liuyang, container, false);
        wenwenBtn = view.findViewById(R.id.wenwenBtn);
        baoguangBtn = view.findViewById(R.id.baoguangBtn);
        chaxunBtn = view.findViewById(R.id.chaxunBtn);
        shiguBtn = view.findViewById(R.id.shiguBtn);
        chejiaguanBtn = view.findViewById(R.id.chejiaguanBtn);
        wenmingBtn = view.findViewById(R.id.wenmingBtn);
        // One listener serves all six buttons, so a new button needs both a field set here and a
        // branch in onClick.
        wenwenBtn.setOnClickListener(this);
        baoguangBtn.setOnClickListener(this);
        chaxunBtn.setOnClickListener(this);
        shiguBtn.setOnClickListener(this);
        chejiaguanBtn.setOnClickListener(this);
        wenmingBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stays null when the clicked view matches none of the six buttons, so the guard at the
        // end starts nothing.
        Intent intent = null;
        if (v == wenwenBtn) {
            intent = new Intent(getActivity(), WenWenLiuyangActivity.class);
        } else if (v == baoguangBtn) {
            intent = new Intent(getActivity(), WeiFaBaoGuangActivity.class);
        } else if (v == chaxunBtn) {
            intent = new Intent(getActivity(), WeiFaChaXunAutoActivity.class);
        } else if (v == shiguBtn) {
            intent = new Intent(getActivity(), ShiguFenxiActivity.class);
        } else if (v == chejiaguanBtn) {
            intent = new Intent(getActivity(), CheJiaGuanActivity.class);
        } else if (v == wenmingBtn) {
            // Same host as the interaction tab's topic and clue boards; only the state extra
            // differs.
            intent = new Intent(getActivity(), HuatiTabActivity.class);
            intent.putExtra(HuatiTabActivity.INTENT_STATE, Constant.BBS_STATE_WENMING);
        }
        if (intent != null) {
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "留言咨询";
    }
}
