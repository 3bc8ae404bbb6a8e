/*
 * Binds the half-width-height auto-scrolling pager to Constant.AD_TYPE_WWLY ads.
 */
package com.jn.traffic.ui.adviewpager;

import com.jn.traffic.common.Constant;

public class ViewPagerWwlyFragment extends ViewPagerBaseFragment {
    @Override
    public int getType() {
        return Constant.AD_TYPE_WWLY;
    }
}
