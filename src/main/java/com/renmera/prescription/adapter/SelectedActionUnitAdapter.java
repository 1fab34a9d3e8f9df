/*
 * Lists the selected actions, one row per ActionBean in the list given to the constructor, and
 * reuses row views through a view holder kept in each view's tag. Each row shows the action name,
 * adds a top spacer to the first row and a bottom spacer to the last, opens the action's detail
 * screen on tap, and reports deletes with the bean and its position to a listener if one is set.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.help.JumpU;
import com.renmera.prescription.view.CoachPrescriptionIconfontImage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectedActionUnitAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Held by reference, so changes made to the caller's list appear after notifyDataSetChanged;
     * null means no rows.
     */
    private List<ActionBean> selectedIds;

    public SelectedActionUnitAdapter(Activity activity, List<ActionBean> selectedIds) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return selectedIds == null ? 0 : selectedIds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectedActionViewHolder selectedActionViewHolder;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_selected_action, parent, false);
            selectedActionViewHolder = new SelectedActionViewHolder();
            selectedActionViewHolder.first_item_place = convertView.findViewById(R.id.first_item_place);
            selectedActionViewHolder.last_item_place = convertView.findViewById(R.id.last_item_place);
            selectedActionViewHolder.item_divider_line = convertView.findViewById(R.id.item_divider_line);
            selectedActionViewHolder.tv_action_name = convertView.findViewById(R.id.tv_action_name);
            selectedActionViewHolder.iv_delete = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(selectedActionViewHolder);
        } else {
            selectedActionViewHolder = (SelectedActionViewHolder) convertView.getTag();
        }
        final ActionBean bean = selectedIds.get(position);
        // Both spacers are set on every bind because a recycled row keeps the visibility from its
        // previous position. With one item, position 0 is also the last, but the first branch
        // wins: top spacer shown, bottom hidden. With three items, row 0 gets the top spacer, row
        // 2 the bottom one, and row 1 neither.
        if (position == 0) {
            selectedActionViewHolder.first_item_place.setVisibility(View.VISIBLE);
            selectedActionViewHolder.last_item_place.setVisibility(View.GONE);
        } else if (position == getCount() - 1) {
            selectedActionViewHolder.last_item_place.setVisibility(View.VISIBLE);
            selectedActionViewHolder.first_item_place.setVisibility(View.GONE);
        } else {
            selectedActionViewHolder.first_item_place.setVisibility(View.GONE);
            selectedActionViewHolder.last_item_place.setVisibility(View.GONE);
        }

        // Falls back to nameCn when actName is null or empty.
        if (!TextUtils.isEmpty(bean.actName)) {
            selectedActionViewHolder.tv_action_name.setText(bean.actName);
        } else {
            selectedActionViewHolder.tv_action_name.setText(bean.nameCn);
        }
        // Each bind replaces the old listener, so a recycled row reports its current bean and
        // position.
        selectedActionViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnDeleteSelectedUnitItem != null) {
                    mOnDeleteSelectedUnitItem.onDeleteSelectUnit(bean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Opens the detail screen for the bound bean's actCode.
                JumpU.openActionUnitDetailAct(activity, bean.actCode);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }
    /**
     * Checked at tap time; until a listener is set, delete taps reach only the analytics trackers.
     */
    private OnDeleteSelectedUnitItem mOnDeleteSelectedUnitItem;

    public void setOnDeleteSelectedUnitItem(OnDeleteSelectedUnitItem onDeleteSelectedUnitItem) {
        this.mOnDeleteSelectedUnitItem = onDeleteSelectedUnitItem;
    }

    static class SelectedActionViewHolder {
        View first_item_place;
        View last_item_place;
        View item_divider_line;
        TextView tv_action_name;
        CoachPrescriptionIconfontImage iv_delete;

    }


    public interface OnDeleteSelectedUnitItem {
        void onDeleteSelectUnit(ActionBean bean, int position);
    }
}
