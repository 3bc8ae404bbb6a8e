/*
 * Binds the quarter-width-height auto-scrolling pager to Constant.AD_TYPE_TTGL ads.
 */
package com.jn.traffic.ui.adviewpager;

import com.jn.traffic.common.Constant;

public class ViewPagerTtglFragment extends ViewPagerBaseFragment2 {
    @Override
    public int getType() {
        return Constant.AD_TYPE_TTGL;
    }
}
