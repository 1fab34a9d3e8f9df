/*
 * Popup where a coach writes or edits a comment on one training unit and submits it. The layout is
 * inflated in initView and prefilled with the unit's existing comment. A text watcher swaps
 * between two save labels: the disabled one only shows a toast, and the enabled one builds a
 * request from the unit's basic id, lesson number and typed text. On a successful response the
 * registered listener, if any, is notified and the popup dismisses itself.
 */
package com.renmera.prescription.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonBean;
import com.renmera.prescription.R;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;
import com.renmera.prescription.bean.req.CoachCommentTraingUnitReq;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.base.CoachCommonRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CoachCommentPop extends PopupWindow {

    private static final String TAG = "CycleSettingPop";
    private Activity mContext;
    private View mRootView;
    private TrainingUnitWrapper mUnitBean;
    private OnCoachCommentTrainingUnitSucceedListener mListener;

    /**
     * Called after the server accepts the comment, just before the popup dismisses.
     */
    public interface OnCoachCommentTrainingUnitSucceedListener {
        void onCommentSucceed();
    }

    public void setOnOperateItemClickListener(OnCoachCommentTrainingUnitSucceedListener listener) {
        mListener = listener;
    }

    /**
     * initView must run before setContentView because it creates mRootView. The full-screen size
     * with a transparent background lets the layout's vw_bg view receive taps around the form.
     */
    public CoachCommentPop(Activity context,TrainingUnitWrapper unitBean) {
        super(context);
        mContext = context;
        mUnitBean = unitBean;
        initView();
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setAnimationStyle(R.style.anim_inout_alpha_dialog);
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        setBackgroundDrawable(dw);

        // Lets the keyboard open for the EditText and resizes the window above it instead of
        // covering the input.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.coach_comment_pop, null);
        EditText et_comment_content = mRootView.findViewById(R.id.et_comment_content);
        TextView view = mRootView.findViewById(R.id.tv_cancel);
        TextView tv_save_able = mRootView.findViewById(R.id.tv_save_able);
        TextView tv_save_disable = mRootView.findViewById(R.id.tv_save_disable);
        // Save starts in the disabled state. The watcher is attached after the prefill below, so a
        // prefilled comment leaves the disabled label showing until the text is edited.
        tv_save_able.setVisibility(View.GONE);
        tv_save_disable.setVisibility(View.VISIBLE);
        if (mUnitBean != null&& !TextUtils.isEmpty(mUnitBean.getUnitBean().getTrainingComment())){
            et_comment_content.setText(mUnitBean.getUnitBean().getTrainingComment());
        }
        et_comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, including after every character is deleted, shows the disabled
                // label, and any character shows the enabled one, so only one save view is visible
                // at a time. Whitespace counts as content.
                if (TextUtils.isEmpty(s)){
                    tv_save_disable.setVisibility(View.VISIBLE);
                    tv_save_able.setVisibility(View.GONE);
                }else{
                    tv_save_disable.setVisibility(View.GONE);
                    tv_save_able.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Cancel only dismisses and sends nothing. The tracker calls around each click only report
        // the tap for analytics.
        view.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_save_disable.setOnClickListener(v -> {
            Tracker.onClick(v);
            ToastUtil.showShort("请输入填写内容");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The request carries the unit's basic id and lesson number with the raw typed text,
        // wrapped in the common request envelope.
        tv_save_able.setOnClickListener((v) -> {
            Tracker.onClick(v);
            CoachCommonRequest<CoachCommentTraingUnitReq> request = new CoachCommonRequest<>();
            CoachCommentTraingUnitReq req = new CoachCommentTraingUnitReq();
            req.basicId = mUnitBean.getBasicId();
            req.lessonNum = mUnitBean.getUnitBean().getLessonNum();
            req.content =  et_comment_content.getText().toString();
            request.setRequestData(req);
            // Only success is handled here: the listener hears first and then the popup closes. On
            // any other outcome this code leaves the popup open with the text intact.
            PrescriptionApiClient.coachCommentTraingUnit(request, new ApiRequestCallBack<CommonBean>() {
                @Override
                public void onSuccess(CommonBean bean) {
                    if (mListener != null) {
                        mListener.onCommentSucceed();
                    }
                    dismiss();
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the background view outside the form dismisses it, the same as cancel.
        mRootView.findViewById(R.id.vw_bg).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
