package com.jn.traffic.ui.base;

import com.jn.traffic.R;

/**
 * The load-more list with the framework toolbar above it, for list pages that fill a screen of their
 * own; setToolbarVisible(false) hides it where the list sits inside another screen.
 */
public abstract class BaseLoadMoreWithToolbarFragment extends BaseLoadMoreFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_load_more_toolbar;
    }
}
