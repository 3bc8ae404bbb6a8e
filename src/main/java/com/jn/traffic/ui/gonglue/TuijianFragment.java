/*
 * Shows four recommendation tiles that open MeishiActivity with a category id string and a
 * TtglMenuFragment type number. It also starts a BigCategoryListDao request when the fragment is
 * created. The request begins in onCreate, before any view exists, and its outcome comes back
 * through the BaseFragment callbacks onRequestSuccess or onRequestFaild. View binding and click
 * handling follow the same lifecycle as TtglMenuFragment: bind in onCreateView, attach listeners
 * in onViewCreated, clear in onDestroyView.
 */
package com.jn.traffic.ui.gonglue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.BaseFragment;
import com.jn.traffic.R;
import com.jn.traffic.dao.BigCategoryListDao;

public class TuijianFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(R.id.miaosha_layout)
    LinearLayout miaosha;

    @InjectView(R.id.qichefuwu_layout)
    LinearLayout qichefuwu;

    @InjectView(R.id.zijiayou_layout)
    LinearLayout zijiayou;

    @InjectView(R.id.tesecanyin_layout)
    LinearLayout tesecanyin;

    /**
     * The requester is constructed with this fragment, which overrides the request callbacks
     * below.
     */
    private BigCategoryListDao mDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDao = new BigCategoryListDao(this);
        // The request is issued once per fragment instance and does not depend on the view, so
        // recreating only the view does not repeat it.
        mDao.request();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 1 reaches mDao.getmData(); any other code gets just the base class
        // handling.
        if(requestCode==1){
            mDao.getmData();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Failure handling is left entirely to BaseFragment.
        super.onRequestFaild(errorNo, errorMessage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tuijian, container, false);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        miaosha.setOnClickListener(this);
        qichefuwu.setOnClickListener(this);
        zijiayou.setOnClickListener(this);
        tesecanyin.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile passes its own category string with a type from 10 to 13, taken from
        // TtglMenuFragment. For example, zijiayou_layout sends TYPE_ZIJIAYOU, which is 10, and
        // tesecanyin_layout sends 13.
        switch (v.getId()){
            case R.id.miaosha_layout:
                intentActivity(getActivity(), MeishiActivity.class, "c5082a429eaa47f5aca176ac64b10734", TtglMenuFragment.TYPE_MIAOSHA);
                break;
            case R.id.qichefuwu_layout:
                intentActivity(getActivity(), MeishiActivity.class, "7520ed4378564f3f8e758ea48b72c185", TtglMenuFragment.TYPE_QICHEFUWU);
                break;
            case R.id.zijiayou_layout:
                intentActivity(getActivity(), MeishiActivity.class, "a9dc025de4364600a0950c3f51fd4d5d", TtglMenuFragment.TYPE_ZIJIAYOU);
                break;
            case R.id.tesecanyin_layout:
                intentActivity(getActivity(), MeishiActivity.class, "ea9ab3e2d3af4e4fa628b099199fae03", TtglMenuFragment.TYPE_TESECANYIN);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same extra keys as TtglMenuFragment.intentActivity, so MeishiActivity receives both
     * menus' launches in the same form.
     */
    public void intentActivity(Activity activity, Class<?> target, String BigCategory, int type) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("BigCategory", BigCategory);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
