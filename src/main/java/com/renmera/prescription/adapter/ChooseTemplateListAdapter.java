/*
 * RecyclerView adapter for picking an existing training template: each row shows the template
 * name, a grid of labels and a mark on the row whose id matches the id given at construction.
 * Labels are drawn by a fresh SimpleLabelAdapter per bind, fed with the row's label array and the
 * body-part list set through updateLabel. Taps on the row or on any label cell report the row
 * position and template id to a single listener.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.prescription.bean.resp.TemplateBeanWithName;
import com.renmera.sink.base.BaseAdapterForRecycler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 选择已有训练模板
 */

public class ChooseTemplateListAdapter extends BaseAdapterForRecycler<TemplateBeanWithName> {
    private OnOperateTemplateListener mOnOperateTemplateListener;
    private List<TechTemplateBean.BodyPart> mPartTypes;
    /**
     * Compared with each row's id to decide the selected mark; a null id marks no row. It is only
     * assigned in the constructor.
     */
    private String mTemplateId;

    public ChooseTemplateListAdapter(Activity activity, String templateId) {
        super(activity);
        this.mTemplateId = templateId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTemplateListViewHolder(inflater.inflate(R.layout.item_choose_template_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyTemplateListViewHolder viewHolder = (MyTemplateListViewHolder) holder;
        final TemplateBeanWithName content = mData.get(position);
        // The null check comes first because equals is called on mTemplateId; a row whose own id
        // is null is never marked.
        if(mTemplateId != null && mTemplateId.equals(content.id)){
            viewHolder.iv_selected.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_selected.setVisibility(View.GONE);
        }
        // A new label adapter is built on every bind, so the notifyDataSetChanged in updateLabel
        // rebinds rows and they pick up the new body-part list.
        SimpleLabelAdapter adapter = new SimpleLabelAdapter(activity);
        adapter.update(content.lableArray, mPartTypes);
        viewHolder.gv_label.setAdapter(adapter);
        viewHolder.tv_template_name.setText(content.templateName);
        viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnOperateTemplateListener != null) {
                    mOnOperateTemplateListener.onChooseTemplate(position, content.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The grid gets its own item listener that reports the same position and id as a tap on
        // the row, so tapping a label also chooses the template.
        viewHolder.gv_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Tracker.onItemClick(adapterView, view, i, l);
                if (mOnOperateTemplateListener != null) {
                    mOnOperateTemplateListener.onChooseTemplate(position, content.id);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    public void updateLabel(List<TechTemplateBean.BodyPart> bodyPartList) {
        // May be null until first set; it is passed straight to each row's label adapter.
        this.mPartTypes = bodyPartList;
        notifyDataSetChanged();
    }

    public void setOnOperateTemplateListener(OnOperateTemplateListener l) {
        mOnOperateTemplateListener = l;
    }

    public interface OnOperateTemplateListener {
        void onChooseTemplate(int position, String id);
    }

    static class MyTemplateListViewHolder extends RecyclerView.ViewHolder {
        CustomGridView gv_label;
        TextView tv_template_name;
        RelativeLayout rl_content;
        View iv_selected;

        public MyTemplateListViewHolder(View itemView) {
            super(itemView);
            gv_label = (CustomGridView) itemView.findViewById(R.id.gv_label);
            tv_template_name = (TextView) itemView.findViewById(R.id.tv_template_name);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            iv_selected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
