/*
 * Binds the half-width-height auto-scrolling pager to Constant.AD_TYPE_LYZX ads.
 */
package com.jn.traffic.ui.adviewpager;

import com.jn.traffic.common.Constant;

public class ViewPagerLyzxFragment extends ViewPagerBaseFragment {
    @Override
    public int getType() {
        return Constant.AD_TYPE_LYZX;
    }
}
