/*
 * Selects state "5" for the ZixunBaseListFragment list, which passes it to ZixunListDao.
 */
package com.jn.traffic.ui.hudong;

public class ZixunChejiaguanListFragment extends ZixunBaseListFragment {
    @Override
    public String getState() {
        return "5";
    }
}
