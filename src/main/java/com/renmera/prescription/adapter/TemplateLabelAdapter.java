/*
 * Grid of body-part labels in which selected parts are drawn with white text on a dark background
 * and unselected parts with dark text on light grey. A tap reports the label's position as a
 * decimal string to an optional listener. The caller's list is held by reference, so changed
 * select flags show only after notifyDataSetChanged.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TemplateLabelAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<TechTemplateBean.BodyPart> data;

    private OnTopLabelItemClickListener mOnTopLabelItemClickListener;

    /**
     * A null list gives an empty grid; otherwise the caller's list is used directly, not copied.
     */
    public TemplateLabelAdapter(Activity activity, List<TechTemplateBean.BodyPart> selectedGather) {

        this.activity = activity;
        inflater = activity.getLayoutInflater();
        if( null == selectedGather){
            data = new ArrayList<>();
        }else {
            this.data = selectedGather;
        }
    }

    @Override
    public int getCount() {
        return data.size();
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
        // A new view is inflated for every position and convertView is never reused.
        View view = inflater.inflate(R.layout.item_grid_template_label, parent, false);
        TextView tvLabelName = (TextView) view.findViewById(R.id.tv_label_name);
        // The select flag of each BodyPart decides the colours, so changing it and then redrawing
        // restyles the label.
        if(data.get(position).select){
            tvLabelName.setTextColor(0xFFFFFFFF);
            tvLabelName.setBackgroundColor(Color.parseColor("#FF534E63"));
        }else {
            tvLabelName.setTextColor(Color.parseColor("#FF534E63"));
            tvLabelName.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
        }

        tvLabelName.setText(data.get(position).desc);

        tvLabelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(null != mOnTopLabelItemClickListener){
                    // Sends the position rather than the code or desc; for example the third label
                    // sends "2", which the receiver must parse back to an int.
                    mOnTopLabelItemClickListener.onLabelClick((position)+"");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * With no listener set, taps only run the tracking calls.
     */
    public void setOnTopLabelItemClickListener(OnTopLabelItemClickListener onTopLabelItemClickListener) {
        mOnTopLabelItemClickListener = onTopLabelItemClickListener;
    }

    public interface OnTopLabelItemClickListener {

        void onLabelClick(String label);
    }
}
