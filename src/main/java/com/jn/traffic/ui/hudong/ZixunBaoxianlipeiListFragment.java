/*
 * Selects state "3" for the ZixunBaseListFragment list, which passes it to ZixunListDao.
 */
package com.jn.traffic.ui.hudong;

public class ZixunBaoxianlipeiListFragment extends ZixunBaseListFragment {
    @Override
    public String getState() {
        return "3";
    }
}
