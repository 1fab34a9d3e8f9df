/*
 * Binds each TemplateContentInfo into a stage card: a coloured header, a list of action units
 * backed by a new CoursewareActionUnitAdapter per bind, an add-action entry, and a fold toggle
 * that hides the content. The action listener is handed to each new list adapter at bind time, so
 * it should be set before the cards are bound; the add-action clicks instead read the field when
 * tapped. The read-only flag is passed to every list adapter and, after the other visibility
 * choices, hides both add entries.
 */
package com.renmera.tf.edit.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.view.CustomListView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.TemplateContentInfo;
import com.renmera.prescription.view.CoachPrescriptionIconfontImage;
import com.renmera.tf.edit.adapter.CoursewareActionUnitAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CoursewareContentDelegate extends BaseAdapterDelegate {
    private CoursewareActionUnitAdapter.OnActionUnitItemClickListener listener;
    private final boolean mIsReadOnly;

    public CoursewareContentDelegate(Activity activity, boolean isReadOnly) {
        super(activity);
        mIsReadOnly = isReadOnly;
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        // Claims only positions holding TemplateContentInfo, which is what makes the cast in
        // onBindViewHolder valid.
        return items.get(position) instanceof TemplateContentInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TemplateContentViewHolder(inflater.inflate(R.layout.item_template_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final TemplateContentInfo info = (TemplateContentInfo) items.get(position);
        TemplateContentViewHolder viewHolder = (TemplateContentViewHolder) holder;
        bind(info, viewHolder);
    }

    private void bind(final TemplateContentInfo info, final TemplateContentViewHolder viewHolder) {
        // getExtraBean supplies the stage's name and colours and is dereferenced directly, so it
        // must be non-null for every bound item.
        viewHolder.tv_stage_name.setText(info.getExtraBean().getName());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // colour strings must be well formed, for example "#RRGGBB".
        viewHolder.flag_color.setBackgroundColor(Color.parseColor(info.getExtraBean().getFlagColor()));
        viewHolder.rl_bar.setBackgroundColor(Color.parseColor(info.getExtraBean().getBackgroundColor()));

        // A stage with at least one action shows the list and the add icon. A count of 0 shows the
        // placeholder instead, which itself acts as the add button.
        if (info.getCount() > 0) {
            viewHolder.lvActions.setVisibility(View.VISIBLE);
            CoursewareActionUnitAdapter adapter = new CoursewareActionUnitAdapter(activity, info.getActions(), mIsReadOnly);
            // The listener is read now, so one set after this bind reaches this list only after
            // the card is bound again.
            adapter.setOnActionUnitItemClickListener(listener);
            viewHolder.lvActions.setAdapter(adapter);
            viewHolder.rlNoActionContent.setVisibility(View.GONE);
            viewHolder.ivAddAction.setVisibility(View.VISIBLE);
            viewHolder.ivAddAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        // The stage code is what the listener receives as currentGroupPosition.
                        listener.onAddAction(info.getCode());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.lvActions.setVisibility(View.GONE);
            viewHolder.rlNoActionContent.setVisibility(View.VISIBLE);
            viewHolder.rlNoActionContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onAddAction(info.getCode());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.ivAddAction.setVisibility(View.GONE);
        }

        // Rotation and content visibility are reset together because the toggle below reads only
        // the rotation; if they disagreed, a tap would hide content that is already hidden.
        viewHolder.ivFold.setRotation(0);
        viewHolder.rlContent.setVisibility(View.VISIBLE);
        viewHolder.llFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The fold state lives only in the icon rotation: 0 is expanded, 180 collapsed.
                // bind resets it to expanded, so a recycled holder starts unfolded.
                if (viewHolder.ivFold.getRotation() == 0) {
                    viewHolder.ivFold.setRotation(180);
                    viewHolder.rlContent.setVisibility(View.GONE);
                } else {
                    viewHolder.ivFold.setRotation(0);
                    viewHolder.rlContent.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This runs after both branches and overrides them, so a read-only stage with no actions
        // shows neither the list nor the placeholder.
        if (mIsReadOnly) {
            viewHolder.ivAddAction.setVisibility(View.GONE);
            viewHolder.rlNoActionContent.setVisibility(View.GONE);
        }
    }

    /**
     * Stored for later binds and for add taps; cards already bound keep the listener their list
     * adapter received.
     */
    public void setOnActionUnitItemClickListener(CoursewareActionUnitAdapter.OnActionUnitItemClickListener onActionUnitItemClickListener) {
        this.listener = onActionUnitItemClickListener;
    }

    /**
     * Caches the card's views once per holder so bind can reach them without repeated lookups.
     */
    static class TemplateContentViewHolder extends RecyclerView.ViewHolder {
        CustomListView lvActions;
        RelativeLayout rlNoActionContent;
        RelativeLayout rlAddActionUnit;
        RelativeLayout rlContent;
        CoachPrescriptionIconfontImage ivAddAction;
        CoachPrescriptionIconfontImage ivFold;
        LinearLayout llFold;
        TextView tv_stage_name;
        View flag_color;
        View rl_bar;

        public TemplateContentViewHolder(View itemView) {
            super(itemView);
            lvActions = (CustomListView) itemView.findViewById(R.id.lv_actions);
            rlNoActionContent = (RelativeLayout) itemView.findViewById(R.id.rl_no_action_content);
            rlAddActionUnit = (RelativeLayout) itemView.findViewById(R.id.rl_add_action_unit);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            ivAddAction = (CoachPrescriptionIconfontImage) itemView.findViewById(R.id.iv_add_action);
            ivFold = (CoachPrescriptionIconfontImage) itemView.findViewById(R.id.iv_fold);
            llFold = (LinearLayout) itemView.findViewById(R.id.ll_fold);
            tv_stage_name = (TextView) itemView.findViewById(R.id.tv_stage_name);
            flag_color = itemView.findViewById(R.id.flag_color);
            rl_bar = itemView.findViewById(R.id.rl_bar);
        }
    }
}
