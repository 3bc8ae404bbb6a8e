/*
 * Shows one of two child list fragments in R.id.content and switches between them with a yes/no
 * radio pair. Each switch also keeps the static FatieWenmingFragment.type in step with the choice.
 * onCreate builds both children once and schedules the yes list. onCreateView inflates the layout
 * and binds the radio fields, then onViewCreated checks radioYes on the first pass and installs
 * the listener that swaps children and sets type. onResume applies type again from the radio
 * state, and onDestroyView unbinds the fields, so the radio fields are non-null only between
 * onCreateView and onDestroyView.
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
import com.jn.traffic.ui.hudong.HuatiFavorNoWenmingListFragment;
import com.jn.traffic.ui.hudong.HuatiFavorWenmingListFragment;

public class WenmingTabFavorFragment extends ToolBarFragment {
    /**
     * Both children are built once per instance, and every switch adds the same objects back
     * rather than new ones.
     */
    private HuatiFavorWenmingListFragment wenmingListFragment;
    private HuatiFavorNoWenmingListFragment wenmingNoListFragment;
    /**
     * Holds only the latest transaction; each switch begins and commits a fresh one.
     */
    private FragmentTransaction ft;
    @InjectView(R.id.radioYes)
    RadioButton radioYes;
    @InjectView(R.id.radioNo)
    RadioButton radioNo;
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Cleared after the first initView, so radioYes is forced on only for this instance's first
     * view.
     */
    private boolean firstLoad=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wenmingListFragment = new HuatiFavorWenmingListFragment();
        wenmingNoListFragment=new HuatiFavorNoWenmingListFragment();
        // commit only schedules the replace, so it can name R.id.content even though that
        // container is inflated later in onCreateView.
        ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.content, wenmingListFragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView has bound radioYes, and it sets type again so the shared
        // static matches this screen each time the screen resumes.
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
            // The listener is not attached yet, so this check starts no replace; the yes list was
            // already scheduled in onCreate.
            radioYes.setChecked(true);
            firstLoad = false;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 when the group is cleared, matches no case and
                // changes nothing.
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
        // Nulls the three radio fields through the injector's reset, undoing the inject done in
        // onCreateView.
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
                // Finishes the whole host activity rather than popping this fragment, then applies
                // AnimUtil's slide-out transition.
                getActivity().finish();
                AnimUtil.intentSlidOut(getActivity());
            }
        });
        return true;
    }
}
