/*
 * Lays out the daily-guide tab as a shell of three child fragments: a banner pager, a category
 * menu and a recommendation list, each put into its own container of fragment_tiantian. It also
 * gives the toolbar its title. The child transaction is queued in onCreate, so all three container
 * ids must be present in the layout that onCreateView inflates.
 */
package com.jn.traffic.ui.gonglue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.arad.base.ToolBarFragment;
import com.jn.traffic.R;
import com.jn.traffic.ui.adviewpager.ViewPagerTtglFragment;

/**
 * 天天攻略 tab: the ttgl banner, the category menu and the recommendations.
 */
public class TianTianGonglueFragment extends ToolBarFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added before the layout exists; commit runs once the containers are inflated.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.viewpager_content, new ViewPagerTtglFragment());
        ft.replace(R.id.menu_content, new TtglMenuFragment());
        ft.replace(R.id.tuijian_content, new TuijianFragment());
        ft.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tiantian, container, false);
    }

    @Override
    public String setupToolBarTitle() {
        return "天天攻略";
    }
}
