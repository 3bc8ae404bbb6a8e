/*
 * Binds the ten RelativeLayout fields of a TtglMenuFragment to views found by id, and clears them
 * again. inject looks up each id as a required view and casts it to RelativeLayout. reset sets
 * every one of those fields back to null, so the fragment stops holding references to its views.
 * The fragment calls ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView,
 * and ButterKnife dispatches those calls to this class in that order.
 */
package com.jn.traffic.ui.gonglue;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class TtglMenuFragment$$ViewInjector<T extends TtglMenuFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines does two things. findRequiredView fails, citing the quoted field
   * description, if the id is absent from source. castView fails, citing the same description, if
   * the view is not a RelativeLayout. The fields are assigned directly, so they must stay
   * non-private in TtglMenuFragment.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_meishi, "field 'rl_meishi'");
    target.rl_meishi = (RelativeLayout) finder.castView(view, R.id.rl_meishi, "field 'rl_meishi'");
    view = (View) finder.findRequiredView(source, R.id.rl_lvyou, "field 'rl_lvyou'");
    target.rl_lvyou = (RelativeLayout) finder.castView(view, R.id.rl_lvyou, "field 'rl_lvyou'");
    view = (View) finder.findRequiredView(source, R.id.rl_shouji, "field 'rl_shouji'");
    target.rl_shouji = (RelativeLayout) finder.castView(view, R.id.rl_shouji, "field 'rl_shouji'");
    view = (View) finder.findRequiredView(source, R.id.rl_shenghuo, "field 'rl_shenghuo'");
    target.rl_shenghuo = (RelativeLayout) finder.castView(view, R.id.rl_shenghuo, "field 'rl_shenghuo'");
    view = (View) finder.findRequiredView(source, R.id.rl_zhuangxiu, "field 'rl_zhuangxiu'");
    target.rl_zhuangxiu = (RelativeLayout) finder.castView(view, R.id.rl_zhuangxiu, "field 'rl_zhuangxiu'");
    view = (View) finder.findRequiredView(source, R.id.rl_fangchan, "field 'rl_fangchan'");
    target.rl_fangchan = (RelativeLayout) finder.castView(view, R.id.rl_fangchan, "field 'rl_fangchan'");
    view = (View) finder.findRequiredView(source, R.id.rl_jiaoyu, "field 'rl_jiaoyu'");
    target.rl_jiaoyu = (RelativeLayout) finder.castView(view, R.id.rl_jiaoyu, "field 'rl_jiaoyu'");
    view = (View) finder.findRequiredView(source, R.id.rl_xiuxian, "field 'rl_xiuxian'");
    target.rl_xiuxian = (RelativeLayout) finder.castView(view, R.id.rl_xiuxian, "field 'rl_xiuxian'");
    view = (View) finder.findRequiredView(source, R.id.rl_qiuzhi, "field 'rl_qiuzhi'");
    target.rl_qiuzhi = (RelativeLayout) finder.castView(view, R.id.rl_qiuzhi, "field 'rl_qiuzhi'");
    view = (View) finder.findRequiredView(source, R.id.rl_hunqing, "field 'rl_hunqing'");
    target.rl_hunqing = (RelativeLayout) finder.castView(view, R.id.rl_hunqing, "field 'rl_hunqing'");
  }

  /**
   * Nulls the ten fields that inject sets. A field added to inject needs a matching line here, or
   * the fragment keeps that view after its layout is destroyed.
   */
  @Override public void reset(T target) {
    target.rl_meishi = null;
    target.rl_lvyou = null;
    target.rl_shouji = null;
    target.rl_shenghuo = null;
    target.rl_zhuangxiu = null;
    target.rl_fangchan = null;
    target.rl_jiaoyu = null;
    target.rl_xiuxian = null;
    target.rl_qiuzhi = null;
    target.rl_hunqing = null;
  }
}
