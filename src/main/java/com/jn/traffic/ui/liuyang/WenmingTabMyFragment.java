/*
 * Switches R.id.content between WenmingMyListFragment and WenmingNoMyListFragment using a yes/no
 * radio pair, and keeps the static FatieWenmingFragment.type matched to the selection. onCreate
 * makes both children and schedules the first one. onCreateView inflates and binds the radios, and
 * onViewCreated checks radioYes once and then installs the listener that swaps children and sets
 * type. onResume derives type again from the radio state, and onDestroyView unbinds the radio
 * fields, so they can be used only while the view exists.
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
import com.jn.traffic.ui.hudong.WenmingMyListFragment;
import com.jn.traffic.ui.hudong.WenmingNoMyListFragment;

public class WenmingTabMyFragment extends ToolBarFragment {
    /**
     * Despite sharing field names with the other tab fragments, these hold the My list variants;
     * both are built once and re-added on each switch.
     */
    private WenmingMyListFragment wenmingListFragment;
    /**
     * Only the last transaction is kept; every switch opens a new one.
     */
    private FragmentTransaction ft;
    private WenmingNoMyListFragment wenmingNoListFragment;
    @InjectView(R.id.radioYes)
    RadioButton radioYes;
    @InjectView(R.id.radioNo)
    RadioButton radioNo;
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Cleared by the first initView, so radioYes is forced on only for the first view this
     * instance creates.
     */
    private boolean firstLoad=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wenmingListFragment = new WenmingMyListFragment();
        wenmingNoListFragment=new WenmingNoMyListFragment();
        // The replace is only scheduled by commit. It runs after the view with R.id.content exists.
        ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.content, wenmingListFragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // radioYes is already bound at this point because onResume follows onCreateView; type is
        // set again so the shared static reflects this screen after each resume.
        if (radioYes.isChecked()) {
            FatieWenmingFragment.type=Constant.BBS_STATE_WENMING;
        } else {
            FatieWenmingFragment.type=Constant.BBS_STATE_BUWENMING;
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
            // The listener is attached after this line, so the check triggers no swap; the yes
            // child is already scheduled from onCreate.
            radioYes.setChecked(true);
            firstLoad = false;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than these two, for example -1 when the group is cleared, match no
                // case and leave everything as it is.
                switch (checkedId) {
                    case R.id.radioYes:
                        ft = getChildFragmentManager().beginTransaction();
                        ft.replace(R.id.content, wenmingListFragment);
                        ft.commit();
                        FatieWenmingFragment.type=Constant.BBS_STATE_WENMING;
                        break;
                    case R.id.radioNo:
                        ft = getChildFragmentManager().beginTransaction();
                        ft.replace(R.id.content, wenmingNoListFragment);
                        ft.commit();
                        FatieWenmingFragment.type=Constant.BBS_STATE_BUWENMING;
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the radio fields bound in onCreateView through the injector's reset.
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
                // Finishes the host activity rather than removing only this fragment, then plays
                // the AnimUtil slide-out transition.
                getActivity().finish();
                AnimUtil.intentSlidOut(getActivity());
            }
        });
        return true;
    }
}
