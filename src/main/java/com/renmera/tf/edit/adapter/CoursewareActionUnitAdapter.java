/*
 * Renders each action of a training stage as a row with name, cover image, remark and a four-cell
 * info grid, and reports edit, delete and look taps to one listener. getView copies the row's
 * numbers and units into the shared static arrays data1 and data2, then builds an InfoAdapter,
 * which clones them on construction. Those writes must therefore come before the InfoAdapter is
 * created. In read-only mode the delete icon is hidden and neither the row nor the grid gets an
 * edit listener, while the look-action tap stays active.
 */
package com.renmera.tf.edit.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.ActionBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CoursewareActionUnitAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private List<ActionBean> actions;
    private OnActionUnitItemClickListener mOnActionUnitItemClickListener;
    private final boolean mIsReadOnly;

    /**
     * A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
     * reference, so later changes to it show up in getCount and getItem.
     */
    public CoursewareActionUnitAdapter(Activity activity, List<ActionBean> actions, boolean isReadOnly) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        if (actions == null) {
            this.actions = new ArrayList<>();
        } else {
            this.actions = actions;
        }
        mIsReadOnly = isReadOnly;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public ActionBean getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids shift when items are inserted or removed.
        return position;
    }


    /**
     * Shared by every instance. getView writes one row's values into data1 and data2, then
     * InfoAdapter copies them when it is created. The grid shows those copies when its cells
     * are built.
     */
    static String[] data = {"每组数量", "组数", "负重", "组间休息"};
    static String[] data1 = {"180", "2", "2", "2"};
    static String[] data2 = {"min", "组", "rm", "min"};


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ActionBean actionBean = getItem(position);
        // Each call inflates a new row and ignores convertView, so every listener and visibility
        // below is set on a fresh view.
        View view = inflater.inflate(R.layout.item_template_action_unit, parent, false);
        final View lastPlace = view.findViewById(R.id.last_place);
        TextView tvActionName = (TextView) view.findViewById(R.id.tv_action_name);
        final CustomGridView gvInfo = (CustomGridView) view.findViewById(R.id.gv_info);
        final CustomImageView ivAction = (CustomImageView) view.findViewById(R.id.iv_action);
        final TextView etRemark = (TextView) view.findViewById(R.id.et_remark);
        View ivDelete = view.findViewById(R.id.iv_delete);
        // An empty or null remark leaves the layout's own text in place.
        if (!TextUtils.isEmpty(actionBean.remark)) {
            etRemark.setText(actionBean.remark);
        }
        tvActionName.setText(actionBean.actName);
        // Without a cover image URL, the bundled default icon is loaded instead.
        if (!TextUtils.isEmpty(actionBean.videoHeadImg)) {
            ImageLoadFactory.getLoad().loadImageFadeAway(ivAction, actionBean.videoHeadImg);
        } else {
            ImageLoadFactory.getLoad().loadLocalImage(ivAction, R.mipmap.icon_train_action_default);
        }
        // These writes to the shared arrays must happen before the InfoAdapter below is built,
        // because it clones data1 and data2 at that moment. A later row overwrites the arrays, but
        // earlier grids keep their copies.
        data1[0] = actionBean.actNum;
        data1[1] = actionBean.actGroupNum;
        data1[2] = actionBean.bearLoad;
        data1[3] = actionBean.groupRestTime;
        //动作单位(0秒 1次 2分钟)
        if (TextUtils.equals(actionBean.actNumUnit, "0")) {
            data2[0] = "s";
        } else if (TextUtils.equals(actionBean.actNumUnit, "1")) {
            data2[0] = "次";
        } else if (TextUtils.equals(actionBean.actNumUnit, "2")) {
            data2[0] = "min";
        } else {
            // Reached when actNumUnit is null or any code other than 0, 1 and 2, since
            // TextUtils.equals tolerates null; the count then shows no unit.
            data2[0] = "";
        }
        // The group-count and rest-time units are fixed and do not depend on the bean.
        data2[1] = "组";
        // Only the code "1" selects the RM percentage unit; any other value, null included, shows
        // kg.
        if (TextUtils.equals(actionBean.bearLoadUnit, "1")) {
            data2[2] = "RM(%)";
        } else {
            data2[2] = "kg";
        }
        data2[3] = "s";
        gvInfo.setAdapter(new InfoAdapter(activity));
        if (!mIsReadOnly) {
            ivDelete.setVisibility(View.VISIBLE);
            // The delete tap looks the item up again from the backing list at click time, whereas
            // the look tap below passes the bean captured when the row was built.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (mOnActionUnitItemClickListener != null) {
                        mOnActionUnitItemClickListener.onDeleteAction(getItem(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            ivDelete.setVisibility(View.GONE);
        }

        view.findViewById(R.id.rl_look_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnActionUnitItemClickListener != null) {
                    mOnActionUnitItemClickListener.onLookAction(actionBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 只读模式下不能编辑
        if (!mIsReadOnly) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (mOnActionUnitItemClickListener != null) {
                        mOnActionUnitItemClickListener.onEditAction(getItem(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tapping any of the four info cells also opens editing for the whole row;
            // infoPosition is not used to pick a field.
            gvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int infoPosition, long id) {
                    Tracker.onItemClick(parent, view, infoPosition, id);
                    if (mOnActionUnitItemClickListener != null) {
                        mOnActionUnitItemClickListener.onEditAction(getItem(position));
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, infoPosition);
                }
            });
        }


        // Only the final row shows the trailing spacer. With three actions, position 2 shows it
        // and positions 0 and 1 hide it.
        if (position == getCount() - 1) {
            lastPlace.setVisibility(View.VISIBLE);
        } else {
            lastPlace.setVisibility(View.GONE);
        }
        return view;
    }

    public void setOnActionUnitItemClickListener(OnActionUnitItemClickListener onActionUnitItemClickListener) {
        mOnActionUnitItemClickListener = onActionUnitItemClickListener;
    }

    /**
     * onAddAction is not called by this adapter; the stage delegate calls it, passing the stage
     * code as currentGroupPosition.
     */
    public static interface OnActionUnitItemClickListener {
        void onEditAction(ActionBean actionBean);

        void onDeleteAction(ActionBean actionBean);

        void onAddAction(int currentGroupPosition);

        void onLookAction(ActionBean actionBean);
    }

    /**
     * Always four cells, filled from copies of the shared static arrays taken at construction. It has no items of its own, so
     * getItem is null and ids are 0.
     */
    static class InfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Activity activity;
        /**
         * Field initializers run when InfoAdapter is constructed, so each grid keeps the values
         * getView wrote just before creating it, unaffected by later rows.
         */
        private final String[] counts = data1.clone();
        private final String[] units = data2.clone();

        public InfoAdapter(Activity activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_gird_template_action_info, parent, false);
            TextView tvLocal = (TextView) view.findViewById(R.id.tv_local);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
            TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
            EditText etRemark = (EditText) view.findViewById(R.id.et_remark);
            // Labels come straight from the shared data array, which getView never writes.
            // position stays in 0..3 because getCount is 4, matching the length of all three
            // arrays.
            tvLocal.setText(data[position]);
            tvCount.setText(counts[position]);
            tvUnit.setText(units[position]);
            return view;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
