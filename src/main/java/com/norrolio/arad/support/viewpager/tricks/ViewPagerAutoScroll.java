package com.norrolio.arad.support.viewpager.tricks;

/**
 * Marks a pager as auto scrolling; the pager fragments do the scrolling themselves.
 */
public class ViewPagerAutoScroll {
}
