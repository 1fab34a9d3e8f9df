/*
 * Shows a non-cancelable dialog that polls a coach sign-in request every three seconds and
 * switches between a QR-code panel, a success panel and a failure panel based on each response.
 * setDatas fills a shared query map that the polling task sends, adding the current location each
 * round. showSuspend binds the views and starts polling on the main looper. dismiss cancels
 * pending calls and removes the polling task, which ends the cycle. Every request Call is recorded
 * through pend so dismiss can cancel it.
 */
package com.renmera.coach.main.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.dialog2.CustomBaseDialog;
import com.common.business.router.UrlRouter;
import com.renmera.coach.R;
import com.renmera.coach.api.ApiClientSchedule;
import com.renmera.coach.bean.CoachSignResponse;
import com.renmera.coach.event.RefreshCoachScheduleEvent;
import com.renmera.coach.utils.AppAbTestUtil;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.commonui.view.loading.LkLoadingView;
import com.renmera.map.bean.LKAddress;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.qrscanner.zxing.action.QRCodeGenerate;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 打开的扫码签到页
 */
public class CoachSignInDialog extends CustomBaseDialog {

    /**
     * Root of the inflated layout, set in onCreate; each findViewById in showSuspend reads from
     * it.
     */
    private View view;
    // 三个状态的类型
    ImageView iv_sign_in_sqcode;
    TextView tv_sign_in_text1, tv_sign_in_text2;
    ImageView iv_sign_in_success_user_head;
    TextView tv_sign_in_success_user_name;
    LinearLayout layout_content_coach_fail;
    LinearLayout layout_content_sign_in;
    LinearLayout layout_content_sign_in_success;
    RoundRelativeLayout layout_container;
    /**
     * Created on the main looper in showSuspend and set to null in dismiss, so a later showSuspend
     * builds a new one.
     */
    private Handler mHandler;
    /**
     * Created once and reused. It holds the same map object as requestData, so a later setDatas
     * changes what the next poll sends.
     */
    private PollingSignInTask pollingSignInTask;
    private View tv_sign_in_success_subtitle;
    TextView tv_coach_fail_msg;
    TextView tv_store_name;
    /**
     * Request parameters parsed from the scanned URL. The polling task also writes lng/lat into
     * this same map.
     */
    HashMap<String, String> requestData= new HashMap<>();
    private CoachSignResponse.DataBean coachSignData;
    private View layout_default_page;
    private View layout_net_time_out;
    private View layout_service_error;
    TextView tv_service_error_msg;
    LkLoadingView default_loading;
    /**
     * Filled by pend on every poll and read only by dismiss, which cancels the executed calls.
     */
    protected Set<Call> callSet = new HashSet<>();
    /**
     * Keeps the schedule-refresh event to one post per dialog instance, even though polling
     * repeats a success response every three seconds.
     */
    private boolean hasPushRefreshCoachSchedule = false;

    public CoachSignInDialog(Context context) {
        super(context);
    }

