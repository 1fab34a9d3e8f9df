/*
 * Renders a SystemSpaceInfo row by inflating item_system_space without binding any data, so the
 * row's look comes entirely from the layout.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.SystemSpaceInfo;

import java.util.List;

public class SystemSpaceDelegate extends BaseAdapterDelegate {

    public SystemSpaceDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof SystemSpaceInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SystemSpaceViewHolder(inflater.inflate(R.layout.item_system_space, parent, false));
    }

    /**
     * There is nothing to bind: every holder shows the same layout, so a recycled one needs no
     * reset.
     */
    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }

    static class SystemSpaceViewHolder extends RecyclerView.ViewHolder {


        public SystemSpaceViewHolder(View itemView) {
            super(itemView);

        }
    }
}
