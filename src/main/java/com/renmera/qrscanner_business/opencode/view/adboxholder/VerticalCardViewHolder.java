/*
 * Shows a one- or two-image ad box row as an inner single-column list of banners.
 * VerticalImgAdapter draws the banners, with LandingSpacesItemDecoration between them. bindData
 * copies the bean's entries into list, the reference given to the adapter, and then notifies it.
 */
package com.renmera.qrscanner_business.opencode.view.adboxholder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.bean.AdBoxListBean;
import com.renmera.qrscanner_business.opencode.view.AdBoxBean;
import com.renmera.qrscanner_business.opencode.view.LandingSpacesItemDecoration;
import com.renmera.qrscanner_business.opencode.view.subadapter.VerticalImgAdapter;

import java.util.ArrayList;
import java.util.List;

public class VerticalCardViewHolder extends RecyclerView.ViewHolder {

    RecyclerView rv;
    VerticalImgAdapter adapter;
    List<AdBoxListBean> list = new ArrayList<>();

    public VerticalCardViewHolder(Activity activity, View itemView) {
        super(itemView);

        rv = itemView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.addItemDecoration(new LandingSpacesItemDecoration());
        adapter = new VerticalImgAdapter(activity, list);
        rv.setAdapter(adapter);

    }

    public void bindData(UrlRouter urlRouter, AdBoxBean item) {
        // A null or empty entry list returns early, so the inner list keeps its previous items.
        if (item == null || item.list == null || item.list.isEmpty()) {
            return;
        }
        list.clear();
        list.addAll(item.list);
        adapter.notifyDataSetChanged();
    }
}
