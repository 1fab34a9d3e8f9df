/*
 * Renders each TemplateProjectInfo row of a delegate-based RecyclerView list. On bind it builds
 * the title from lesson number and name, and lets the row swipe only for one status value. It
 * shows an action button only when exactly one button bean is present. Each bind reattaches the
 * delete, content and action click listeners so they capture the item now shown. Those listeners
 * pass clicks to the one listener set through setOnTemplateProjectListener, with both trackers
 * notified around the call; when no listener is set, clicks reach only the trackers.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.TemplateProjectInfo;
import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.sink.view.slidemenu.SwipeMenuLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TemplateProjectDelegate extends BaseAdapterDelegate {
    /**
     * May be null and can be set at any time, because each click handler reads it when the click
     * happens, not when the row was bound.
     */
    private OnTemplateProjectListener mOnTemplateProjectListener;

    public TemplateProjectDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof TemplateProjectInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TemplateProjectViewHolder(inflater.inflate(R.layout.item_template_project, parent, false));
    }

    /**
     * Called on every bind, replacing the previous listeners, so a recycled holder reports the id
     * and wrapper of the item it currently shows; the id comes from the wrapper, not the inner
     * TrainingUnitBean.
     */
    private void initListener(TemplateProjectViewHolder viewHolder, final TemplateProjectInfo info) {
        viewHolder.layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnTemplateProjectListener != null) {
                    mOnTemplateProjectListener.onDeleteTemplateProject(info.getUnitBean().getBasicId(), info.getUnitBean());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.rlTemplateContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnTemplateProjectListener != null) {
                    mOnTemplateProjectListener.onEditTemplateTrainUnit(info.getUnitBean().getBasicId(), info.getUnitBean());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final TemplateProjectViewHolder templateProjectViewHolder = (TemplateProjectViewHolder) holder;
        final TemplateProjectInfo uiDataBeanPrescription = (TemplateProjectInfo) items.get(position);
        // The inner bean may be null, and then no view below is touched. A recycled holder keeps
        // its previous title, swipe state and action visibility, while its click listeners are
        // already rebound to this item.
        final TrainingUnitBean data = uiDataBeanPrescription.getUnitBean().getUnitBean();
        initListener(templateProjectViewHolder, uiDataBeanPrescription);

        if (data != null) {
            setSwipeLayout(templateProjectViewHolder, data);
            templateProjectViewHolder.tvTemplateName.setText(judge(data.getLessonNum(), data.getLessonName()));
            // A null or empty button list hides the action view here; counts above one are hidden
            // inside setActionButton.
            if (data.getButtonBeans() != null && data.getButtonBeans().size() > 0) {
                setActionButton(templateProjectViewHolder, uiDataBeanPrescription, data);
            }else {
                templateProjectViewHolder.tvLeftAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the title as "num/name" with only the number styled at 20dp in a fixed colour. For
     * lessonNum "3" and lessonName "Squat" it gives "3/Squat", with spans over index 0 to 1. An
     * empty or null number yields just the name, with no slash.
     */
    private CharSequence judge(String lessonNum, String lessonName) {
        SpannableString spannableString;
        if (!TextUtils.isEmpty(lessonNum)) {
            spannableString = new SpannableString(lessonNum + "/" + lessonName);
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(textSizeSpan, 0, lessonNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF534E63"));
            spannableString.setSpan(foregroundColorSpan, 0, lessonNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spannableString = new SpannableString(lessonName);
        }
        return spannableString;
    }

    private void setActionButton(TemplateProjectViewHolder viewHolder, final TemplateProjectInfo uiDataBeanPrescription, final TrainingUnitBean data) {
        // Only a list of exactly one button makes the action visible; two or more buttons hide it,
        // the same as none.
        if (data.getButtonBeans().size() == 1) {
            final TrainingUnitBean.ButtonBean buttonBean0 = data.getButtonBeans().get(0);
            viewHolder.tvLeftAction.setVisibility(View.VISIBLE);
            viewHolder.tvLeftAction.setText(buttonBean0.getMsg());
            // The listener captures this row's button bean and wrapper, so it is replaced on each
            // bind rather than set once per holder.
            viewHolder.tvLeftAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (mOnTemplateProjectListener != null) {
                        mOnTemplateProjectListener.onTemplateProjectAction(buttonBean0, v, uiDataBeanPrescription.getUnitBean());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.tvLeftAction.setVisibility(View.GONE);
        }
    }

    private void setSwipeLayout(TemplateProjectViewHolder viewHolder, TrainingUnitBean data) {
        // The status is an Integer, so the null check must come first to avoid unboxing null. Only
        // the value 1 enables swipe, which reveals the delete area. Both branches set the flag
        // explicitly because holders are recycled between rows.
        if (data.getTrainingUnitStatus() != null && data.getTrainingUnitStatus() == 1) {
            viewHolder.swipeLayout.setSwipeEnable(true);
        } else {
            viewHolder.swipeLayout.setSwipeEnable(false);
        }
    }

    /**
     * Looks up the row's views once per inflation so binds don't repeat findViewById.
     */
    static class TemplateProjectViewHolder extends RecyclerView.ViewHolder {
        TextView tvTemplateName;
        CustomTextView tvLeftAction;
        View layoutDelete;
        SwipeMenuLayout swipeLayout;
        View rlTemplateContent;

        public TemplateProjectViewHolder(View itemView) {
            super(itemView);
            tvTemplateName = itemView.findViewById(R.id.tv_template_name);
            tvLeftAction = itemView.findViewById(R.id.tv_left_action);
            layoutDelete = itemView.findViewById(R.id.layout_delete);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            rlTemplateContent = itemView.findViewById(R.id.rl_template_content);
        }
    }

    public void setOnTemplateProjectListener(OnTemplateProjectListener mOnTemplateProjectListener) {
        this.mOnTemplateProjectListener = mOnTemplateProjectListener;
    }

    /**
     * Receives the three row actions. The edit and delete callbacks get the wrapper's basic id
     * alongside the wrapper itself.
     */
    public interface OnTemplateProjectListener {
        void onTemplateProjectAction(TrainingUnitBean.ButtonBean buttonBean, View v, TrainingUnitWrapper bean);

        void onEditTemplateTrainUnit(String basicTrainingUnitId, TrainingUnitWrapper bean);//查看训练单元

        void onDeleteTemplateProject(String basicTrainingUnitId, TrainingUnitWrapper bean);//删除模板项目
    }
}
