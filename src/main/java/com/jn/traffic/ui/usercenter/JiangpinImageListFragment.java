/*
 * Shows the user's prizes in a ListView. The JiangpinDao request starts in onCreate, before any
 * view exists, so onCreateView binds whatever list the dao holds and onRequestSuccess rebinds once
 * the reply arrives.
 */
package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norrolio.arad.base.BaseFragment;
import com.jn.traffic.R;
import com.jn.traffic.dao.JiangpinDao;
import com.jn.traffic.ui.adapter.JiangpinImageListAdapter;

/**
 * The user's prizes as large images; obtained ones carry a mark. Loaded with JiangpinDao type
 * "0".
 */
public class JiangpinImageListFragment extends BaseFragment {

    private JiangpinDao dao;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao = new JiangpinDao(this);
        dao.request("0");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiangpin_image_list, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setEmptyView(view.findViewById(R.id.empty));
        // Bound here too, so a view created after the reply, such as on returning to the fragment,
        // shows the loaded data at once.
        listView.setAdapter(new JiangpinImageListAdapter(getActivity(), dao.getJiangpins()));
        return view;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // The null check covers a reply that arrives before onCreateView or after onDestroyView
        // has cleared the field.
        if (requestCode == 0 && listView != null) {
            listView.setAdapter(new JiangpinImageListAdapter(getActivity(), dao.getJiangpins()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
    }
}
