package com.jn.traffic.ui.adviewpager;

public class ViewPagerSgclFragment extends ViewPagerBaseFragment {
    /**
     * Ad category 4. Uses the banner of ViewPagerBaseFragment, half the width tall.
     */
    @Override
    public int getType() {
        return 4;
    }
}
