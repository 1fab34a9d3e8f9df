/*
 * Lists saved templates in a RecyclerView; each row shows the template name and a grid of
 * body-part labels that SimpleLabelAdapter builds from the row's lableArray and the part types set
 * through updateLabel. A tap on the row or on any label cell calls onLookTemplate with the
 * template id, and the delete area calls onDeleteTemplate; with no listener set, taps reach only
 * the analytics trackers. Rows come from mData, using the inflater and activity of the base
 * adapter.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.prescription.bean.resp.TemplateBeanWithName;
import com.renmera.sink.base.BaseAdapterForRecycler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyTemplateListAdapter extends BaseAdapterForRecycler<TemplateBeanWithName> {

    /**
     * Body-part types shared by every row's label grid; null until updateLabel is called.
     */
    private List<TechTemplateBean.BodyPart> mPartTypes;

    public MyTemplateListAdapter(Activity activity) {
        super(activity);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyTemplateListViewHolder(inflater.inflate(R.layout.item_my_template_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyTemplateListViewHolder viewHolder = (MyTemplateListViewHolder) holder;
        // A new label adapter is made on each bind, so a rebind after updateLabel picks up the new
        // part types.
        TemplateBeanWithName content = mData.get(position);
        SimpleLabelAdapter adapter = new SimpleLabelAdapter(activity);
        adapter.update(content.lableArray,mPartTypes);
        viewHolder.gv_label.setAdapter(adapter);
        viewHolder.tv_template_name.setText(content.templateName);
        viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnOperateTemplateListener != null) {
                    mOnOperateTemplateListener.onLookTemplate(content.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap on a label cell leads to the same look action as a tap on the row, using the id
        // captured at bind time.
        viewHolder.gv_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                if (mOnOperateTemplateListener != null) {
                    mOnOperateTemplateListener.onLookTemplate(content.id);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnOperateTemplateListener != null) {
                    mOnOperateTemplateListener.onDeleteTemplate(content.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Read when a tap happens, not at bind time, so a listener set after binding still receives
     * taps.
     */
    private OnOperateTemplateListener mOnOperateTemplateListener;
    public void setOnOperateTemplateListener(OnOperateTemplateListener onOperateTemplateListener){
        this.mOnOperateTemplateListener = onOperateTemplateListener;
    }
    static class MyTemplateListViewHolder extends RecyclerView.ViewHolder {
        CustomGridView gv_label;
        TextView tv_template_name;
        RelativeLayout rl_content;
        RelativeLayout rl_delete;

        public MyTemplateListViewHolder(@NonNull View itemView) {
            super(itemView);
            gv_label = itemView.findViewById(R.id.gv_label);
            tv_template_name = itemView.findViewById(R.id.tv_template_name);
            rl_content = itemView.findViewById(R.id.rl_content);
            rl_delete = itemView.findViewById(R.id.rl_delete);
        }
    }

    public interface OnOperateTemplateListener {
        void onLookTemplate(String TemplateNo);
        void onDeleteTemplate(String TemplateNo);
    }

    /**
     * Refreshes every row so each one gets a label adapter built from the new list.
     */
    public void updateLabel(List<TechTemplateBean.BodyPart> list) {
        this.mPartTypes = list;
        notifyDataSetChanged();
    }
}
