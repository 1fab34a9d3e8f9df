/*
 * Builds one row per ActionBean with its name, image, remark and a four-cell grid of amount, group
 * count, load and rest time. For each row, getView writes the bean's numbers and unit texts into
 * the static values and units arrays and then creates an InfoAdapter, which clones both arrays
 * when it is built, so each grid keeps a snapshot of its own row. The arrays are shared by every
 * instance of this class, so the writes must come right before that InfoAdapter is created. Taps
 * on the delete icon, the look-action area, the row or any grid cell go to one optional listener.
 */
package com.renmera.prescription.adapter;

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

public class TemplateActionUnitAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ActionBean> actions;
    /**
     * Cell captions, read by InfoAdapter at the matching grid position.
     */
    static String[] labels = {"每组数量", "组数", "负重", "组间休息"};
    /**
     * Starting contents only; getView overwrites all four entries before any InfoAdapter copies
     * them.
     */
    static String[] values = {"180", "2", "2", "2"};
    /**
     * Entry 0 is picked from actNumUnit, entry 2 from bearLoadUnit, and entries 1 and 3 are reset
     * to fixed texts on every row.
     */
    static String[] units = {"min", "组", "rm", "min"};

    private OnActionUnitItemClickListener mOnActionUnitItemClickListener;

    public TemplateActionUnitAdapter(Activity activity, List<ActionBean> actions) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        // A null list becomes an empty one; otherwise the caller's list is held by reference, so
        // its changes show after notifyDataSetChanged.
        if (null == actions) {
            this.actions = new ArrayList<>();
        } else {
            this.actions = actions;
        }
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
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ActionBean actionBean = getItem(position);

        // Inflates a new view each time and ignores convertView, so every row gets its own fresh
        // grid and listeners.
        View view = inflater.inflate(R.layout.item_template_action_unit, parent, false);

        View mLastPlace = view.findViewById(R.id.last_place);

        TextView tvActionName = (TextView) view.findViewById(R.id.tv_action_name);
        CustomGridView gvInfo  = (CustomGridView) view.findViewById(R.id.gv_info);
        CustomImageView ivAction = (CustomImageView) view.findViewById(R.id.iv_action);
        TextView etRemark = (TextView) view.findViewById(R.id.et_remark);
        // An empty or null remark leaves the layout's default text in place.
        if(!TextUtils.isEmpty(actionBean.remark)){
            etRemark.setText(actionBean.remark);
        }
        tvActionName.setText(actionBean.actName);
        // Without a head image URL the bundled default action icon is shown.
        if(!TextUtils.isEmpty(actionBean.videoHeadImg)) {
            ImageLoadFactory.getLoad().loadImageFadeAway(ivAction, actionBean.videoHeadImg);
        } else {
            ImageLoadFactory.getLoad().loadLocalImage(ivAction, R.mipmap.icon_train_action_default);
        }

        // Overwrites the shared values in place for this row. InfoAdapter copies values and units
        // when it is constructed.
        values[0] = actionBean.actNum;
        values[1] = actionBean.actGroupNum;
        values[2] = actionBean.bearLoad;
        values[3] = actionBean.groupRestTime;

        // actNumUnit codes: "0" is s, "1" is 次, "2" is min. Any other code shows no unit.
        if(TextUtils.equals(actionBean.actNumUnit,"0")){
            units[0] = "s";
        }else if(TextUtils.equals(actionBean.actNumUnit,"1")){
            units[0] = "次";
        }else if(TextUtils.equals(actionBean.actNumUnit,"2")){
            units[0] = "min";
        }else{
            units[0] = "";
        }
        units[1] = "组";
        // Only code "1" gives "RM(%)"; any other value, null included, gives "kg".
        if(TextUtils.equals(actionBean.bearLoadUnit,"1")){
            units[2] = "RM(%)";
        }else{
            units[2] = "kg";
        }
        // Rest time is always shown in seconds, replacing the starting "min".
        units[3] = "s";

        // Has to follow the writes above, because InfoAdapter clones values and units when it is
        // constructed.
        gvInfo.setAdapter(new InfoAdapter(activity));

        // The position is captured when the row is bound, and getItem(position) is read again from
        // the list at tap time.
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (null != mOnActionUnitItemClickListener) {
                    mOnActionUnitItemClickListener.onDeleteAction(getItem(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //查看动作监听
        view.findViewById(R.id.rl_look_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(null != mOnActionUnitItemClickListener){
                    // Passes the bean captured when the row was bound, not one read again from the
                    // list.
                    mOnActionUnitItemClickListener.onLookAction(actionBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(null != mOnActionUnitItemClickListener){
                    mOnActionUnitItemClickListener.onEditAction(getItem(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A tap on any cell opens editing for the whole row; the cell index i is not used.
        gvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Tracker.onItemClick(parent, view, i, id);
                if(null != mOnActionUnitItemClickListener){
                    mOnActionUnitItemClickListener.onEditAction(getItem(position));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, i);
            }
        });


        // The trailing spacer is shown only under the last row, for example under position 2 when
        // there are three actions.
        if (position == getCount() - 1) {
            mLastPlace.setVisibility(View.VISIBLE);
        } else {
            mLastPlace.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Four-cell grid that draws labels from the shared static array, and values and units by
     * index from copies of the shared arrays taken when it is constructed.
     */
    static class InfoAdapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater;
        /**
         * Field initializers run before the constructor body, so the snapshot is whatever the
         * static arrays hold when this adapter is created.
         */
        private final String[] rowValues = values.clone();
        private final String[] rowUnits = units.clone();

        public InfoAdapter(Activity activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Fixed at four to match the four captions; the cloned arrays also have four entries,
            // so indexes 0 to 3 are in range.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = inflater.inflate(R.layout.item_gird_template_action_info, parent, false);

            TextView tvLocal = (TextView) view.findViewById(R.id.tv_local);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
            TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
            EditText etRemark = (EditText) view.findViewById(R.id.et_remark);

            tvLocal.setText(labels[position]);
            tvCount.setText(rowValues[position]);
            tvUnit.setText(rowUnits[position]);


            return view;
        }
    }

    /**
     * Passing null turns callbacks off, since every click handler checks for null first.
     */
    public void setOnActionUnitItemClickListener(OnActionUnitItemClickListener onActionUnitItemClickListener) {
        mOnActionUnitItemClickListener = onActionUnitItemClickListener;
    }

    public interface OnActionUnitItemClickListener {
        void onLookAction(ActionBean trainActionBean);

        void onEditAction(ActionBean trainActionBean);

        void onAddAction(int position);

        void onDeleteAction(ActionBean trainActionBean);
    }
}
