/*
 * Shows the user's own HuatiMyBaseListFragment entries for the Constant.BBS_STATE_XIANSUO state.
 * Its toolbar back button finishes the host activity and then plays the slide-out animation.
 */
package com.jn.traffic.ui.hudong;

import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.common.Constant;

public class XiansuoMyListFragment extends HuatiMyBaseListFragment {
    @Override
    public String getState() {
        return Constant.BBS_STATE_XIANSUO;
    }

    @Override
    public String setupToolBarTitle() {
        return "我的";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The listener calls getActivity() when it is clicked, not when it is set up, so it acts
        // on whichever activity hosts the fragment at that moment.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                AnimUtil.intentSlidOut(getActivity());
            }
        });
        return true;
    }
}
