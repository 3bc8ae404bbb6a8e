/*
 * Specializes ZixunBaseListFragment only by returning the state string "1".
 */
package com.jn.traffic.ui.hudong;

public class ZixunFalvfaguiListFragment extends ZixunBaseListFragment {

    @Override
    public String getState() {
        return "1";
    }
}
