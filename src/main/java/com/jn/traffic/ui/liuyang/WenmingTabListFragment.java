/*
 * Places either the yes list or the no list in R.id.content, chosen by a radio pair, and mirrors
 * the choice into the static FatieWenmingFragment.type. Both children are made in onCreate, and
 * the yes list is scheduled right away. onCreateView inflates the layout and binds the radios, and
 * onViewCreated checks radioYes on the first view and attaches the listener that performs each
 * later swap. onResume sets type again from whichever radio is checked, and onDestroyView unbinds
 * the radio fields, which are usable only while the view exists.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarFragment;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.common.Constant;
import com.jn.traffic.ui.hudong.FatieWenmingFragment;
import com.jn.traffic.ui.hudong.WenmingListFragment;
import com.jn.traffic.ui.hudong.WenmingNoListFragment;

/**
 * 文明出行
 */
public class WenmingTabListFragment extends ToolBarFragment {

    /**
     * Created once in onCreate and reused on every switch, so toggling back re-adds this same
     * instance.
     */
    private WenmingListFragment wenmingListFragment;
    private FragmentTransaction ft;
    private WenmingNoListFragment wenmingNoListFragment;
    @InjectView(R.id.radioYes)
    RadioButton radioYes;
    @InjectView(R.id.radioNo)
    RadioButton radioNo;
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Becomes false after the first initView, so later view recreations of this instance do not
     * force radioYes on again.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both children must exist before the listener runs, since each case only re-adds a stored
        // instance.
        wenmingListFragment = new WenmingListFragment();
        wenmingNoListFragment = new WenmingNoListFragment();
        // commit only schedules this replace. It runs once the view holding R.id.content has been
        // inflated.
        ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.content, wenmingListFragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // radioYes is bound here because onResume follows onCreateView; the branch sets type again
        // so the shared static matches this screen whenever it resumes.
        if (radioYes.isChecked()) {
            FatieWenmingFragment.type = Constant.BBS_STATE_WENMING;
        } else {
            FatieWenmingFragment.type = Constant.BBS_STATE_BUWENMING;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chuxing, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    private void initView() {
        if (firstLoad) {
            // This check happens before the listener is set, so it does not replace anything;
            // onCreate already scheduled the yes list.
            radioYes.setChecked(true);
            firstLoad = false;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the two cases, such as -1 after the group is cleared, leaves the
                // content and type unchanged.
                switch (checkedId) {
                    case R.id.radioYes:
                        ft = getChildFragmentManager().beginTransaction();
                        ft.replace(R.id.content, wenmingListFragment);
                        ft.commit();
                        FatieWenmingFragment.type = Constant.BBS_STATE_WENMING;
                        break;
                    case R.id.radioNo:
                        ft = getChildFragmentManager().beginTransaction();
                        ft.replace(R.id.content, wenmingNoListFragment);
                        ft.commit();
                        FatieWenmingFragment.type = Constant.BBS_STATE_BUWENMING;
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the bound radio fields to null, matching the inject call in onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public String setupToolBarTitle() {
        return "文明出行";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the host activity instead of popping the fragment, then runs the slide-out
                // transition from AnimUtil.
                getActivity().finish();
                AnimUtil.intentSlidOut(getActivity());
            }
        });
        return true;
    }
}
