/*
 * Renders one training unit of a plan as a foldable card. The header shows the lesson number and
 * name, with the number in bold, followed by an optional coach comment and a nested list of the
 * unit's actions fed by a fresh ChildProjectAdapter on each bind. Fold state is kept per adapter
 * position in a SparseBooleanArray; click handlers update it and binds read it, so a card the user
 * opened stays open when it scrolls back into view. An item whose inner unit bean is null is
 * collapsed to zero height.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.ChildProjectAdapter;
import com.renmera.prescription.bean.delegate.LookPlanNewProjectInfo;
import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.view.drag.DragSortListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LookPlanNewProjectDelegate extends BaseAdapterDelegate {
    static final String TAG = "LookPlanNewProjectDelegate";
    /**
     * Maps adapter position to a user-expanded flag; a missing key reads as false, meaning folded
     * unless the item's fold status says otherwise.
     */
    private SparseBooleanArray map = new SparseBooleanArray();
    public LookPlanNewProjectDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof LookPlanNewProjectInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LookPlanNewProjectViewHolder(inflater.inflate(R.layout.item_big_project_new, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        LookPlanNewProjectInfo info = (LookPlanNewProjectInfo) items.get(position);
        final LookPlanNewProjectViewHolder viewHolder = (LookPlanNewProjectViewHolder) holder;
        // info.getUnitBean() is dereferenced directly, so only the inner bean may be null here.
        TrainingUnitBean unitBean = info.getUnitBean().getUnitBean();

        if (unitBean == null) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = 0;
            viewHolder.itemView.setLayoutParams(layoutParams);

        } else {

            // A recycled holder may have been collapsed to 0, so the natural height is restored
            // before filling.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.itemView.setLayoutParams(layoutParams);

            ActionNumLimitBean actionNumLimitBean = info.getActionNumLimitBean();
            //大项名称
            viewHolder.tvName.setText(setBeginNumBold(unitBean.getLessonNum() + "/" + unitBean.getLessonName()));

            // Starts folded; the check further down sets the final state.
            fold(viewHolder);


            // The comment row is shown only for non-empty text and is hidden otherwise.
            if (!TextUtils.isEmpty(unitBean.getTrainingComment())) {
                viewHolder.ll_coach_comment.setVisibility(View.VISIBLE);
                viewHolder.tv_coach_comment.setText(unitBean.getTrainingComment());
            } else {
                viewHolder.ll_coach_comment.setVisibility(View.GONE);
            }

            // Unfolds when the user expanded this position or the item's fold status is 1. For
            // example, position 3 never clicked with status 0 gives map.get(3) false and folds;
            // after a click that opened it, map.get(3) is true and the card unfolds on rebind.
            if (!map.get(position) && info.getFoldStatus() != 1) {
                fold(viewHolder);

            } else {
                unfold(viewHolder);
            }


            // A new child adapter per bind replaces whatever the recycled holder's list showed
            // before.
            ChildProjectAdapter adapter = new ChildProjectAdapter(activity, false);
            viewHolder.lv_small_item.setAdapter(adapter);
            adapter.update(unitBean.getActionBeans(), actionNumLimitBean,unitBean);


            // Listeners are rebound on every bind so the click handler captures this bind's
            // position.
            setListeners(viewHolder, info.getUnitBean(),position);
        }


    }

    //使子项序号加粗
    private CharSequence setBeginNumBold(String s) {
        // The caller always builds the string with '/', so the index is at least 0. For
        // "12/Warm-up" the index is 2, and the span [0,2) bolds "12".
        int index=s.indexOf("/");
        SpannableString spannableString = new SpannableString(s);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Folded state hides the detail area and rotates the triangle 180 degrees; unfold reverses
     * both.
     */
    private void fold(LookPlanNewProjectViewHolder viewHolder) {
        viewHolder.ll_fold_regional.setVisibility(View.GONE);
        viewHolder.iv_triangle.setRotation(180);
    }

    private void unfold(LookPlanNewProjectViewHolder viewHolder) {
        viewHolder.ll_fold_regional.setVisibility(View.VISIBLE);
        viewHolder.iv_triangle.setRotation(0);
    }


    private void setListeners(final LookPlanNewProjectViewHolder viewHolder, final TrainingUnitWrapper unitBean, final int position) {
        viewHolder.rl_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Tracker and SensorsDataAutoTrackHelper calls report the click to analytics.
                Tracker.onClick(v);
                // Current visibility decides the toggle direction, and the new state is stored so
                // later binds at this position restore it.
                if (viewHolder.ll_fold_regional.getVisibility() == View.VISIBLE) {
                    fold(viewHolder);
                    // SparseBooleanArray.append falls back to a plain put when the key is not past
                    // the largest key, so repeated clicks overwrite the entry.
                    map.append(position,false);
                } else {
                    unfold(viewHolder);
                    map.append(position,true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * rl_click is the header row that toggles folding, and ll_fold_regional is the area hidden
     * while folded.
     */
    static class LookPlanNewProjectViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private DragSortListView lv_small_item;
        private LinearLayout ll_fold_regional;
        private LinearLayout rl_click;
        private ImageView iv_triangle;
        private View ll_coach_comment;
        private TextView tv_coach_comment;

        public LookPlanNewProjectViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            lv_small_item = (DragSortListView) itemView.findViewById(R.id.lv_small_item);
            ll_fold_regional = (LinearLayout) itemView.findViewById(R.id.ll_fold_regional);
            rl_click = (LinearLayout) itemView.findViewById(R.id.rl_click);
            iv_triangle = (ImageView) itemView.findViewById(R.id.iv_triangle);

            ll_coach_comment = itemView.findViewById(R.id.ll_coach_comment);
            tv_coach_comment = (TextView) itemView.findViewById(R.id.tv_coach_comment);
        }
    }
}
