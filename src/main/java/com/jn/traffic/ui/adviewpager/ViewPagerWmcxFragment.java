package com.jn.traffic.ui.adviewpager;

public class ViewPagerWmcxFragment extends ViewPagerBaseFragment {
    /**
     * Ad category 2. Uses the banner of ViewPagerBaseFragment, half the width tall.
     */
    @Override
    public int getType() {
        return 2;
    }
}
