/*
 * A "my topics" list using the HUATI state, which lets the base enable row deletion. It has a
 * fixed title and a back button that closes the activity with a slide-out animation.
 */
package com.jn.traffic.ui.hudong;

import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.common.Constant;

public class HuatiMyListFragment extends HuatiMyBaseListFragment {
    @Override
    public String getState() {
        return Constant.BBS_STATE_HUATI;
    }

    @Override
    public String setupToolBarTitle() {
        return "我的";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished before its slide-out transition is applied.
                getActivity().finish();
                AnimUtil.intentSlidOut(getActivity());
            }
        });
        return true;
    }
}
