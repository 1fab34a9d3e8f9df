/*
 * Shows the add-template row for an AddTemplateInfo item. The whole row is clickable, and a tap
 * calls onAddTemplate on the OnAddTemplateListener set through setOnAddTemplateListener. The
 * item's data is never read; only its type selects this delegate.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.AddTemplateInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AddTemplateDelegate extends BaseAdapterDelegate {
    private OnAddTemplateListener mOnAddTemplateListener;

    public AddTemplateDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> data, int position) {
        return data.get(position) instanceof AddTemplateInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AddTemplateViewHolder(inflater.inflate(R.layout.item_add_template, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> data, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        AddTemplateViewHolder viewHolder = (AddTemplateViewHolder) holder;
        // The click target is the whole item view rather than a child. The listener field is read
        // at tap time, so with a null listener only the tracking calls run.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnAddTemplateListener != null) {
                    mOnAddTemplateListener.onAddTemplate();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Needs no cached views, since nothing in the row is filled in at bind time.
     */
    static class AddTemplateViewHolder extends RecyclerView.ViewHolder {

        public AddTemplateViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnAddTemplateListener(OnAddTemplateListener addTemplateListener) {
        mOnAddTemplateListener = addTemplateListener;
    }

    /**
     * A callback with no arguments: the receiver learns only that the add row was tapped.
     */
    public interface OnAddTemplateListener {
        void onAddTemplate();
    }
}
