/*
 * Renders the header row of a template list: an editable template name and a grid of selected
 * labels. The name field's listeners are attached once when the holder is created. Tapping the
 * field shows the cursor; the field's back callback hides the cursor and reports the current text
 * through OnEditTextChangeListener, but only after some row has been bound. Each bind creates a
 * new TemplateLabelAdapter from the item's selected gather and passes it the label click listener
 * held at that moment. setOnTopLabelItemClickListener must therefore be called before binding for
 * grid clicks to be delivered.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.TemplateLabelAdapter;
import com.renmera.prescription.bean.delegate.TopLabelInfo;
import com.renmera.prescription.view.InputListenerEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TopLabelDelegate extends BaseAdapterDelegate {

    static String TAG = "TopLabelDelegate";

    private TemplateLabelAdapter.OnTopLabelItemClickListener mOnTopLabelItemClickListener;
    private OnEditTextChangeListener mOnEditTextChangeListener;

    /**
     * Starts false, so back callbacks before the first bind are ignored. It is shared by every
     * holder of this delegate and is only ever set to true.
     */
    private boolean launchCallBackFlag = false;

    public TopLabelDelegate(Activity activity) {
        super(activity);
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener mOnEditTextChangeListener) {
        this.mOnEditTextChangeListener = mOnEditTextChangeListener;
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof TopLabelInfo;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final TopLabelViewHolder viewHolder = new TopLabelViewHolder(inflater.inflate(R.layout.item_template_top_label, parent, false));
        // Starts the name field unfocused, so a new header row does not take focus.
        viewHolder.tv_template_name.clearFocus();

        // Reads mOnEditTextChangeListener when the callback fires, so the listener may be set
        // after the holder is created.
        viewHolder.tv_template_name.setBackListener(new InputListenerEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                if (launchCallBackFlag) {
                    viewHolder.tv_template_name.setCursorVisible(false);
                    if (mOnEditTextChangeListener != null) {
                        mOnEditTextChangeListener.onEditTextChange(textView.getText().toString());
                    }
                }
            }
        });
        viewHolder.tv_template_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                viewHolder.tv_template_name.setCursorVisible(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        TopLabelInfo uiDataBeanPrescription = (TopLabelInfo) items.get(position);
        final TopLabelViewHolder topLabelViewHolder = (TopLabelViewHolder) holder;
        // Turns on back-callback reporting for all holders from the first bind onwards.
        launchCallBackFlag = true;
        bind(uiDataBeanPrescription, topLabelViewHolder);
    }

    public void setOnTopLabelItemClickListener(TemplateLabelAdapter.OnTopLabelItemClickListener onTopLabelItemClickListener) {
        mOnTopLabelItemClickListener = onTopLabelItemClickListener;
    }


    private void bind(TopLabelInfo ui, TopLabelViewHolder viewHolder) {
        // A new adapter is built on every bind, so the grid reflects the item's current gather. It
        // uses the label listener stored now; setting one later does not reach already bound
        // grids.
        TemplateLabelAdapter adapter = new TemplateLabelAdapter(activity, ui.getSelectedGather());
        adapter.setOnTopLabelItemClickListener(mOnTopLabelItemClickListener);
        viewHolder.gv_label.setAdapter(adapter);
        // A null name leaves the field's existing text, so a recycled holder can keep showing an
        // earlier name.
        if (ui.getTemplateName() != null) {
            viewHolder.tv_template_name.setText(ui.getTemplateName());
        }

    }


    static class TopLabelViewHolder extends RecyclerView.ViewHolder {
        InputListenerEditText tv_template_name;
        CustomGridView gv_label;

        public TopLabelViewHolder(View itemView) {
            super(itemView);
            tv_template_name = itemView.findViewById(R.id.tv_template_name);
            gv_label = itemView.findViewById(R.id.gv_label);
        }
    }

    public interface OnEditTextChangeListener {
        void onEditTextChange(String name);
    }
}
