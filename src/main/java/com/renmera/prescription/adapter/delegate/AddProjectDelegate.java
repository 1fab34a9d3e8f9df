/*
 * Binds the add-project row of a training list for an AddProjectInfo item. The row shows the
 * item's add name. When tapped, it reports the item's basic id, the tapped view and its unit bean
 * to the OnClickAddTrainUnitListener set through setOnClickAddTrainUnitListener. Whether the row
 * is visible is decided on every bind by isShow, either through UIFuncUtils.inflateView or by
 * squeezing the row's height to 0.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.AddProjectInfo;
import com.renmera.prescription.listener.OnClickAddTrainUnitListener;
import com.renmera.sink.manager.UIFuncUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AddProjectDelegate extends BaseAdapterDelegate {

    static final String TAG = "AddProjectDelegate";
    private OnClickAddTrainUnitListener mOnClickAddTrainUnitListener;

    public AddProjectDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> data, int position) {
        return data.get(position) instanceof AddProjectInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NoTrainPlanViewHolder(inflater.inflate(R.layout.item_add_project, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> data, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final AddProjectInfo info = (AddProjectInfo) data.get(position);
        NoTrainPlanViewHolder viewHolder = (NoTrainPlanViewHolder) holder;
        // Both branches run on every bind because holders are recycled, and the hidden branch
        // leaves the reused holder's layout height at 0.
        if (info.isShow()) {
            UIFuncUtils.inflateView(viewHolder.itemView, 230);
        } else {
            // 不显示时把条目高度压为 0
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = 0;
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        viewHolder.tv_add_project.setText(info.getAddName());

        // The listener field is read at tap time, not bind time, so a listener set after binding
        // still receives taps. With no listener set, the tap is only tracked.
        viewHolder.tv_add_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnClickAddTrainUnitListener != null) {
                    mOnClickAddTrainUnitListener.onClickAddTrainUnit(info.getBasicId(), v, info.getUnitBean());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Looks up the add button once per inflated row, so binding only sets its text and listener.
     */
    static class NoTrainPlanViewHolder extends RecyclerView.ViewHolder {


        private CustomTextView tv_add_project;
        private View add_project_content;


        public NoTrainPlanViewHolder(View itemView) {
            super(itemView);
            tv_add_project = (CustomTextView) itemView.findViewById(R.id.tv_add_project);
            add_project_content = itemView.findViewById(R.id.add_project_content);


        }
    }

    /**
     * Replaces any earlier listener. Passing null turns the callback off, leaving only the
     * tracking calls.
     */
    public void setOnClickAddTrainUnitListener(OnClickAddTrainUnitListener listener) {
        mOnClickAddTrainUnitListener = listener;
    }
}
