package com.jn.traffic.ui.adviewpager;

public class ViewPagerHomeFragment extends ViewPagerBaseFragment {
    /**
     * Ad category 0. Uses the banner of ViewPagerBaseFragment, half the width tall.
     */
    @Override
    public int getType() {
        return 0;
    }
}
