/*
 * Renders one stage of a template as a list row: a title bar coloured from the item's extra bean,
 * a list of action units or an empty placeholder, and a header that folds the content. When the
 * item has actions, a new TemplateActionUnitAdapter is built for them, and the add icon asks the
 * listener to add an action for the item's code; with none, the placeholder does the same. One
 * listener set on the delegate is handed to every row and every child adapter, so the caller gets
 * item clicks and add requests for all stages.
 */
package com.renmera.prescription.adapter.delegate;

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
import com.renmera.prescription.adapter.TemplateActionUnitAdapter;
import com.renmera.prescription.bean.delegate.TemplateContentInfo;
import com.renmera.prescription.view.CoachPrescriptionIconfontImage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @class describe 模板列表行
 */
public class TemplateContentDelegate extends BaseAdapterDelegate {
    /**
     * Shared by the action adapters and the add buttons; may be null, in which case add taps do
     * nothing.
     */
    private TemplateActionUnitAdapter.OnActionUnitItemClickListener listener;

    public TemplateContentDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof TemplateContentInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TemplateContentViewHolder(inflater.inflate(R.layout.item_template_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        TemplateContentInfo info = (TemplateContentInfo) items.get(position);
        TemplateContentViewHolder viewHolder = (TemplateContentViewHolder) holder;
        // Work is split into bind so the cast and the view filling stay apart.
        bind(info, viewHolder);
    }

    private void bind(final TemplateContentInfo info, final TemplateContentViewHolder holder) {

        holder.tv_stage_name.setText(info.getExtraBean().getName());

        // Both colours are parsed from strings in the item; Color.parseColor throws
        // IllegalArgumentException on a string it cannot read, so the item must carry valid colour
        // strings.
        holder.flag_color.setBackgroundColor(Color.parseColor(info.getExtraBean().getFlagColor()));
        holder.rl_bar.setBackgroundColor(Color.parseColor(info.getExtraBean().getBackgroundColor()));
        // 添加列表数据
        if (info.getCount() > 0) {
            holder.lvActions.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each bind with the item's actions, and the delegate's
            // listener is passed in before it is attached.
            TemplateActionUnitAdapter templateActionUnitAdapter = new TemplateActionUnitAdapter(activity, info.getActions());
            templateActionUnitAdapter.setOnActionUnitItemClickListener(listener);
            holder.lvActions.setAdapter(templateActionUnitAdapter);

            holder.rlNoActionContent.setVisibility(View.GONE);
            holder.ivAddAction.setVisibility(View.VISIBLE);
            // The add icon and the empty placeholder both request an add for the same code, so the
            // user can add from either state.
            holder.ivAddAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onAddAction(info.getCode());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.lvActions.setVisibility(View.GONE);
            holder.rlNoActionContent.setVisibility(View.VISIBLE);
            holder.rlNoActionContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onAddAction(info.getCode());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.ivAddAction.setVisibility(View.GONE);
        }

        // 下拉与收缩
        holder.ivFold.setRotation(0);
        holder.rlContent.setVisibility(View.VISIBLE);
        holder.llFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The fold state is read from the icon's rotation, where 0 means expanded. Exact
                // comparison works because only 0 and 180 are ever set. The state is not stored
                // per item, so each bind resets the holder to expanded.
                if (holder.ivFold.getRotation() == 0) {
                    // 向上，收缩列表
                    holder.ivFold.setRotation(180);
                    holder.rlContent.setVisibility(View.GONE);
                } else {
                    holder.ivFold.setRotation(0);
                    holder.rlContent.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setOnActionUnitItemClickListener(TemplateActionUnitAdapter.OnActionUnitItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Holds every view of the row; rlAddActionUnit is looked up alongside the others.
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

        /**
         * Views are found once here and reused on each bind of this holder.
         */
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
