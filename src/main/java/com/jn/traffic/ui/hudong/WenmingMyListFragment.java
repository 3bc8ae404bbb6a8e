/*
 * Variant of the base topic list for Constant.BBS_STATE_WENMING with delete controls turned on,
 * titled "我的", whose back button closes the hosting activity with a slide-out transition.
 */
package com.jn.traffic.ui.hudong;

import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.common.Constant;

public class WenmingMyListFragment extends HuatiWenmingBaseListFragment {
    @Override
    public String getState() {
        return Constant.BBS_STATE_WENMING;
    }

    @Override
    public boolean getDelete() {
        return true;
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
                // finish closes the whole hosting activity, not only this fragment.
                getActivity().finish();
                AnimUtil.intentSlidOut(getActivity());
            }
        });
        return true;
    }
}
