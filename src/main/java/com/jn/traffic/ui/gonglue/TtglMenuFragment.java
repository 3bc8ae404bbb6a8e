/*
 * Shows a menu of ten category tiles and, when one is tapped, opens MeishiActivity with a category
 * id string and a type number. onCreateView inflates the layout and binds the tiles through
 * ButterKnife. onViewCreated attaches this fragment as every tile's click listener, and
 * onDestroyView clears the bindings. onClick maps a tile's view id to its pair of extras and hands
 * them to intentActivity, which builds and starts the Intent. TuijianFragment also reads the TYPE_
 * constants and uses the four numbers after TYPE_HUNQING.
 */
package com.jn.traffic.ui.gonglue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jn.traffic.R;

public class TtglMenuFragment extends Fragment implements View.OnClickListener{

    /**
     * The type numbers are consecutive from 0, each one the previous plus 1. So TYPE_MEISHI is 0,
     * TYPE_HUNQING is 9 and TYPE_TESECANYIN is 13. Inserting a constant mid-chain shifts every
     * later value sent as the "type" extra.
     */
    public static final int TYPE_MEISHI = 0;
    public static final int TYPE_LVYOU = TYPE_MEISHI + 1;
    public static final int TYPE_SHOUJI = TYPE_LVYOU + 1;
    public static final int TYPE_SHENGHUO = TYPE_SHOUJI + 1;
    public static final int TYPE_ZHUANGXIU = TYPE_SHENGHUO + 1;
    public static final int TYPE_FANGCHAN = TYPE_ZHUANGXIU + 1;
    public static final int TYPE_JIAOYU = TYPE_FANGCHAN + 1;
    public static final int TYPE_XIUXIAN = TYPE_JIAOYU + 1;
    public static final int TYPE_QIUZHI = TYPE_XIUXIAN + 1;
    public static final int TYPE_HUNQING = TYPE_QIUZHI + 1;
    /**
     * TYPE_ZIJIAYOU through TYPE_TESECANYIN (10 to 13) have no tile in this menu; only
     * TuijianFragment sends them.
     */
    public static final int TYPE_ZIJIAYOU = TYPE_HUNQING + 1;
    public static final int TYPE_QICHEFUWU = TYPE_ZIJIAYOU + 1;
    public static final int TYPE_MIAOSHA = TYPE_QICHEFUWU + 1;
    public static final int TYPE_TESECANYIN = TYPE_MIAOSHA + 1;

    /**
     * Each tile field is filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView. The fields are package-private so the injector class can
     * assign them.
     */
    @InjectView(R.id.rl_meishi)
    RelativeLayout rl_meishi;

    @InjectView(R.id.rl_lvyou)
    RelativeLayout rl_lvyou;

    @InjectView(R.id.rl_shouji)
    RelativeLayout rl_shouji;

    @InjectView(R.id.rl_shenghuo)
    RelativeLayout rl_shenghuo;

    @InjectView(R.id.rl_zhuangxiu)
    RelativeLayout rl_zhuangxiu;

    @InjectView(R.id.rl_fangchan)
    RelativeLayout rl_fangchan;

    @InjectView(R.id.rl_jiaoyu)
    RelativeLayout rl_jiaoyu;

    @InjectView(R.id.rl_xiuxian)
    RelativeLayout rl_xiuxian;

    @InjectView(R.id.rl_qiuzhi)
    RelativeLayout rl_qiuzhi;

    @InjectView(R.id.rl_hunqing)
    RelativeLayout rl_hunqing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_ttgl_menu, container, false);

        // Binding must follow inflation and happen before onViewCreated, which dereferences every
        // tile field.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All ten tiles share this fragment as their listener, and onClick tells them apart by
        // view id.
        rl_fangchan.setOnClickListener(this);
        rl_hunqing.setOnClickListener(this);
        rl_jiaoyu.setOnClickListener(this);
        rl_lvyou.setOnClickListener(this);
        rl_meishi.setOnClickListener(this);
        rl_qiuzhi.setOnClickListener(this);
        rl_shenghuo.setOnClickListener(this);
        rl_shouji.setOnClickListener(this);
        rl_xiuxian.setOnClickListener(this);
        rl_zhuangxiu.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed layout. If the view is created again, onCreateView
        // binds fresh views.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Each case sends a fixed category id string together with its matching TYPE_ constant.
        // For example, the rl_lvyou tile opens MeishiActivity with type 1. An unmatched id reaches
        // default and starts nothing.
        switch (v.getId()) {
            case R.id.rl_meishi:
                intentActivity(getActivity(), MeishiActivity.class, "ae0dadc7addf4412836c2017f28f0c68", TYPE_MEISHI);
                break;
            case R.id.rl_lvyou:
                intentActivity(getActivity(), MeishiActivity.class, "5a01b4c65baa426891df35a6ba888f48", TYPE_LVYOU);
                break;
            case R.id.rl_shouji:
                intentActivity(getActivity(), MeishiActivity.class, "311f28d40e034481a0fcdbb98bd953f8", TYPE_SHOUJI);
                break;
            case R.id.rl_shenghuo:
                intentActivity(getActivity(), MeishiActivity.class, "5f65affefecd4c8a8926cc930c333876", TYPE_SHENGHUO);
                break;
            case R.id.rl_zhuangxiu:
                intentActivity(getActivity(), MeishiActivity.class, "376d470c08ab42d3b29159926cf35f1f", TYPE_ZHUANGXIU);
                break;
            case R.id.rl_fangchan:
                intentActivity(getActivity(), MeishiActivity.class, "d83247e6c3e14bbf9fa20ac38326b8f2", TYPE_FANGCHAN);
                break;
            case R.id.rl_jiaoyu:
                intentActivity(getActivity(), MeishiActivity.class, "d85f35521b1341099058af9ec5598325", TYPE_JIAOYU);
                break;
            case R.id.rl_xiuxian:
                intentActivity(getActivity(), MeishiActivity.class, "f63a2cbead2447bdb83d200f281530da", TYPE_XIUXIAN);
                break;
            case R.id.rl_qiuzhi:
                intentActivity(getActivity(), MeishiActivity.class, "2770b27daead4bc8b6bfd5c8f4284e81", TYPE_QIUZHI);
                break;
            case R.id.rl_hunqing:
                intentActivity(getActivity(), MeishiActivity.class, "ad025ba2519f4db4afb0998692a01bd7", TYPE_HUNQING);
                break;
            default:
                break;
        }
    }

    /**
     * The category string goes under the key "BigCategory" and the number under "type"; the
     * started activity must read those exact keys. activity must be non-null, and getActivity()
     * returns null while the fragment is detached.
     */
    public void intentActivity(Activity activity, Class<?> target, String BigCategory, int type) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("BigCategory", BigCategory);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
