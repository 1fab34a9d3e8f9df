/*
 * Shows a training plan's letter for a ProjectHistoryLetterInfo item: with a title object the row
 * shows the plan name, advice and introduction, and without one the content collapses to zero
 * height. The introduction is put into a short view and a full view, and a fold control switches
 * between a folded state (short text shown, unfold area hidden, arrow rotated 180) and an unfolded
 * state (unfold area shown, short text hidden, arrow at 0). Each bind starts the item folded.
 * Folding is offered only when the advice text is non-empty.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.ProjectHistoryLetterInfo;
import com.renmera.prescription.bean.resp.TrianingPlanTitle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProjectHistoryLetterDelegate extends BaseAdapterDelegate {
    public ProjectHistoryLetterDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof ProjectHistoryLetterInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProjectHistoryLetterViewHolder(inflater.inflate(R.layout.item_history_project_letter, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        final ProjectHistoryLetterViewHolder holder=(ProjectHistoryLetterViewHolder) viewHolder;
        ProjectHistoryLetterInfo info = (ProjectHistoryLetterInfo) items.get(position);
        // A null title object means no letter to show; the else branch then collapses ll_content
        // to zero height.
        if(info.getTrianingPlanTitle()!=null){
            ViewGroup.LayoutParams layoutParams= holder.ll_content.getLayoutParams();
            // WRAP_CONTENT is set again here because a reused holder may have been collapsed by an
            // earlier bind.
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.ll_content.setLayoutParams(layoutParams);
            TrianingPlanTitle info2=info.getTrianingPlanTitle();
            holder.tv_title.setText(info2.getTrainingPlanName());
            holder.tv_tips.setText(info2.getAdviceForLearner());
            // The same introduction text goes into both views; the fold state decides which one
            // the user sees.
            holder.tv_content_entire.setText(info2.getTrainingPlanIntroduction());
            holder.tv_content_simple.setText(info2.getTrainingPlanIntroduction());
            // These three lines put the item in its folded state on every bind, so a reused holder
            // never keeps the unfolded state of another item.
            holder.ll_unfold.setVisibility(View.GONE);
            holder.tv_content_simple.setVisibility(View.VISIBLE);
            holder.iv_triangle.setRotation(180);
            // With no advice text the arrow is hidden, the unfold area stays GONE and the click
            // listener is removed, so a reused holder cannot keep a toggle from an earlier item.
            if(!TextUtils.isEmpty(info2.getAdviceForLearner())){
                holder.iv_triangle.setVisibility(View.VISIBLE);
                holder.rl_fold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Each tap flips the state: unfolded goes to folded (arrow 180, short text
                        // shown) and anything else goes to unfolded (arrow 0, short text hidden).
                        if(holder.ll_unfold.getVisibility()== View.VISIBLE){
                            holder.ll_unfold.setVisibility(View.GONE);
                            holder.iv_triangle.setRotation(180);
                            holder.tv_content_simple.setVisibility(View.VISIBLE);
                        }else {
                            holder.ll_unfold.setVisibility(View.VISIBLE);
                            holder.iv_triangle.setRotation(0);
                            holder.tv_content_simple.setVisibility(View.GONE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else {
                holder.iv_triangle.setVisibility(View.GONE);
                holder.ll_unfold.setVisibility(View.GONE);
                holder.rl_fold.setOnClickListener(null);
            }
        }else {
            // Only the height is changed here; text and listeners from an earlier bind stay on the
            // holder but cannot be seen.
            ViewGroup.LayoutParams layoutParams= holder.ll_content.getLayoutParams();
            layoutParams.height=0;
            holder.ll_content.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up each child view once when the holder is created; binds reuse these references.
     */
    static class ProjectHistoryLetterViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_tips;
        private TextView tv_content_simple,tv_content_entire;
        private RelativeLayout rl_fold;
        private LinearLayout ll_unfold, ll_content;
        private ImageView iv_triangle;

        public ProjectHistoryLetterViewHolder(View itemView) {
            super(itemView);
            this.tv_content_simple=(TextView) itemView.findViewById(R.id.tv_content_simple);
            this.tv_content_entire=(TextView) itemView.findViewById(R.id.tv_content_entire);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            this.rl_fold=(RelativeLayout) itemView.findViewById(R.id.rl_fold);
            this.ll_unfold=(LinearLayout) itemView.findViewById(R.id.ll_unfold);
            this.iv_triangle=(ImageView) itemView.findViewById(R.id.iv_triangle);
            this.ll_content=(LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
