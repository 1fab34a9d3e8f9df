/*
 * Shows a read-only summary card for a training cycle in the delegate list: the cycle setting
 * text, plus the learner's nickname and round avatar. Binding depends on the item's show flag.
 * When the flag is false, the card is collapsed to zero height rather than removed. When it is
 * true, each part is filled only if its data is present.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.HistoryCircleSettingInfo;
import com.renmera.prescription.bean.resp.TrainingPlanCycleBean;
import com.renmera.prescription.bean.resp.convertbynode.QueryLearnerFileIndexResp;

import java.util.List;

public class HistoryCircleSettingDelegate extends BaseAdapterDelegate {
    static final String TAG = "NoTrainPlanDelegate";

    public HistoryCircleSettingDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof HistoryCircleSettingInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HistoryCircleSettingViewHolder(inflater.inflate(R.layout.item_history_circle_setting, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        HistoryCircleSettingInfo info = (HistoryCircleSettingInfo) items.get(position);
        final HistoryCircleSettingViewHolder viewHolder = (HistoryCircleSettingViewHolder) holder;


        // Height is set in both branches because holders are recycled; a card collapsed by an
        // earlier bind has to be restored to WRAP_CONTENT.
        if (info.isShow()) {
            ViewGroup.LayoutParams layoutParams = viewHolder.rl_content.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.rl_content.setLayoutParams(layoutParams);
            TrainingPlanCycleBean trainingPlanCycleBean = info.getTrainingPlanCycleBean();

            // A null cycle bean leaves the title text as it was.
            if (trainingPlanCycleBean != null) {
                viewHolder.tv_circle_title.setText(trainingPlanCycleBean.getCyCleSetInfo());
            }
            // Both the response and its data must be non-null before the nickname and avatar URL
            // are read.
            if (info.getQueryLearnerFileIndexResp() != null && info.getQueryLearnerFileIndexResp().getData() != null) {
                QueryLearnerFileIndexResp queryLearnerFileIndexResp = info.getQueryLearnerFileIndexResp();
                String userNick = queryLearnerFileIndexResp.getData().getUserNick();
                viewHolder.tv_user_name.setText(userNick);
                // The avatar is loaded through the shared image-load factory as a circle-cropped
                // image.
                ImageLoadFactory.getLoad().loadCircleImage(viewHolder.iv_user_header, queryLearnerFileIndexResp.getData().getUserHeadPic());
            }

        } else {

            ViewGroup.LayoutParams layoutParams = viewHolder.rl_content.getLayoutParams();
            layoutParams.height = 0;
            viewHolder.rl_content.setLayoutParams(layoutParams);
        }
    }

    /**
     * Caches the card's container and the three views filled in bind.
     */
    static class HistoryCircleSettingViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_content;
        private CustomImageView iv_user_header;
        private TextView tv_user_name;
        private TextView tv_circle_title;


        public HistoryCircleSettingViewHolder(View itemView) {
            super(itemView);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            iv_user_header = (CustomImageView) itemView.findViewById(R.id.iv_user_header);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_circle_title = (TextView) itemView.findViewById(R.id.tv_circle_title);
        }
    }
}