    public CoachSignInDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into the base dialog's content container here is what makes view non-null;
        // showSuspend needs it.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_coach_sign_in, mDialogBaseContentRel);
    }

    public void setDatas(String urlData) {
        if(TextUtils.isEmpty(urlData)) {
            return;
        }
        requestData.clear();
        try {
            Uri uri = Uri.parse(urlData);
            Set<String> set = uri.getQueryParameterNames();
            for (String key : set) {
                // coachId is never copied from the URL into the request.
                if("coachId".equals(key)) {
                    continue;
                }
                String value = uri.getQueryParameter(key);
                requestData.put(key, value);
            }

        } catch (Exception e) {
            // A parse failure leaves the map cleared or partly filled; no error is raised to the
            // caller.
            e.printStackTrace();
        }
    }

    @Override
    public void showSuspend() {
        // super.show() runs first because the first show triggers onCreate, which inflates view.
        // Every findViewById below depends on that.
        super.show();
        Window window = getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            // When the A/B flag is on, FLAG_SECURE stops the window content from being captured in
            // screenshots.
            if (AppAbTestUtil.INSTANCE.forbiddenScreenShot()){
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Back press and outside touch cannot close the dialog. It closes only through the finish
        // button, a success redirect, or an external dismiss/dismissSuspend.
        setCancelable(false);
        layout_container = (RoundRelativeLayout) view.findViewById(R.id.layout_container);
        layout_container.setRadius(DisplayUtil.dip2px(4));
        layout_content_coach_fail = (LinearLayout) view.findViewById(R.id.layout_content_coach_fail);
        layout_content_sign_in = (LinearLayout) view.findViewById(R.id.layout_content_sign_in);
        layout_content_sign_in_success = (LinearLayout) view.findViewById(R.id.layout_content_sign_in_success);
        RoundRelativeLayout layout_sign_in_success_user_head = (RoundRelativeLayout) view.findViewById(R.id.layout_sign_in_success_user_head);
        layout_sign_in_success_user_head.setRadius(DisplayUtil.dip2px(30));
        tv_service_error_msg = (TextView) view.findViewById(R.id.tv_service_error_msg);
        layout_default_page = view.findViewById(R.id.layout_default_page);
        layout_net_time_out = view.findViewById(R.id.layout_net_time_out);
        layout_service_error = view.findViewById(R.id.layout_service_error);
        default_loading = (LkLoadingView) view.findViewById(R.id.default_loading);
        tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        tv_coach_fail_msg = (TextView) view.findViewById(R.id.tv_coach_fail_msg);
        iv_sign_in_sqcode = (ImageView) view.findViewById(R.id.iv_sign_in_sqcode);
        tv_sign_in_text1 = (TextView) view.findViewById(R.id.tv_sign_in_text1);
        tv_sign_in_text2 = (TextView) view.findViewById(R.id.tv_sign_in_text2);
        View tv_action_scan = view.findViewById(R.id.tv_action_scan);
        View tv_action_change_store = view.findViewById(R.id.tv_action_change_store);
        tv_sign_in_success_subtitle = view.findViewById(R.id.tv_sign_in_success_subtitle);
        View tv_sign_in_success_finish = view.findViewById(R.id.tv_sign_in_success_finish);
        iv_sign_in_success_user_head = (ImageView) view.findViewById(R.id.iv_sign_in_success_user_head);
        tv_sign_in_success_user_name = (TextView) view.findViewById(R.id.tv_sign_in_success_user_name);
        tv_action_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if(coachSignData != null && coachSignData.getFailData() != null && !TextUtils.isEmpty(coachSignData.getFailData().getOpenStoreLinkUrl())) {
                    // The cast requires the dialog to be built with an Activity context, otherwise
                    // this throws ClassCastException. Nothing happens until a failure response has
                    // supplied a link.
                    new UrlRouter((Activity) mContext).router(coachSignData.getFailData().getOpenStoreLinkUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_action_change_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if(coachSignData != null && coachSignData.getFailData() != null && !TextUtils.isEmpty(coachSignData.getFailData().getUpdateStoreLinkUrl())) {
                    new UrlRouter((Activity) mContext).router(coachSignData.getFailData().getUpdateStoreLinkUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_sign_in_success_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both checks make a repeated showSuspend reuse the existing handler and task instead of
        // starting a second task.
        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        if(pollingSignInTask == null) {
            pollingSignInTask = new PollingSignInTask(requestData);
        }
        // Posting instead of calling run directly sends the first request on the next main-loop
        // turn; the task then reschedules itself.
        mHandler.post(pollingSignInTask);
    }

    /**
     * Panels are encoded as bits: failure 4, QR code 2, success 1. For example, with only the QR
     * panel visible, currentIndex is 2 and showWithIndex(1) swaps in the success panel.
     */
    private void showWithIndex(int index) {
        // 获取当前显示的是哪个
        int currentIndex = 0;
        // If no panel is visible (the first response), the sum stays 0. If two are visible, it is
        // a sum such as 6. In both cases getViewWithStatus returns null for the panel to hide.
        if(layout_content_coach_fail.getVisibility()  == View.VISIBLE) {
            currentIndex += 4;
        }
        if(layout_content_sign_in.getVisibility() == View.VISIBLE) {
            currentIndex += 2;
        }
        if(layout_content_sign_in_success.getVisibility() == View.VISIBLE) {
            currentIndex += 1;
        }
        View show = getViewWithStatus(index);
        View hide = getViewWithStatus(currentIndex);
        // Animation is off here, so only show matters: the else branch below makes it visible and
        // hides every other child of the container.
        changeViewAnimate(false, show, hide);
    }

    /**
     * Only 1, 2 and 4 map to a panel; any other index returns null.
     */
    private View getViewWithStatus(int index) {
        View temp = null;
        switch (index) {
            case 1:
                temp = layout_content_sign_in_success;
                break;
            case 2:
                temp = layout_content_sign_in;
                break;
            case 4:
                temp = layout_content_coach_fail;
                break;
        }
        return temp;
    }

    /**
     * 带动画切换每个view的显示隐藏
     * @param show  需要显示的view
     * @param hide  需要隐藏的view
     * @param animate   是否需要动画
     */
    private void changeViewAnimate(boolean animate, final View show, final View hide) {
        if(animate) {
            // 隐藏所有其他的内容，两个指定的内容不隐藏
            for(int i = 0; i<layout_container.getChildCount();i++) {
                View child = layout_container.getChildAt(i);
                if(child == show || child == hide) {
                    continue;
                }
                child.setVisibility(View.GONE);
            }
            if(show != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(show, "alpha", 0f, 1.0f);
                animator.setDuration(300);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        show.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.start();
            }

            if(hide != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(hide, "alpha", 1.0f, 0f);
                animator.setDuration(300);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        hide.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.start();
            }
        } else {
            // A null show hides every child. A show outside the container is left untouched while
            // all children are hidden.
            for(int i = 0; i<layout_container.getChildCount();i++) {
                View child = layout_container.getChildAt(i);
                if(child == show) {
                    show.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    private static int countOneBits(int n) {
        int s = 0;
        while (n != 0) {
            if ((n & 1) == 1) s++;
            n = n >> 1;
        }
        return s;
    }

    /**
     * Holds the map by reference rather than a copy, so location keys written here stay in
     * requestData.
     */
    class PollingSignInTask implements Runnable {
        HashMap<String, String> mRequestData;

        PollingSignInTask(HashMap<String, String> data) {
            this.mRequestData = data;
        }

        @Override
        public void run() {
            // Location is refreshed on every poll. If no address is available, the lng/lat from an
            // earlier poll (if any) are sent again.
            LKAddress location = LKLocationManager.getInstance().getAddress();
            if(null != location){
                mRequestData.put("lng", String.valueOf(location.lng));
                mRequestData.put("lat", String.valueOf(location.lat));
            }
            // The Call is recorded through pend so dismiss can cancel it; a null Call is ignored.
            pend(ApiClientSchedule.coachSign(mRequestData, new ApiRequestCallBack<CoachSignResponse>() {

                @Override
                public void onSuccess(CoachSignResponse netModel) {
                    // Any successful reply hides the loading/error page, even one with null data,
                    // which then returns with the panels unchanged.
                    layout_default_page.setVisibility(View.GONE);
                    // 根据不同状态展示不同的效果
                    if(netModel.getData() == null) {
                        return;
                    }
                    coachSignData = netModel.getData();
                    // Case selection: success with style "1" and sign status "1" shows user
                    // success; style "1" with status "8" shows the QR code; style "1" with any
                    // other status changes nothing; any other style shows coach success; a false
                    // success flag shows the failure panel.
                    if(netModel.getData().getSuccess()) {
                         if("1".equals(netModel.getData().getStyle())){
                             if("1".equals(netModel.getData().getSignStatus())){
                                 showUserSignInSuccess(netModel.getData());
                             } else if("8".equals(netModel.getData().getSignStatus())) {
                                 showUserSignInCode(netModel.getData());
                             }
                        } else {
                             showCoachSignInSuccess(netModel.getData());
                         }
                    }
                    else {
                        showCoachFail(netModel.getData());
                    }
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                    // A transport failure shows the timeout panel. Polling keeps going, so the
                    // next good reply can clear it.
                    layout_default_page.setVisibility(View.VISIBLE);
                    default_loading.setVisibility(View.GONE);
                    layout_service_error.setVisibility(View.GONE);
                    layout_net_time_out.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(ApiResponse netModel) {
                    // A server error shows the server's message, or a fixed fallback when the
                    // message is empty.
                    layout_default_page.setVisibility(View.VISIBLE);
                    default_loading.setVisibility(View.GONE);
                    layout_service_error.setVisibility(View.VISIBLE);
                    layout_net_time_out.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(netModel.getMsg())) {
                        tv_service_error_msg.setText(netModel.getMsg());
                    } else {
                        tv_service_error_msg.setText("服务异常，请稍后再试");
                    }
                }
            }));
            // Rescheduled right after the request is sent, not when it returns, so requests go out
            // every three seconds whether or not earlier ones have finished. Only dismiss's
            // removeCallbacks stops this.
            mHandler.postDelayed(this, 3000);
        }
    }

    private void showCoachFail(CoachSignResponse.DataBean dataBean) {
        tv_coach_fail_msg.setText(dataBean.getMsg());
        // The message is set even without fail data. The store name then keeps whatever text it
        // had before.
        if(dataBean.getFailData() !=null){
            tv_store_name.setText(dataBean.getFailData().getStoreDescribe());
        }
        showWithIndex(4);
    }

    /**
     *  正常上课--显示用户签到成功
     * @param dataBean
     */
    private void showUserSignInSuccess(CoachSignResponse.DataBean dataBean) {
        // Posts the schedule refresh only on the first success this dialog sees, even though
        // polling delivers the same result again every three seconds.
        if(!hasPushRefreshCoachSchedule) {
            hasPushRefreshCoachSchedule = true;
            BusProvider.getInstance().post(new RefreshCoachScheduleEvent());
        }
        tv_sign_in_success_subtitle.setVisibility(View.VISIBLE);
        // Without successData the default head and an empty name are shown.
        if(dataBean.getSuccessData() != null && !TextUtils.isEmpty(dataBean.getSuccessData().getUserImg())) {
            Glide.with(mContext).load(SimpleImgLoadUtil.handleUrl(IImage.OriginSize.SMALL, dataBean.getSuccessData().getUserImg())).into(iv_sign_in_success_user_head);
        } else {
            iv_sign_in_success_user_head.setImageResource(R.mipmap.icon_user_head_default);
        }
        tv_sign_in_success_user_name.setText(dataBean.getSuccessData() != null ? dataBean.getSuccessData().getUserName() : null);
        // show signin
        showWithIndex(1);
        // 签到成功后的事件
        signInSuccessAction(dataBean);
    }

    /**
     * 展示用户签到二维码
     * @param dataBean 签到数据
     */
    private void showUserSignInCode(CoachSignResponse.DataBean dataBean) {
        //获取签到路由
        String signInUrl = dataBean.getUserSignUrl();
        //根据签到路由生产二维码
        Bitmap bitmap = QRCodeGenerate.generateQRCode(signInUrl);
        // If the QR bitmap or the success data is missing, the panels are left as they were and
        // the next poll tries again.
        if(bitmap != null && dataBean.getSuccessData() != null){
            iv_sign_in_sqcode.setImageBitmap(bitmap);
            tv_sign_in_text1.setText(dataBean.getSuccessData().getUserName());
            tv_sign_in_text2.setText(dataBean.getSuccessData().getClassName());
            showWithIndex(2);
        }
    }

    /**
     *  正常上课--显示教练签到成功
     * @param dataBean
     */
    private void showCoachSignInSuccess(CoachSignResponse.DataBean dataBean) {
        if(!hasPushRefreshCoachSchedule) {
            hasPushRefreshCoachSchedule = true;
            BusProvider.getInstance().post(new RefreshCoachScheduleEvent());
        }
        tv_sign_in_success_subtitle.setVisibility(View.GONE);
        if(dataBean.getSuccessData() != null && !TextUtils.isEmpty(dataBean.getSuccessData().getUserImg())) {
            Glide.with(mContext).load(SimpleImgLoadUtil.handleUrl(IImage.OriginSize.SMALL, dataBean.getSuccessData().getUserImg())).into(iv_sign_in_success_user_head);
        } else {
            iv_sign_in_success_user_head.setImageResource(R.mipmap.icon_user_head_default);
        }
        tv_sign_in_success_user_name.setText(dataBean.getSuccessData() != null ? dataBean.getSuccessData().getUserName() : null);
        // show signin
        showWithIndex(1);
        // 签到成功后的事件
        signInSuccessAction(dataBean);
    }

    /**
     * If a jump URL is present, routing there and then dismissing stops polling, so the redirect
     * happens once. Without a URL, the success panel stays up until the user taps finish.
     */
    private void signInSuccessAction(CoachSignResponse.DataBean data) {
        if(data.getSuccessData() != null && !TextUtils.isEmpty(data.getSuccessData().getJumpRecordSportsUrl())) {
            new UrlRouter(mContext).router(data.getSuccessData().getJumpRecordSportsUrl());
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only calls that report isExecuted are cancelled.
        if(callSet.size() > 0) {
            for(Call call: callSet) {
                if(call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        if(mHandler != null) {
            // Removing the pending task and clearing the handler ends the polling cycle; a later
            // showSuspend creates a new handler.
            mHandler.removeCallbacks(pollingSignInTask);
            mHandler = null;
        }
    }

    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }

    @Override
    public void dismissSuspend() {
        // Routes the suspend API through the overridden dismiss, so calls are cancelled and
        // polling stops there too.
        this.dismiss();
    }
}
