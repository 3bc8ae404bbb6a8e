package com.jn.traffic.ui.adviewpager;

public class ViewPagerLyzxFragment extends ViewPagerBaseFragment {
    /**
     * Ad category 3. Uses the banner of ViewPagerBaseFragment, half the width tall.
     */
    @Override
    public int getType() {
        return 3;
    }
}
