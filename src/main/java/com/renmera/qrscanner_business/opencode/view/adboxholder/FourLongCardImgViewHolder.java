/*
 * Shows a four-image ad box row as an inner two-column grid whose FourImgAdapter uses the tall
 * aspect ratio. The constructor builds the grid once per holder. bindData refills list, the
 * reference given to the adapter's constructor, and then notifies the adapter so it redraws the
 * cells.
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

public class FourLongCardImgViewHolder extends RecyclerView.ViewHolder {

    RecyclerView rv;
    FourImgAdapter adapter;
    List<AdBoxListBean> list = new ArrayList<>();

    public FourLongCardImgViewHolder(Activity activity, View itemView) {
        super(itemView);

        rv = itemView.findViewById(R.id.rv);
        // Two columns, so four entries fill two rows.
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        // Spacing of 10 dp, converted to pixels, between grid cells.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(10), false, 0));
        adapter = new FourImgAdapter(activity, list);
        rv.setAdapter(adapter);
        // Nested scrolling is off here, unlike in the short-card holder.
        rv.setNestedScrollingEnabled(false);

        // Selects the tall aspect ratio.
        adapter.setType(FourImgAdapter.LONG_TYPE);
    }

    public void bindData(UrlRouter urlRouter, AdBoxBean item) {
        // A null bean or entry list returns early, and the grid keeps what it was last bound to.
        if (item == null || item.list == null) {
            return;
        }

        list.clear();
        // Every entry is copied, not only four, so each extra pair of entries adds one grid row.
        list.addAll(item.list);

        adapter.notifyDataSetChanged();
    }
}
