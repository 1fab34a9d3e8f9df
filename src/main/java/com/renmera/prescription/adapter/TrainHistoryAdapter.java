/*
 * Shows a list of past training plans, one row per PrescriptionHistoryBeanListBean from the base
 * adapter's mData list. onCreateViewHolder inflates item_train_history, and the holder looks up
 * its views once. onBindViewHolder then fills in the title, cycle tips, start date, user nickname
 * and round avatar. A tap on the row's link area goes to openLookHistory, which starts
 * LookHistoryPlanAct with the plan and user ids. Only the last row shows the extra place view.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.prescription.act.LookHistoryPlanAct;
import com.renmera.prescription.bean.resp.PrescriptionHistoryBeanListBean;
import com.renmera.sdk.common.utils.DateUtil;
import com.renmera.sink.base.BaseAdapterForRecycler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TrainHistoryAdapter extends BaseAdapterForRecycler<PrescriptionHistoryBeanListBean> {
    static final String TAG = "TrainHistoryAdapter";


    public TrainHistoryAdapter(Activity activity) {
        super(activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainHistoryViewHolder(inflater.inflate(R.layout.item_train_history, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TrainHistoryViewHolder viewHolder = (TrainHistoryViewHolder) holder;
        final PrescriptionHistoryBeanListBean bean = mData.get(position);
        // Holders are recycled, so both branches are needed. With three items only position 2
        // shows place, and a holder reused from the last row must have place hidden again.
        if (getItemCount() - 1 == position) {
            viewHolder.place.setVisibility(View.VISIBLE);
        } else {
            viewHolder.place.setVisibility(View.GONE);

        }
        viewHolder.tv_title.setText(bean.trainingPlanName);
        viewHolder.tv_circle_tips.setText(bean.cyCleSetInfo);
        // planBeginTime is multiplied by 1000L as a long, turning seconds into milliseconds before
        // formatting. For example, 86400 becomes 86400000, one day after the epoch, printed as
        // year, month and day. The empty-string prefix turns the result into a String.
        viewHolder.tv_date.setText("" + DateUtil.DateFormat3(Long.valueOf(bean.planBeginTime * 1000L), "yyyy年MM月dd日"));
        viewHolder.tv_user_name.setText(bean.userNick);
        ImageLoadFactory.getLoad().loadCircleImage(viewHolder.iv_user_header, bean.userCap);
        // The bean is captured as final, so each listener opens the plan of the row it was bound
        // for. The two tracking calls wrap the navigation.
        viewHolder.ll_go_look_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                openLookHistory(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Passes basicId and the user id, which is turned into a string by concatenation, under the
     * keys basicId and prescription_user_id. The started screen has to read the same keys.
     */
    private void openLookHistory(PrescriptionHistoryBeanListBean bean) {
        Intent intent = new Intent(activity, LookHistoryPlanAct.class);

        Bundle bundle = new Bundle();
        bundle.putString("basicId", bean.basicId);
        bundle.putString("prescription_user_id", bean.userId + "");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    static class TrainHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_user_name;
        private TextView tv_date;
        private TextView tv_circle_tips;
        private CustomImageView iv_user_header;
        private LinearLayout ll_go_look_history;
        private View place;


        public TrainHistoryViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_circle_tips = (TextView) itemView.findViewById(R.id.tv_circle_tips);
            iv_user_header = (CustomImageView) itemView.findViewById(R.id.iv_user_header);
            ll_go_look_history = (LinearLayout) itemView.findViewById(R.id.ll_go_look_history);
            place = itemView.findViewById(R.id.place);
        }
    }
}
