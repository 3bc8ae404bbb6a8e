/*
 * List of posts in the Constant.BBS_STATE_BUWENMING state, shown without a toolbar, that reloads
 * from the first page whenever a FatieRefreshEvent is posted on Arad.bus. Registering in onCreate
 * and unregistering in onDestroy limit the subscription to the fragment's lifetime.
 */
package com.jn.traffic.ui.hudong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.norrolio.arad.Arad;
import com.jn.traffic.Event.FatieRefreshEvent;
import com.jn.traffic.common.Constant;

public class WenmingNoListFragment extends HuatiBaseListFragmentNoToolbar {
    @Override
    public String getState() {
        return Constant.BBS_STATE_BUWENMING;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Arad.bus.register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarVisible(false);
    }

    /**
     * Handles each FatieRefreshEvent from the bus by restarting paging at the first page.
     */
    public void onEventMainThread(FatieRefreshEvent event){
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }
}
