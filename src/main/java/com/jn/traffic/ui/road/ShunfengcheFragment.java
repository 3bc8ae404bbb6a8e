package com.jn.traffic.ui.road;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.bean.ShunfengcheResult;

/**
 * 顺风车 page of the road tab: the ride list and a button to publish a ride. A published ride
 * reloads the list.
 */
public class ShunfengcheFragment extends Fragment {

    private static final int REQUEST_ADD = 1;

    private ShunfengCheListFragment listFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listFragment = new ShunfengCheListFragment();
        // Added before the layout exists; commit runs once list_content is inflated.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.list_content, listFragment);
        ft.commit();
        Arad.bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shunfengche, container, false);
        view.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the activity: MainActivity turns RESULT_OK into a
                // ShunfengcheResult on the bus.
                getActivity().startActivityForResult(new Intent(getActivity(), AddShunfengcheActivity.class), REQUEST_ADD);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        return view;
    }

    /**
     * Filter from the road tab's popup: "" all, "0" 车主, "1" 乘客.
     */
    public void requestWithType(String type) {
        listFragment.requestWithType(type);
    }

    /**
     * A ride was published: reload the list with the current filter.
     */
    public void onEventMainThread(ShunfengcheResult result) {
        listFragment.refresh();
    }

    @Override
    public void onDestroy() {
        Arad.bus.unregister(this);
        super.onDestroy();
    }
}
