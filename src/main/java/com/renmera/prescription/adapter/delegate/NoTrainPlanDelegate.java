/*
 * Shows the item used when a NoTrainPlanInfo sits in the list: the whole row is either shown at
 * its natural height or collapsed to zero height, and when shown it offers an optional model
 * image, a sideways list of recent history plans and several buttons. Taps on the buttons and on
 * each history card's reuse button are handed to one NoTrainPlanClickListener held by the
 * delegate. Each bind passes that listener into a new RecentHistoryAdapter, so it should be set
 * before items are bound. Tapping a history card's detail area opens LookHistoryPlanAct directly.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.prescription.R;
import com.renmera.prescription.act.LookHistoryPlanAct;
import com.renmera.prescription.bean.delegate.NoTrainPlanInfo;
import com.renmera.prescription.bean.resp.PrescriptionHistoryBeanListBean;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class NoTrainPlanDelegate extends BaseAdapterDelegate {
    static final String TAG="NoTrainPlanDelegate";
    /**
     * May be null; every forwarding click handler checks it first, so with no listener those taps
     * only run the tracking calls.
     */
    private NoTrainPlanClickListener mNoTrainPlanClickListener;

    public NoTrainPlanDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof NoTrainPlanInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        NoTrainPlanViewHolder holder = new NoTrainPlanViewHolder(inflater.inflate(R.layout.item_no_train_plan, parent, false));
        // The layout manager is made once per holder, not on each bind, so rebinding only swaps
        // the adapter and the history cards always scroll horizontally.
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.lv_train_plan_history.setLayoutManager(layoutManager);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, final int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        final NoTrainPlanInfo info = (NoTrainPlanInfo) items.get(position);
        final NoTrainPlanViewHolder holder = (NoTrainPlanViewHolder) viewHolder;
        // A hidden item keeps its place in the list but gets zero height; the shown branch must
        // set WRAP_CONTENT again because a reused holder may have been collapsed by an earlier
        // bind.
        if (info.isShow()) {
            ViewGroup.LayoutParams layoutParams= holder.itemView.getLayoutParams();
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
            // The model image is shown only when data exists and the image URL is non-empty; in
            // every other case the view is GONE.
            if(info.getData()!=null&&!TextUtils.isEmpty(info.getData().getTraingPlanModelImg())){
                holder.iv_health_report_model.setVisibility(View.VISIBLE);
                // The bitmap arrives through a callback and is set on the holder that was captured
                // here; a failed load leaves the view as it was.
                SimpleImgLoadUtil.loadBitmap(info.getData().getTraingPlanModelImg(), new SimpleImgLoadUtil.BitmapListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        holder.iv_health_report_model.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError() {

                    }
                });
                holder.iv_health_report_model.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // The target URL is read from info when the tap happens, not when the item
                        // is bound.
                        new UrlRouter(activity).router(info.getData().getTraingPlanModelUrl());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else {
                holder.iv_health_report_model.setVisibility(View.GONE);
            }
            // The history block appears only for a non-null, non-empty list; e.g. an empty list
            // hides layout_history just as a null data object does.
            if(info.getData()!=null&&info.getData().getPrescriptionHistoryBeanList()!=null&&info.getData().getPrescriptionHistoryBeanList().size()>0){
                LogUtils.e(TAG,"有模版数据");
                holder.layout_history.setVisibility(View.VISIBLE);
                // A new adapter is built on every bind, so the cards always reflect the list in
                // the current info.
                RecentHistoryAdapter adapter=new RecentHistoryAdapter(activity,info.getData().getPrescriptionHistoryBeanList());
                // The adapter keeps the listener as it is at this moment; a later call to
                // setNoTrainPlanClickListener reaches these cards only after the item is bound
                // again.
                adapter.setNoTrainPlanClickListener(mNoTrainPlanClickListener);
                holder.lv_train_plan_history.setAdapter(adapter);
            }else {
                LogUtils.e(TAG,"没有模版数据");
                holder.layout_history.setVisibility(View.GONE);
            }
            // setPaintFlags replaces all paint flags with underline alone, which drops
            // anti-aliasing, so the next line turns it back on.
            holder.tv_underline.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.tv_underline.getPaint().setAntiAlias(true);
            holder.ll_show_system_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Any state other than VISIBLE, GONE included, shows the explanation panel;
                    // hiding uses INVISIBLE, so the panel keeps its space in the layout.
                    if(holder.rl_what_system_prefabricate.getVisibility()!= View.VISIBLE){
                        holder.rl_what_system_prefabricate.setVisibility(View.VISIBLE);
                    }else {
                        holder.rl_what_system_prefabricate.setVisibility(View.INVISIBLE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.rl_self_add_plan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (mNoTrainPlanClickListener != null) {
                        LogUtils.e(TAG,"rl_self_add_plan,onClick");
                        mNoTrainPlanClickListener.onSelfAddPlanClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.tv_system_add_plan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (mNoTrainPlanClickListener != null) {
                        LogUtils.e(TAG,"tv_system_add_plan,onClick");
                        mNoTrainPlanClickListener.onSystemAddPlanClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.ll_look_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (mNoTrainPlanClickListener != null) {
                        mNoTrainPlanClickListener.lookTrainHistory();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Collapses the row to zero height; listeners and content from an earlier bind stay on
            // the holder.
            ViewGroup.LayoutParams layoutParams=holder.itemView.getLayoutParams();
            layoutParams.height=0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Affects the delegate's own buttons straight away, since they read the field when tapped, but
     * history adapters only on their next bind.
     */
    public void setNoTrainPlanClickListener(NoTrainPlanClickListener mOnButtonClickListener) {
        mNoTrainPlanClickListener = mOnButtonClickListener;
    }

    /**
     * Looks up each child view once when the holder is created, so binds reuse these references.
     */
    static class NoTrainPlanViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_self_add_plan;
        private CustomTextView tv_system_add_plan;
        private ImageView iv_health_report_model;
        private TextView tv_underline;
        private RecyclerView lv_train_plan_history;
        private RelativeLayout rl_what_system_prefabricate;
        private LinearLayout ll_look_history, ll_show_system_tips, layout_history;

        public NoTrainPlanViewHolder(View itemView) {
            super(itemView);
            this.rl_self_add_plan = (RelativeLayout) itemView.findViewById(R.id.rl_self_add_plan);
            this.tv_system_add_plan = (CustomTextView) itemView.findViewById(R.id.tv_system_add_plan);
            this.tv_underline = (TextView) itemView.findViewById(R.id.tv_underline);
            this.iv_health_report_model=(ImageView) itemView.findViewById(R.id.iv_health_report_model);
            this.ll_look_history = (LinearLayout) itemView.findViewById(R.id.ll_look_history);
            this.ll_show_system_tips = (LinearLayout) itemView.findViewById(R.id.ll_show_system_tips);
            this.layout_history = (LinearLayout) itemView.findViewById(R.id.layout_history);
            this.lv_train_plan_history = (RecyclerView) itemView.findViewById(R.id.lv_train_plan_history);
            this.rl_what_system_prefabricate = (RelativeLayout) itemView.findViewById(R.id.rl_what_system_prefabricate);
        }
    }

    /**
     * reuseTrainPlan comes from a history card's reuse button, lookTrainHistory from
     * ll_look_history, and the two click methods from the self-add and system-add controls, which
     * also pass the tapped view.
     */
    public interface NoTrainPlanClickListener {

        void reuseTrainPlan(PrescriptionHistoryBeanListBean info);

        void lookTrainHistory();

        void onSelfAddPlanClick(View v);

        void onSystemAddPlanClick(View v);
    }

    /**
     * Shows the cards of recent history plans inside the row, reading from the list it was given
     * without copying it.
     */
    static class RecentHistoryAdapter extends RecyclerView.Adapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<PrescriptionHistoryBeanListBean> mData;
        private NoTrainPlanClickListener mNoTrainPlanClickListener;

        public RecentHistoryAdapter(Activity mActivity, List<PrescriptionHistoryBeanListBean> datas) {
            this.activity = mActivity;
            this.inflater = mActivity.getLayoutInflater();
            this.mData = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecentHistoryViewHolder(inflater.inflate(R.layout.item_train_plan_recent_history, parent, false));
        }

        void setNoTrainPlanClickListener(NoTrainPlanClickListener mOnButtonClickListener) {
            mNoTrainPlanClickListener = mOnButtonClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PrescriptionHistoryBeanListBean bean = mData.get(position);
            RecentHistoryViewHolder viewHolder = (RecentHistoryViewHolder) holder;
            // Only the last card shows the place view; e.g. with three plans, only position 2 has
            // it VISIBLE, and positions 0 and 1 set it GONE because holders are reused.
            if(position==getItemCount()-1){
                viewHolder.place.setVisibility(View.VISIBLE);
            }else {
                viewHolder.place.setVisibility(View.GONE);
            }
            viewHolder.tv_describe.setText(bean.trainingPlanIntroduction);
            // The reuse tap passes the bean captured for this position to the listener the adapter
            // got at bind time.
            viewHolder.tv_reuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if(mNoTrainPlanClickListener!=null){
                        mNoTrainPlanClickListener.reuseTrainPlan(bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.tv_nick_name.setText(bean.userNick);
            viewHolder.tv_title.setText(bean.trainingPlanName);
            // The avatar is loaded as a circle from the userCap value of the bean.
            ImageLoadFactory.getLoad().loadCircleImage(viewHolder.iv_header, bean.userCap);
            viewHolder.ll_go_look_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    openLookHistory(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cards, so the adapter is safe to build with no data.
            return mData == null ? 0 : mData.size();
        }

        /**
         * Starts LookHistoryPlanAct with the plan's basicId and the user id as a String; the + ""
         * turns the id into text, e.g. 42 becomes "42".
         */
        private void openLookHistory(PrescriptionHistoryBeanListBean bean) {
            Intent intent = new Intent(activity, LookHistoryPlanAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("basicId", bean.basicId);
            bundle.putString("prescription_user_id", bean.userId + "");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

        static class RecentHistoryViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_describe, tv_title;
            private TextView tv_reuse;
            private TextView tv_nick_name;
            private CustomImageView iv_header;
            private View ll_go_look_history;
            private View place;

            public RecentHistoryViewHolder(View itemView) {
                super(itemView);
                this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                this.tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
                this.iv_header = (CustomImageView) itemView.findViewById(R.id.iv_header);
                this.ll_go_look_history = itemView.findViewById(R.id.ll_go_look_history);
                this.place = itemView.findViewById(R.id.place);
                this.tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
                this.tv_reuse = (TextView) itemView.findViewById(R.id.tv_reuse);
            }
        }
    }
}
