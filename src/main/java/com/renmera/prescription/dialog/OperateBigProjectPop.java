/*
 * Full-screen popup that shows a training unit's action buttons near a given vertical position.
 * The buttons go above that position when it lies in the lower half of the display and below it
 * otherwise. Both a top and a bottom button view are filled with the same button list, but only
 * one is made visible, and its bottom margin is computed after layout from y and the display
 * height. Choosing a button forwards it to the registered listener and dismisses the popup.
 */
package com.renmera.prescription.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.listener.OnOperateItemClickListener;
import com.renmera.prescription.view.OperateBigProjectViewBottom;
import com.renmera.prescription.view.OperateBigProjectViewTop;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OperateBigProjectPop extends PopupWindow {

    private static final String TAG = "CycleSettingPop";
    private Activity mContext;
    private OnOperateItemClickListener mOnOperateItemClickListener;
    private View mRootView;
    private TrainingUnitBean mTrainingUnitBean;
    private OperateBigProjectViewTop status_button_top;
    private OperateBigProjectViewBottom status_button_bottom;
    /**
     * Gap in pixels, 5dp, kept between the buttons and the position y.
     */
    private int offset = DisplayUtil.dip2px(5);

    public void setOnOperateItemClickListener(OnOperateItemClickListener onOperateItemClickListener) {
        this.mOnOperateItemClickListener = onOperateItemClickListener;
    }



    /**
     * y drives placement, and moveView's height is subtracted in the lower placement. initView
     * runs before setContentView because it creates mRootView.
     */
    public OperateBigProjectPop(Activity context, TrainingUnitBean trainingUnitBean, int y , View moveView) {
        super(context);
        mContext = context;
        mTrainingUnitBean = trainingUnitBean;
        initView(y, moveView,trainingUnitBean);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setAnimationStyle(R.style.anim_inout_alpha_dialog);
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        setBackgroundDrawable(dw);
    }

    private void initView(final int y , View moveView, TrainingUnitBean trainingUnitBean) {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.operate_big_project_pop, null);
        status_button_top = mRootView.findViewById(R.id.status_button_top);
        status_button_top.fillData(trainingUnitBean.getButtonBeans());

        status_button_bottom = mRootView.findViewById(R.id.status_button_bottom);
        status_button_bottom.fillData(trainingUnitBean.getButtonBeans());


        // Both variants forward to the same outer listener, then dismiss even when no listener is
        // set.
        status_button_top.setOnOperateItemClickListener(new OnOperateItemClickListener() {
            @Override
            public void onOperateItemClick(TrainingUnitBean.ButtonBean buttonBean) {
                if (mOnOperateItemClickListener != null) {
                    mOnOperateItemClickListener.onOperateItemClick(buttonBean);
                }
                dismiss();
            }
        });

        status_button_bottom.setOnOperateItemClickListener(new OnOperateItemClickListener() {
            @Override
            public void onOperateItemClick(TrainingUnitBean.ButtonBean buttonBean) {
                if (mOnOperateItemClickListener != null) {
                    mOnOperateItemClickListener.onOperateItemClick(buttonBean);
                }
                dismiss();
            }
        });
        // y in the lower half selects the top variant. Example on a 2000px display with y = 1500:
        // 3000 > 2000, so the buttons go above.
        if (y * 2 >  DisplayUtil.getDisplayHeight()){
            LogUtils.e(TAG, "在控件的上面展示");
            status_button_top.setVisibility(View.VISIBLE);
            status_button_bottom.setVisibility(View.GONE);
            // The bottom margin equals the distance from y to the display bottom plus offset. With
            // y = 1500, height 2000 and offset, say, 15px, this gives 515.
            status_button_top.post(new Runnable() {
                @Override
                public void run() {

                    LogUtils.e(TAG, "在控件的上面展示");
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status_button_top.getLayoutParams();
                    layoutParams.setMargins(0,0,DisplayUtil.dip2px(20),DisplayUtil.getDisplayHeight() - y + offset );
                    status_button_top.setLayoutParams(layoutParams);
                }
            });

        }else {
            status_button_bottom.setVisibility(View.VISIBLE);
            status_button_top.setVisibility(View.GONE);
            // Posted so that status_button_bottom.getHeight() and moveView.getHeight() read
            // laid-out sizes rather than 0. The margin subtracts y, the button view's height,
            // moveView's height and offset from the display height, e.g. 2000 - 600 - 300 - 100 -
            // 15 = 985.
            status_button_bottom.post(new Runnable() {
                @Override
                public void run() {

                    LogUtils.e(TAG, "在控件的下面展示");
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status_button_bottom.getLayoutParams();
                    layoutParams.setMargins(0,0,DisplayUtil.dip2px(20),DisplayUtil.getDisplayHeight() - y - status_button_bottom.getHeight() - moveView.getHeight() - offset);
                    status_button_bottom.setLayoutParams(layoutParams);
                }
            });

        }

        // Tapping the background outside the buttons dismisses the popup without notifying the
        // listener.
        mRootView.findViewById(R.id.vw_bg).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
