/*
 * Shows a fixed footer row for items of type TemplateBottomInfo: the layout is inflated once per
 * holder and nothing is bound, so every such item looks the same.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.TemplateBottomInfo;

import java.util.List;

/**
 * No state or listeners are kept; all content comes from the inflated layout.
 */
public class TemplateBottomDelegate extends BaseAdapterDelegate {

    public TemplateBottomDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof TemplateBottomInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TemplateBottomViewHolder(inflater.inflate(R.layout.item_template_bottom, parent, false));
    }

    /**
     * Left empty on purpose, since the footer has no data-driven views.
     */
    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }

    // 默认布局
    static class TemplateBottomViewHolder extends RecyclerView.ViewHolder {
        public TemplateBottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
