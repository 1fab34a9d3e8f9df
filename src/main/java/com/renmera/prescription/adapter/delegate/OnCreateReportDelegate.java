/*
 * Shows the item used when an OnCreateReportInfo sits in the list: its content area fills the
 * parent or collapses to zero height depending on isShow. Taps on the history entry are passed to
 * an OnCircleSettingClickListener through onLookHistoryPlan.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.OnCreateReportInfo;
import com.renmera.prescription.listener.OnCircleSettingClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OnCreateReportDelegate extends BaseAdapterDelegate {
    /**
     * May stay null; the history tap then only runs the tracking calls.
     */
    private OnCircleSettingClickListener mOnCircleSettingClickListener;

    public OnCreateReportDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OnCreateReportInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new OnCreateViewHolder(inflater.inflate(R.layout.item_on_create_report, parent, false));
    }

    /**
     * The click handler reads this field when tapped, so setting it after binding still takes
     * effect.
     */
    public void setOnLookHistoryPlanClickListener(OnCircleSettingClickListener mOnCircleSettingClickListener){
        this.mOnCircleSettingClickListener=mOnCircleSettingClickListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, final int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        OnCreateReportInfo info = (OnCreateReportInfo) items.get(position);
        OnCreateViewHolder holder = (OnCreateViewHolder) viewHolder;
        // Both branches set the height because holders are reused; a holder collapsed earlier
        // needs MATCH_PARENT restored when shown again.
        if(info.isShow()){
            ViewGroup.LayoutParams layoutParams=holder.rl_content.getLayoutParams();
            layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
            holder.rl_content.setLayoutParams(layoutParams);
        }else {
            ViewGroup.LayoutParams layoutParams=holder.rl_content.getLayoutParams();
            layoutParams.height= 0;
            holder.rl_content.setLayoutParams(layoutParams);
        }
        // The click handler is attached even when the content is collapsed to zero height.
        holder.ll_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mOnCircleSettingClickListener!=null){
                    mOnCircleSettingClickListener.onLookHistoryPlan();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    static class OnCreateViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_history;
        private View rl_content;

        public OnCreateViewHolder(View itemView) {
            super(itemView);
            this.ll_history = (LinearLayout) itemView.findViewById(R.id.ll_history);
            this.rl_content=itemView.findViewById(R.id.rl_content);
        }
    }
}
