/*
 * Shows a vertical list of open-code store entries and forwards taps, as positions, to a listener
 * the host sets. getInstance hands the list over both directly and through the arguments Bundle.
 * initData uses the direct reference when it is present and falls back to the Bundle after
 * re-creation. onCreateView must find the RecyclerView, then build the adapter, and only then
 * attach the click listener, because initListener calls into the adapter.
 */
package com.renmera.qrscanner_business.opencode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.adapter.OpenCodeListAdapter;
import com.renmera.qrscanner_business.opencode.base.BaseRecycleAdapter;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.qrscanner_business.opencode.util.RecycleUtils;

import java.util.ArrayList;

public class OpenCodeListFragment extends BaseFragment {
    private static final String KEY_LIST = "list";
    private RecyclerView recycleview;
    private ArrayList<OpenCodeStorelistResponseData.DataBean> list;
    private OpenCodeListAdapter adapter;
    /**
     * Package-private and not saved in the arguments, so after re-creation it is null until the
     * host sets it again. Until then, taps are dropped.
     */
    ItemClickListener itemClickListener;

    public OpenCodeListFragment() {
    }

    /**
     * Keeps the caller's list itself, not a copy, and also puts it in the arguments Bundle, where a
     * fragment re-created after rotation or a process restore finds it.
     */
    public static OpenCodeListFragment getInstance(ArrayList<OpenCodeStorelistResponseData.DataBean> value) {
        OpenCodeListFragment fragment = new OpenCodeListFragment();
        fragment.list = value;
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIST, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qrscanner_business_fragment_code_list, container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                if (itemClickListener != null) {
                    // pos is the tapped row's position, which indexes into the same list the
                    // adapter was built from.
                    itemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // The field is null after re-creation, since only the Bundle survives. If there are no
        // arguments either, the adapter receives null.
        if (list == null && getArguments() != null) {
            list = (ArrayList<OpenCodeStorelistResponseData.DataBean>) getArguments().getSerializable(KEY_LIST);
        }
        // The layout manager is set before the adapter is attached, so the RecyclerView can lay
        // out rows as soon as it has data.
        RecycleUtils.initVerticalRecyle(recycleview, getActivity());
        adapter = new OpenCodeListAdapter(list);
        recycleview.setAdapter(adapter);
    }

    private void initView(View view) {
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
