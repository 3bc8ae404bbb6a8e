package com.jn.traffic.ui.adviewpager;

public class ViewPagerWfcxFragment extends ViewPagerBaseFragment {
    /**
     * Ad category 5. Uses the banner of ViewPagerBaseFragment, half the width tall.
     */
    @Override
    public int getType() {
        return 5;
    }
}
