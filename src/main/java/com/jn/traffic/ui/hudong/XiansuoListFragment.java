/*
 * Shows the HuatiBaseListFragment list for the Constant.BBS_STATE_XIANSUO state and reloads it
 * whenever a FatieRefreshEvent is posted on Arad.bus. Registration happens in onCreate and is
 * undone in onDestroy, so events reach the fragment only between those two calls.
 */
package com.jn.traffic.ui.hudong;

import android.os.Bundle;

import com.norrolio.arad.Arad;
import com.jn.traffic.Event.FatieRefreshEvent;
import com.jn.traffic.common.Constant;

public class XiansuoListFragment extends HuatiBaseListFragment {
    @Override
    public String getState() {
        return Constant.BBS_STATE_XIANSUO;
    }

    @Override
    public String setupToolBarTitle() {
        return "全部";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Arad.bus.register(this);
    }

    public void onEventMainThread(FatieRefreshEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the fragment while it is being
        // torn down.
        Arad.bus.unregister(this);
        super.onDestroy();
    }
}
