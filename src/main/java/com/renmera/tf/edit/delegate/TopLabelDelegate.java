/*
 * Binds the TopLabelInfo header: an editable template name and a grid of the selected labels.
 * Listeners on the name field are attached once per holder in onCreateViewHolder and read the
 * delegate's fields when they fire, while the label-click listener is handed to a new
 * TemplateLabelAdapter on every bind. launchCallBackFlag is shared by all holders and turns true
 * at the first bind, so name changes are reported only after something has been bound. In
 * read-only mode the field is disabled and labels get no click listener.
 */
package com.renmera.tf.edit.delegate;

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
    /**
     * Starts false and is only ever set to true, in onBindViewHolder.
     */
    private boolean launchCallBackFlag = false;
    private final boolean mIsReadOnly;
    private OnEditTextChangeListener mOnEditTextChangeListener;

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.mOnEditTextChangeListener = onEditTextChangeListener;
    }

    public TopLabelDelegate(Activity activity, boolean isReadOnly) {
        super(activity);
        mIsReadOnly = isReadOnly;
    }


    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof TopLabelInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final TopLabelViewHolder viewHolder = new TopLabelViewHolder(inflater.inflate(R.layout.item_template_top_label, parent, false));
        viewHolder.tv_template_name.clearFocus();
        if (!mIsReadOnly) {
            viewHolder.tv_template_name.setBackListener(new InputListenerEditText.BackListener() {
                @Override
                public void back(TextView editText) {
                    // A back callback before any bind is dropped. After that, the cursor is hidden
                    // and the current text is reported as the new template name.
                    if (launchCallBackFlag) {
                        viewHolder.tv_template_name.setCursorVisible(false);
                        if (mOnEditTextChangeListener != null) {
                            mOnEditTextChangeListener.onEditTextChange(editText.getText().toString());
                        }
                    }
                }
            });
            viewHolder.tv_template_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Tapping the field shows the cursor again, undoing the hiding done by the
                    // back callback.
                    viewHolder.tv_template_name.setCursorVisible(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // A disabled field cannot be focused or typed into, so no name change can be reported.
            viewHolder.tv_template_name.setEnabled(false);
        }
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payloads) {
        TopLabelInfo templateLabelInfo = (TopLabelInfo) items.get(position);
        TopLabelViewHolder viewHolder = (TopLabelViewHolder) holder;
        // Set before bind so the back listener attached at creation forwards changes from now on.
        launchCallBackFlag = true;
        bind(templateLabelInfo, viewHolder);
    }

    private TemplateLabelAdapter.OnTopLabelItemClickListener mOnTopLabelItemClickListener;

    public void setOnTopLabelItemClickListener(TemplateLabelAdapter.OnTopLabelItemClickListener onTopLabelItemClickListener) {
        mOnTopLabelItemClickListener = onTopLabelItemClickListener;
    }

    private void bind(final TopLabelInfo templateLabelInfo, TopLabelViewHolder viewHolder) {
        // The label listener is read here, so one set after this bind reaches the grid only when
        // the header is bound again.
        TemplateLabelAdapter labelAdapter = new TemplateLabelAdapter(this.activity, templateLabelInfo.getSelectedGather());
        if (!mIsReadOnly) {
            labelAdapter.setOnTopLabelItemClickListener(mOnTopLabelItemClickListener);
        }
        viewHolder.gv_label.setAdapter(labelAdapter);
        // A null name leaves whatever text the field already shows.
        if (templateLabelInfo.getTemplateName() != null) {
            viewHolder.tv_template_name.setText(templateLabelInfo.getTemplateName());
        }
    }


    /**
     * Receives the full template name text each time the back callback forwards it.
     */
    public interface OnEditTextChangeListener {
        void onEditTextChange(String templateName);
    }


    static class TopLabelViewHolder extends RecyclerView.ViewHolder {
        InputListenerEditText tv_template_name;
        CustomGridView gv_label;

        public TopLabelViewHolder(View itemView) {
            super(itemView);
            tv_template_name = (InputListenerEditText) itemView.findViewById(R.id.tv_template_name);
            gv_label = (CustomGridView) itemView.findViewById(R.id.gv_label);
        }

    }
}
