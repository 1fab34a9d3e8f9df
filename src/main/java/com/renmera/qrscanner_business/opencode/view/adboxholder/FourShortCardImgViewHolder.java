/*
 * Shows a four-image ad box row as an inner two-column grid whose FourImgAdapter uses the short
 * aspect ratio. The constructor builds the grid and its 10 dp spacing once per holder. bindData
 * refills list, the reference given to the adapter's constructor, and notifies the adapter.
 */
package com.renmera.qrscanner_business.opencode.view.adboxholder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.bean.AdBoxListBean;
import com.renmera.qrscanner_business.opencode.view.AdBoxBean;
import com.renmera.qrscanner_business.opencode.view.GridSpacingItemDecoration;
import com.renmera.qrscanner_business.opencode.view.subadapter.FourImgAdapter;
import com.renmera.sdk.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FourShortCardImgViewHolder extends RecyclerView.ViewHolder {

    RecyclerView rv;
    FourImgAdapter adapter;
    List<AdBoxListBean> list = new ArrayList<>();

    public FourShortCardImgViewHolder(Activity activity, View itemView) {
        super(itemView);

        rv = itemView.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        rv.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(10), false, 0));
        adapter = new FourImgAdapter(activity, list);
        rv.setAdapter(adapter);

        // Selects the short aspect ratio.
        adapter.setType(FourImgAdapter.SHORT_TYPE);

    }

    public void bindData(UrlRouter urlRouter, AdBoxBean item) {
        // Fewer than four entries returns early and leaves the previous contents. Four or more are
        // all copied, so six entries fill three grid rows.
        if (item == null || item.list == null || item.list.size() < 4) {
            return;
        }
        list.clear();
        list.addAll(item.list);
        adapter.notifyDataSetChanged();
    }
}
