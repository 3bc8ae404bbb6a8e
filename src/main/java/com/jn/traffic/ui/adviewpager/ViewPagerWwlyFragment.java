package com.jn.traffic.ui.adviewpager;

public class ViewPagerWwlyFragment extends ViewPagerBaseFragment {
    /**
     * Ad category 1. Uses the banner of ViewPagerBaseFragment, half the width tall.
     */
    @Override
    public int getType() {
        return 1;
    }
}
