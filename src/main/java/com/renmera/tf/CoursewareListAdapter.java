/*
 * Binds template rows into a swipe-to-delete list. Each row shows the template name and a grid of
 * labels built from the row's label array and the shared body-part list. Taps on the row or on any
 * label are reported as a look action, and taps on the delete area as a delete action, to a single
 * listener that receives the row's id. Role and body parts are set from outside through updateRole
 * and updateLabel, and each call rebinds every row. Only the creator role lets a row swipe open.
 */
package com.renmera.tf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.prescription.adapter.SimpleLabelAdapter;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.prescription.bean.resp.TemplateBeanWithName;
import com.renmera.sink.base.BaseAdapterForRecycler;
import com.renmera.sink.view.slidemenu.SwipeMenuLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CoursewareListAdapter extends BaseAdapterForRecycler<TemplateBeanWithName> {

    /**
     * Shared by every row's label adapter. It stays null until updateLabel is called, so rows
     * bound before then get a null part list.
     */
    private List<TechTemplateBean.BodyPart> mPartTypes;
    /**
     * Starts at 0, which matches none of the role codes, so swiping stays off until updateRole is
     * called.
     */
    private int mRole; // 1 创建者 2 阅读者 3 无权限
    private OnOperateTemplateListener mOnOperateTemplateListener;

    public CoursewareListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTemplateListViewHolder(inflater.inflate(R.layout.item_my_template_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyTemplateListViewHolder holder1 = (MyTemplateListViewHolder) holder;
        final TemplateBeanWithName content = this.mData.get(position);
        // A new label adapter is built on every bind, so a recycled row never keeps the previous
        // item's labels.
        SimpleLabelAdapter simpleLabelAdapter = new SimpleLabelAdapter(this.activity);
        simpleLabelAdapter.update(content.lableArray, mPartTypes);
        holder1.gv_label.setAdapter(simpleLabelAdapter);
        holder1.tv_template_name.setText(content.templateName);
        // Each listener captures this item's content, so rebinding a recycled holder replaces them
        // with listeners for the new item. Every callback checks for a missing listener before
        // calling it.
        holder1.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnOperateTemplateListener != null) {
                    mOnOperateTemplateListener.onLookTemplate(content.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Any label tap opens the same template as a tap on the row; the label position only goes
        // to the tracking calls.
        holder1.gv_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                if (mOnOperateTemplateListener != null) {
                    mOnOperateTemplateListener.onLookTemplate(content.id);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        holder1.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnOperateTemplateListener != null) {
                    mOnOperateTemplateListener.onDeleteTemplate(content.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Set on every bind, so after updateRole triggers notifyDataSetChanged, all rows follow
        // the new role.
        holder1.swipeMenuLayout.setSwipeEnable(mRole == Constants.TF_ROLE_CREATOR);
    }

    public void setOnOperateTemplateListener(OnOperateTemplateListener onOperateTemplateListener) {
        mOnOperateTemplateListener = onOperateTemplateListener;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets data and
     * listeners.
     */
    static class MyTemplateListViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuLayout swipeMenuLayout;
        CustomGridView gv_label;
        TextView tv_template_name;
        RelativeLayout rl_content;
        RelativeLayout rl_delete;

        public MyTemplateListViewHolder(View itemView) {
            super(itemView);
            this.swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_layout);
            this.gv_label = (CustomGridView) itemView.findViewById(R.id.gv_label);
            this.tv_template_name = (TextView) itemView.findViewById(R.id.tv_template_name);
            this.rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            this.rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
        }
    }

    /**
     * Both callbacks receive the id of the template in the tapped row.
     */
    public interface OnOperateTemplateListener {
        void onDeleteTemplate(String id);

        void onLookTemplate(String id);
    }

    /**
     * Rebinds all rows so their label grids are rebuilt with the new body-part list.
     */
    public void updateLabel(List<TechTemplateBean.BodyPart> partTypes) {
        mPartTypes = partTypes;
        notifyDataSetChanged();
    }


    /**
     * Any value other than the creator code disables swiping on every row.
     */
    public void updateRole(int role) {
        this.mRole = role;
        notifyDataSetChanged();
    }
}
