/*
 * Renders a ProjectLetterInfo row in the delegate-based RecyclerView list as a collapsible card
 * with a training plan's name, advice and introduction. isForViewType claims the row,
 * onCreateViewHolder inflates item_project_letter and caches its child views in
 * ProjectLetterViewHolder, and onBindViewHolder fills them. Every bind starts the card collapsed,
 * and a click on the fold header then switches it between the short introduction and the unfold
 * section. When the row has no title or is in edit status, the card stays in the list but gets
 * zero height.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.ProjectLetterInfo;
import com.renmera.prescription.bean.resp.TrianingPlanTitle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProjectLetterDelegate extends BaseAdapterDelegate {

    public ProjectLetterDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        // Dispatch depends only on the item's runtime type, so any other DisplayableItem is left
        // for another delegate.
        return items.get(position) instanceof ProjectLetterInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProjectLetterViewHolder(inflater.inflate(R.layout.item_project_letter, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final ProjectLetterViewHolder viewHolder = (ProjectLetterViewHolder) holder;
        ProjectLetterInfo info = (ProjectLetterInfo) items.get(position);
        // The card is shown only when both conditions hold. A null title or edit status falls to
        // the else branch, which shrinks the content to zero height instead of removing the row.
        if (info.getTrianingPlanTitle() != null && !info.isEditStatus()) {
            //假如非编辑状态，则显示
            ViewGroup.LayoutParams layoutParams = viewHolder.ll_content.getLayoutParams();
            // Height is set back to WRAP_CONTENT on each bind because a recycled holder may last
            // have been bound to a hidden row with height 0.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.ll_content.setLayoutParams(layoutParams);

            final TrianingPlanTitle trianingPlanTitle = info.getTrianingPlanTitle();
            //title
            viewHolder.tv_title.setText(trianingPlanTitle.getTrainingPlanName());

            //tips
            viewHolder.tv_tips.setText(trianingPlanTitle.getAdviceForLearner());

            //content
            viewHolder.tv_content_entire.setText(trianingPlanTitle.getTrainingPlanIntroduction());
            viewHolder.tv_content_simple.setText(trianingPlanTitle.getTrainingPlanIntroduction());
            // Collapsing on every bind clears any expanded state left on a recycled holder: the
            // unfold section is gone, the short introduction is shown and the triangle is at 180
            // degrees. Both text views hold the same introduction, so only which one is visible
            // changes.
            viewHolder.ll_unfold.setVisibility(View.GONE);
            viewHolder.tv_content_simple.setVisibility(View.VISIBLE);
            viewHolder.iv_triangle.setRotation(180);

            // Each bind replaces the previous listener, so the listener captures this row's title
            // and holder. The only state it reads is the unfold section's visibility: visible
            // means collapse, and anything else means expand.
            viewHolder.rl_fold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the click to the analytics tracker before the fold state changes;
                    // the second tracker call runs after the change.
                    Tracker.onClick(view);
                    if (viewHolder.ll_unfold.getVisibility() == View.VISIBLE) {
                        viewHolder.ll_unfold.setVisibility(View.GONE);
                        viewHolder.iv_triangle.setRotation(180);
                        viewHolder.tv_content_simple.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ll_unfold.setVisibility(View.VISIBLE);
                        // The tips row is shown on expand only for non-empty advice, so null or
                        // empty advice leaves no blank tips area.
                        if(!TextUtils.isEmpty(trianingPlanTitle.getAdviceForLearner())){
                            viewHolder.rl_tips.setVisibility(View.VISIBLE);
                        }else{
                            viewHolder.rl_tips.setVisibility(View.GONE);
                        }
                        // Rotation 0 marks expanded and 180 marks collapsed, matching the reset
                        // done at bind time.
                        viewHolder.iv_triangle.setRotation(0);
                        viewHolder.tv_content_simple.setVisibility(View.GONE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            ViewGroup.LayoutParams layoutParams = viewHolder.ll_content.getLayoutParams();
            // Zero height hides the card but keeps it in the adapter's list, so the positions of
            // the other rows do not shift.
            layoutParams.height = 0;
            viewHolder.ll_content.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding needs no findViewById
     * calls.
     */
    static class ProjectLetterViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_tips;
        private TextView tv_content_simple, tv_content_entire;

        private LinearLayout ll_unfold, ll_content;
        private RelativeLayout rl_fold, rl_tips;
        private ImageView iv_triangle;


        public ProjectLetterViewHolder(View itemView) {
            super(itemView);
            tv_content_simple = (TextView) itemView.findViewById(R.id.tv_content_simple);
            tv_content_entire = (TextView) itemView.findViewById(R.id.tv_content_entire);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            rl_fold = (RelativeLayout) itemView.findViewById(R.id.rl_fold);
            ll_unfold = (LinearLayout) itemView.findViewById(R.id.ll_unfold);
            iv_triangle = (ImageView) itemView.findViewById(R.id.iv_triangle);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            rl_tips = (RelativeLayout) itemView.findViewById(R.id.rl_tips);


        }
    }
}
