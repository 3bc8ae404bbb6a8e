/*
 * Specializes ZixunBaseListFragment only by returning the state string "0".
 */
package com.jn.traffic.ui.hudong;

public class ZixunToutiaoFragment extends ZixunBaseListFragment {

    @Override
    public String getState() {
        return "0";
    }
}
