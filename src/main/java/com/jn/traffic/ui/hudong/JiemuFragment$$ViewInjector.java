/*
 * Butter Knife injector for JiemuFragment. It finds each view by id in the given source, assigns
 * it to the matching field, and sets all of them back to null in reset. findRequiredView fails
 * with the quoted field description when an id is missing, so the layout must contain all twelve
 * ids. JiemuFragment calls inject from onCreateView and reset from onDestroyView, which ties the
 * field values to the lifetime of the view hierarchy.
 */
package com.jn.traffic.ui.hudong;

import android.view.View;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class JiemuFragment$$ViewInjector<T extends com.jn.traffic.ui.hudong.JiemuFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts to the field's declared type, here LinearLayout, and reports the same
        // description if the view has a different type.
        view = finder.findRequiredView(source, R.id.layout_video, "field 'lvVideo'");
        target.lvVideo = finder.castView(view, R.id.layout_video, "field 'lvVideo'");
        view = finder.findRequiredView(source, R.id.zixunBtn, "field 'zixunBtn'");
        target.zixunBtn = finder.castView(view, R.id.zixunBtn, "field 'zixunBtn'");
        view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
        target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
        view = finder.findRequiredView(source, R.id.title1, "field 'title1'");
        target.title1 = finder.castView(view, R.id.title1, "field 'title1'");
        view = finder.findRequiredView(source, R.id.time1, "field 'time1'");
        target.time1 = finder.castView(view, R.id.time1, "field 'time1'");
        view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
        target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
        view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
        target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
        view = finder.findRequiredView(source, R.id.time2, "field 'time2'");
        target.time2 = finder.castView(view, R.id.time2, "field 'time2'");
        view = finder.findRequiredView(source, R.id.xinwenLayout1, "field 'xinwenLayout1'");
        target.xinwenLayout1 = finder.castView(view, R.id.xinwenLayout1, "field 'xinwenLayout1'");
        view = finder.findRequiredView(source, R.id.xinwenLayout2, "field 'xinwenLayout2'");
        target.xinwenLayout2 = finder.castView(view, R.id.xinwenLayout2, "field 'xinwenLayout2'");
        view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
        // The divider fields are declared as plain View, so no cast is needed.
        target.divider1 = view;
        view = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.divider2 = view;
    }

    /**
     * Clearing the references lets the destroyed view hierarchy be collected while the fragment
     * instance stays alive.
     */
    @Override public void reset(T target) {
        target.lvVideo = null;
        target.zixunBtn = null;
        target.image1 = null;
        target.title1 = null;
        target.time1 = null;
        target.image2 = null;
        target.title2 = null;
        target.time2 = null;
        target.xinwenLayout1 = null;
        target.xinwenLayout2 = null;
        target.divider1 = null;
        target.divider2 = null;
    }
}
