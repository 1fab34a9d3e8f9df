/*
 * Lists ad boxes vertically through an AdBoxAdapter. setData wires the layout manager, the row
 * spacing and the adapter, turns off nested scrolling, and then loads the rows.
 */
package com.renmera.qrscanner_business.opencode.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个单独数据及样式展示
 */
public class AdBoxView extends RecyclerView {

    AdBoxAdapter adBoxAdapter;
    List<AdBoxBean> list = new ArrayList<>();

    public AdBoxView(Context context) {
        super(context);
    }

    public AdBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Activity activity, List<AdBoxBean> allDatas) {
        // Each call builds a new adapter and layout manager. The adapter first copies whatever
        // list held from the previous call, and the setData at the end replaces that with
        // allDatas.
        adBoxAdapter = new AdBoxAdapter(activity, list);

        this.setLayoutManager(new LinearLayoutManager(activity));
        // Added once, so a later setData does not widen the gap between rows again.
        if (this.getItemDecorationCount() == 0) {
            this.addItemDecoration(new OpenDoorSpacesItemDecoration(DisplayUtil.dip2px(10)));
        }
        this.setAdapter(adBoxAdapter);
        this.setNestedScrollingEnabled(false);

        list.clear();
        list.addAll(allDatas);

        adBoxAdapter.setData(list);
    }

}
