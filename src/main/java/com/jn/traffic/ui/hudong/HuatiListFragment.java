/*
 * Shows the HUATI-state list from HuatiBaseListFragment under a fixed toolbar title, and refreshes
 * it whenever a FatieRefreshEvent is posted on the Arad bus.
 */
package com.jn.traffic.ui.hudong;

import android.os.Bundle;

import com.norrolio.arad.Arad;
import com.jn.traffic.Event.FatieRefreshEvent;
import com.jn.traffic.common.Constant;

public class HuatiListFragment extends HuatiBaseListFragment {

    @Override
    public String getState() {
        return Constant.BBS_STATE_HUATI;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Arad.bus.register(this);
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the register in onCreate, so no event
        // reaches a fragment being torn down.
        Arad.bus.unregister(this);
        super.onDestroy();
    }


    /**
     * Delivered only between those two calls.
     */
    public void onEventMainThread(FatieRefreshEvent event) {
        refresh();
    }

    @Override
    public String setupToolBarTitle() {
        return "全部";
    }

}
