/*
 * Renders one NoBodyRecordInfo row that prompts the user to fill in missing health records. When
 * isShow is false, ll_content collapses to zero height. Otherwise the row loads an optional model
 * image asynchronously, with a tap opening its URL through UrlRouter, and shows each of three
 * prompt buttons only while the matching FileFinishBean is not marked finished. Button taps are
 * forwarded to an OnButtonClickListener set through setOnButtonClickListener.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.NoBodyRecordInfo;
import com.renmera.prescription.bean.resp.FileFinishBean;
import com.renmera.prescription.bean.resp.UserHealthFileBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Binds NoBodyRecordInfo items only and holds no per-position state, so each bind rebuilds the row
 * entirely from the item.
 */
public class NoBodyRecordDelegate extends BaseAdapterDelegate {
    public NoBodyRecordDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof NoBodyRecordInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EvaluationBodyViewHolder(inflater.inflate(R.layout.item_no_body_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        NoBodyRecordInfo bodyInfo = (NoBodyRecordInfo) items.get(position);
        EvaluationBodyViewHolder viewHolder = (EvaluationBodyViewHolder) holder;

        // Restores MATCH_PARENT on every shown bind because a recycled holder may still carry the
        // zero height set by the else branch.
        if (bodyInfo.isShow()) {
            ViewGroup.LayoutParams params = viewHolder.ll_content.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.ll_content.setLayoutParams(params);

            // The model image is shown only when data exists and its image URL is non-empty; its
            // click listener is attached only in that case.
            if(bodyInfo.getData()==null||TextUtils.isEmpty(bodyInfo.getData().getTraingPlanModelImg())){
                viewHolder.iv_health_report_model.setVisibility(View.GONE);
            }else {
                viewHolder.iv_health_report_model.setVisibility(View.VISIBLE);
                // The bitmap arrives through a callback and is set on the captured holder; the
                // error callback leaves the view as it is.
                SimpleImgLoadUtil.loadBitmap(bodyInfo.getData().getTraingPlanModelImg(), new SimpleImgLoadUtil.BitmapListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        viewHolder.iv_health_report_model.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError() {

                    }
                });

                viewHolder.iv_health_report_model.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // The route URL is read from bodyInfo when the image is tapped.
                        new UrlRouter(activity).router(bodyInfo.getData().getTraingPlanModelUrl());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // The health-file bean is dereferenced without a check, so rows with isShow true need
            // a non-null UserHealthFileBean.
            UserHealthFileBean userHealthFileBean = bodyInfo.getUserHealthFileBean();
            FileFinishBean baseFileFinishBean = userHealthFileBean.getBaseFileFinishBean();

            // A prompt hides only when its bean exists and isFinished equals 1; a missing bean, a
            // null flag or 0 keeps it visible. For example, base finished, body null and fitness 0
            // hide only tv_user_info.
            if(baseFileFinishBean!=null&&baseFileFinishBean.getIsFinished()!=null&&baseFileFinishBean.getIsFinished()==1) {
                viewHolder.tv_user_info.setVisibility(View.GONE);
            }else {
                viewHolder.tv_user_info.setVisibility(View.VISIBLE);
            }

            FileFinishBean bodyFileFinishBean = userHealthFileBean.getBodyFileFinishBean();

            if(bodyFileFinishBean!=null&&bodyFileFinishBean.getIsFinished()!=null&&bodyFileFinishBean.getIsFinished()==1) {
                viewHolder.tv_body_archives.setVisibility(View.GONE);
            }else {
                viewHolder.tv_body_archives.setVisibility(View.VISIBLE);
            }

            FileFinishBean fitnessFinishBean = userHealthFileBean.getFitnessFinishBean();

            if(fitnessFinishBean!=null&&fitnessFinishBean.getIsFinished()!=null&&fitnessFinishBean.getIsFinished()==1) {
                viewHolder.tv_physical_test.setVisibility(View.GONE);
            }else {
                viewHolder.tv_physical_test.setVisibility(View.VISIBLE);
            }

            // Each button forwards to mOnButtonClickListener, read at tap time; with no listener
            // set only the analytics calls run.
            viewHolder.tv_body_archives.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (null != mOnButtonClickListener) {
                        mOnButtonClickListener.onBodyArchivesClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.tv_physical_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (null != mOnButtonClickListener) {
                        mOnButtonClickListener.onPhysicalTestClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.tv_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (null != mOnButtonClickListener) {
                        mOnButtonClickListener.onUserInfoClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            ViewGroup.LayoutParams params = viewHolder.ll_content.getLayoutParams();
            params.height = 0;
            viewHolder.ll_content.setLayoutParams(params);
        }
    }

    /**
     * Caches the item_no_body_record views once per inflate for reuse across binds.
     */
    static class EvaluationBodyViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView tv_body_archives;
        private CustomTextView tv_physical_test;
        private CustomTextView tv_user_info;
        private LinearLayout ll_content;
        private ImageView iv_health_report_model;

        public EvaluationBodyViewHolder(View itemView) {
            super(itemView);
            tv_body_archives = itemView.findViewById(R.id.tv_body_archives);
            tv_physical_test = itemView.findViewById(R.id.tv_physical_test);
            tv_user_info = itemView.findViewById(R.id.tv_user_info);
            ll_content = itemView.findViewById(R.id.ll_content);
            iv_health_report_model = itemView.findViewById(R.id.iv_health_report_model);
        }
    }

    /**
     * One callback for each prompt button: user info, body archives and physical test.
     */
    public interface OnButtonClickListener {
        void onUserInfoClick();

        void onBodyArchivesClick();

        void onPhysicalTestClick();
    }

    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Click handlers read this field when tapped, so setting or replacing it also affects rows
     * that are already bound.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
    }
}
