/*
 * Renders the cycle-setting row for CircleSettingInfo items in a delegate-based RecyclerView
 * adapter. When the item says to show, the content area is sized to WRAP_CONTENT. Its text then
 * comes from the TrainingPlanCycleBean, and the update, history and clear clicks go to the
 * OnCircleSettingClickListener. Otherwise the content area is shrunk to zero height.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.CircleSettingInfo;
import com.renmera.prescription.bean.resp.TrainingPlanCycleBean;
import com.renmera.prescription.listener.OnCircleSettingClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CircleSettingDelegate extends BaseAdapterDelegate {

    static final String TAG = "NoTrainPlanDelegate";
    /**
     * May be null; clicks then only run the tracking calls.
     */
    private      OnCircleSettingClickListener mOnCircleSettingClickListener;

    public CircleSettingDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        // Chosen by class, so every CircleSettingInfo in the list is bound here.
        return items.get(position) instanceof CircleSettingInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CircleSettingViewHolder(inflater.inflate(R.layout.item_circle_setting, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payloads) {
        final CircleSettingInfo info = (CircleSettingInfo) items.get(position);
        final CircleSettingViewHolder viewHolder = (CircleSettingViewHolder) holder;

        // The content height is set in both branches because a recycled holder may carry the
        // height from its last bind.
        if (info.isShow()) {
            ViewGroup.LayoutParams layoutParams = viewHolder.rl_content.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            viewHolder.rl_content.setLayoutParams(layoutParams);

            // Listeners are replaced on each bind and capture this position's info, so a recycled
            // holder never reports an earlier item.
            viewHolder.tv_update.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mOnCircleSettingClickListener != null) {
                        // The bean is read from info when the click happens, and the clicked view
                        // is passed along with it.
                        mOnCircleSettingClickListener.onUpdateCircleSetting(info.getTrainingPlanCycleBean(), v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
            viewHolder.ll_history.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mOnCircleSettingClickListener != null) {
                        // Unlike update, the history and clear callbacks carry no data from the
                        // item.
                        mOnCircleSettingClickListener.onLookHistoryPlan();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
            viewHolder.ll_clear.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mOnCircleSettingClickListener != null) {
                        mOnCircleSettingClickListener.onClearTrainPlan();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });

            TrainingPlanCycleBean trainingPlanCycleBean = info.getTrainingPlanCycleBean();
            // With no cycle bean the title text is not set.
            if (trainingPlanCycleBean != null) {
                viewHolder.tv_circle_title.setText(trainingPlanCycleBean.getCyCleSetInfo());
            }

        } else {
            ViewGroup.LayoutParams layoutParams = viewHolder.rl_content.getLayoutParams();
            // A zero height hides the row while it keeps its adapter position.
            layoutParams.height = 0;
            viewHolder.rl_content.setLayoutParams(layoutParams);
        }
    }


    /**
     * Caches the row's child views once per inflated layout.
     */
    static class CircleSettingViewHolder extends RecyclerView.ViewHolder {

        private TextView       tv_update;
        private LinearLayout   ll_history;
        private LinearLayout   ll_clear;
        private TextView       tv_circle_title;
        private RelativeLayout rl_content;

        public CircleSettingViewHolder(View itemView) {
            super(itemView);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tv_update = (TextView) itemView.findViewById(R.id.tv_update);
            ll_history = (LinearLayout) itemView.findViewById(R.id.ll_history);
            ll_clear = (LinearLayout) itemView.findViewById(R.id.ll_clear);
            tv_circle_title = (TextView) itemView.findViewById(R.id.tv_circle_title);
        }
    }

    /**
     * Read only when a click happens, so it can be set after rows are bound.
     */
    public void setOnCircleSettingClickListener(OnCircleSettingClickListener onCircleSettingClickListener) {
        mOnCircleSettingClickListener = onCircleSettingClickListener;
    }
}
