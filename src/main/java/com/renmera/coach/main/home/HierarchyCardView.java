/*
 * Renders a vertical card with two sections, a polled smart-dispatch entry and a coach-resource
 * panel, and hides the whole card whenever both sections are GONE. Callers set the Activity
 * through initView, then call setPrivateCoach or onRefresh; these show and fetch the resource
 * panel only for a private coach and start the dispatch poll at once. Polling runs through a
 * main-looper Handler: each delivered message fetches dispatch data, and a success with a live
 * activity, or an error while the activity is not finishing, schedules the next fetch five seconds
 * later. The loop stops while logged out or once mHasNewVacancy is set, a flag shared by the
 * handler, the fetch result and the dispatch click.
 */
package com.renmera.coach.main.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.config.UrlConstant;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.coach.R;
import com.renmera.coach.api.ApiClientApp;
import com.renmera.coach.bean.CoachPlatformClassBean;
import com.renmera.coach.bean.IntellectDispatchBean;
import com.renmera.coach.router.CoachRouter;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.log.ThirdLog;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Request;

import org.json.JSONObject;

/**
 *
 * 层级卡片，包含 智能调度 & 教练平台资源
 *
 */
public class HierarchyCardView extends LinearLayout {

    private static final String TAG = "HierarchyCardView";
    /**
     * Appended to TAG for the resource-panel and refresh log lines, so those lines share the tag
     * HierarchyCardView-devuser.
     */
    private static final String LOK_MOD_TAG = "-devuser";
    /**
     * Value is in milliseconds, 5 * 1000 = 5000, and is passed straight to sendMessageDelayed.
     */
    private static final long TIME_REFRESH_INTERVAL = 5 * 1000;        // 静默刷新的时间间隔，5秒轮询一次
    /**
     * The what-code of the single poll message; removeMessages uses it to keep at most one poll
     * pending.
     */
    private static final int MSG_DELAY = 2;
    private final View contentView;

    private final ConstraintLayout intellectDispatchLay;            // 智能调度
    private final RoundConstraintLayout coachResourceLay;           // 教练平台资源
    /**
     * Set from the latest dispatch response; while true, both the handler and
     * refreshIntellectDispatch refuse to poll, and only the dispatch click clears it.
     */
    private boolean mHasNewVacancy = false;
    /**
     * Host used for routing on clicks and checked with isFinishing in the dispatch callbacks; it
     * stays null until initView is called.
     */
    private Activity activity;
    private boolean isPrivateCoach = false;
    /**
     * Flip-flop flag for exposure logging, toggled on each logResourceExpose call.
     */
    private boolean mHasExposed;
    /**
     * Coach id sent in both tracking payloads; set by setPrivateCoach.
     */
    private String mCoachId;

    /**
     * Bound to the main looper, so each poll is started on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_DELAY == msg.what) {
                // The stop conditions are checked again at delivery time, because login state or
                // the vacancy flag can change during the 5000 ms delay.
                if (!UserInfoManager.isLogin() || mHasNewVacancy) {
                    LogUtils.d("HierarchyCardVieworder", "has new vacancy before.");
                    return;
                }
                // 轮询刷新智能调度
                getIntellectDispatch();
            }
        }
    };

    public HierarchyCardView(Context context) {
        this(context, null);
    }

    public HierarchyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here; the layout is inflated without attaching (false) and then
     * added as the only child, so findViewById on contentView reaches every part of the card.
     */
    public HierarchyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_hierarchy_card_view, this, false);

        intellectDispatchLay = contentView.findViewById(R.id.lay_course_dispatch);
        coachResourceLay = contentView.findViewById(R.id.coach_resource_root);

        addView(contentView);
    }

    /**
     * Must be called before clicks or dispatch results arrive: with a null activity, a successful
     * dispatch response ends the poll instead of rescheduling it, and routing calls get a null
     * Activity.
     */
    public void initView(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param isPrivate 是否是私私加的教练
     */
    public void setPrivateCoach(boolean isPrivate, String coachId) {
        // Both values are stored before refreshing, so the resource query and its tracking use the
        // new coach.
        this.isPrivateCoach = isPrivate;
        this.mCoachId = coachId;
        LogUtils.e(TAG + LOK_MOD_TAG, "setPrivateCoach, isPrivateCoach:" + isPrivateCoach);
        onRefresh();
    }

    /**
     * Safe to call repeatedly: the zero-delay poll it starts replaces any pending poll, so
     * repeated refreshes do not stack timers.
     */
    public void onRefresh() {
        LogUtils.e(TAG + LOK_MOD_TAG, "onRefresh, isPrivateCoach:" + isPrivateCoach);

        if (this.isPrivateCoach) {       // 如果是私加的教练
            coachResourceLay.setVisibility(View.VISIBLE);
            queryCoachPlatformResource();
        } else {
            // Non-private coaches get no request; the whole card then shows only if the dispatch
            // section is visible.
            coachResourceLay.setVisibility(View.GONE);
        }

        // Starts polling right away, unless the user is logged out or a new vacancy has not been
        // acknowledged yet.
        refreshIntellectDispatch(true);
    }

    //region 教练平台资源

    // 获取教练平台相关数据
    private void queryCoachPlatformResource() {
        // Logged-out users get no request, and the panel keeps whatever state it had.
        if (!UserInfoManager.isLogin()) return;
        ApiClientApp.queryCoachPlatformClass(new ApiRequestCallBack<CoachPlatformClassBean>() {

            @Override
            public void onSuccess(CoachPlatformClassBean netModel) {
                // A null model or null data leaves the panel unchanged; only onSuccess is
                // overridden here.
                if (netModel != null && netModel.getData() != null) {
                    refreshCoachResourceUI(netModel.getData());
                }
            }
        });
    }

    /**
     * Resets every row, divider, arrow and button to GONE, then applies the first matching state
     * in the if-else chain, so one state's layout is shown at a time. An unmatched state leaves
     * only the panel shell and possibly the stop flag.
     */
    private void refreshCoachResourceUI(CoachPlatformClassBean.Data coachPlatformBean) {
        LogUtils.e(TAG + LOK_MOD_TAG, "refreshCoachResourceUI");

        // Called first so the outer card becomes visible as soon as resource data arrives, since
        // onRefresh already set coachResourceLay to VISIBLE.
        setModuleVisibility();

        // Runs on every refresh, but logResourceExpose sends only on alternate calls.
        logResourceExpose(coachPlatformBean);

        // 异常标记
        ImageView stopFlagView = contentView.findViewById(R.id.iv_stop_flag);
        stopFlagView.setVisibility(View.GONE);
        // The stop flag is evaluated separately from the state chain below, so it can show
        // alongside any state.
        if (coachPlatformBean.hasExpClassStopped()) {
            stopFlagView.setVisibility(View.VISIBLE);
            stopFlagView.setOnClickListener(v -> {
                Tracker.onClick(v);
                UrlRouter router = new UrlRouter(activity);
                router.router(UrlConstant.HOST_H5 + "/coach/#/coach/experienceClass/stopOrder");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // 免费指导课数据
        View freeClassLay = contentView.findViewById(R.id.free_class_lay);
        freeClassLay.setVisibility(View.GONE);
        TextView freeTagText = freeClassLay.findViewById(R.id.tv_free_tag);
        TextView freeOrderText = freeClassLay.findViewById(R.id.tv_free_order);

        // 付费体验课数据
        View payClassLay = contentView.findViewById(R.id.pay_class_lay);
        payClassLay.setVisibility(View.GONE);
        TextView payTagText = payClassLay.findViewById(R.id.tv_pay_tag);
        TextView payOrderText = payClassLay.findViewById(R.id.tv_pay_order);

        // 平台正式课
        View formalClassLay = contentView.findViewById(R.id.formal_class_lay);
        formalClassLay.setVisibility(View.GONE);
        TextView formalTagText = contentView.findViewById(R.id.tv_formal_tag);
        TextView formalOrderText = contentView.findViewById(R.id.tv_formal_order);

        // 交互
        View resourceDivider1 = contentView.findViewById(R.id.resource_divider_1);
        resourceDivider1.setVisibility(View.GONE);
        View resourceDivider2 = contentView.findViewById(R.id.resource_divider_2);
        resourceDivider2.setVisibility(View.GONE);
        View resourceDetailArrow = contentView.findViewById(R.id.resource_detail_arrow);
        resourceDetailArrow.setVisibility(View.GONE);

        // 开启资源
        TextView openResourceText = contentView.findViewById(R.id.tv_open_resource);
        openResourceText.setVisibility(View.GONE);

        // 详情
        TextView resourceDetailText = contentView.findViewById(R.id.tv_resource_detail);
        resourceDetailText.setVisibility(View.GONE);

        // Branches are tested in this order. Platform variants show the combined tag including
        // 平台正式课, while non-platform variants omit it.
        if (coachPlatformBean.freezePlatform()) {
            // 平台 - 冻结
            freeClassLay.setVisibility(View.VISIBLE);

            freeTagText.setText("免费/付费指导课 | 平台正式课");
            freeOrderText.setText(coachPlatformBean.getShowMessage());

            openResourceText.setVisibility(View.VISIBLE);
            openResourceText.setText("去解冻");
            // The click is tracked even when the URL is empty, because jumpToRN only skips the
            // navigation.
            openResourceText.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getUnfreezeApplyUrl());
                logResourceClick(coachPlatformBean, "去解冻");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (coachPlatformBean.freezeUnPlatform()) {
            // 非平台 - 冻结
            freeClassLay.setVisibility(View.VISIBLE);

            freeTagText.setText("免费/付费指导课");
            freeOrderText.setText(coachPlatformBean.getShowMessage());

            openResourceText.setVisibility(View.VISIBLE);
            openResourceText.setText("去解冻");
            openResourceText.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getUnfreezeApplyUrl());
                logResourceClick(coachPlatformBean, "去解冻");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (coachPlatformBean.noStorePlatform()) {
            // 平台 - 未入库
            freeClassLay.setVisibility(View.VISIBLE);
            resourceDetailArrow.setVisibility(View.VISIBLE);

            freeTagText.setText("免费/付费指导课 | 平台正式课");
            freeOrderText.setText(coachPlatformBean.getShowMessage());

            // In the not-stored states the whole panel is the click target instead of a button,
            // matching the visible detail arrow.
            coachResourceLay.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getDetailUrl());
                logResourceClick(coachPlatformBean, "模块点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (coachPlatformBean.noStoreUnPlatform()) {
            // 非平台 - 未入库
            freeClassLay.setVisibility(View.VISIBLE);
            resourceDetailArrow.setVisibility(View.VISIBLE);

            freeTagText.setText("免费/付费指导课");
            freeOrderText.setText(coachPlatformBean.getShowMessage());

            coachResourceLay.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getDetailUrl());
                logResourceClick(coachPlatformBean, "模块点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (coachPlatformBean.closePlatform()) {
            // 平台 - 异常停止
            freeClassLay.setVisibility(View.VISIBLE);

            freeTagText.setText("免费/付费指导课 | 平台正式课");
            freeOrderText.setText(coachPlatformBean.getShowMessage());

            openResourceText.setVisibility(View.VISIBLE);
            openResourceText.setText("去开启");
            openResourceText.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getSettingUrl());
                logResourceClick(coachPlatformBean, "开启");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            resourceDetailText.setVisibility(View.VISIBLE);
            resourceDetailText.setText("详情");
            resourceDetailText.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getDetailUrl());
                logResourceClick(coachPlatformBean, "详情");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (coachPlatformBean.closeUnPlatform()) {
            // 非平台 - 异常停止
            if (coachPlatformBean.closeFreeClass() && coachPlatformBean.closePaidClass()) {
                freeClassLay.setVisibility(View.VISIBLE);

                freeTagText.setText("免费/付费指导课");
                freeOrderText.setText(coachPlatformBean.getShowMessage());

                openResourceText.setVisibility(View.VISIBLE);
                openResourceText.setText("去开启");
                openResourceText.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    jumpToRN(coachPlatformBean.getSettingUrl());
                    logResourceClick(coachPlatformBean, "开启");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                resourceDetailText.setVisibility(View.VISIBLE);
                resourceDetailText.setText("详情");
                resourceDetailText.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    jumpToRN(coachPlatformBean.getDetailUrl());
                    logResourceClick(coachPlatformBean, "详情");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                freeClassLay.setVisibility(View.VISIBLE);
                payClassLay.setVisibility(View.VISIBLE);
                resourceDivider1.setVisibility(View.VISIBLE);
                resourceDetailArrow.setVisibility(View.VISIBLE);

                freeTagText.setText("免费指导课");
                // The closed and open-error cases both show the server message; otherwise the
                // queue count is formatted, so getFreeOrderNum() returning 3 gives 最快等待3单.
                if (coachPlatformBean.closeFreeClass()) {
                    freeOrderText.setText(coachPlatformBean.getFreeClassMsg());
                } else if (coachPlatformBean.openFreeClassError()) {
                    freeOrderText.setText(coachPlatformBean.getFreeClassMsg());
                } else {
                    freeOrderText.setText(String.format("最快等待%s单", coachPlatformBean.getFreeOrderNum()));
                }

                payTagText.setText("付费体验课");
                // The paid row follows the same rule as the free row, using the paid message and
                // getPaidOrderNum.
                if (coachPlatformBean.closePaidClass()) {
                    payOrderText.setText(coachPlatformBean.getPaidClassMsg());
                } else if (coachPlatformBean.openPaidClassError()) {
                    payOrderText.setText(coachPlatformBean.getPaidClassMsg());
                } else {
                    payOrderText.setText(String.format("最快等待%s单", coachPlatformBean.getPaidOrderNum()));
                }

                coachResourceLay.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    jumpToRN(coachPlatformBean.getDetailUrl());
                    logResourceClick(coachPlatformBean, "模块点击");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } else if (coachPlatformBean.openNormalPlatform()) {
            // 平台 - 正常开启
            freeClassLay.setVisibility(View.VISIBLE);
            payClassLay.setVisibility(View.VISIBLE);
            formalClassLay.setVisibility(View.VISIBLE);
            resourceDivider1.setVisibility(View.VISIBLE);
            resourceDivider2.setVisibility(View.VISIBLE);
            resourceDetailArrow.setVisibility(View.VISIBLE);

            freeTagText.setText("免费指导课");
            // The free and paid rows each fall back to their own server message on a sort-rule
            // error, independently of each other.
            if (coachPlatformBean.openNormalFreeError()) {
                // 排序规则异常
                freeOrderText.setText(coachPlatformBean.getFreeClassMsg());
            } else {
                freeOrderText.setText(String.format("最快等待%s单", coachPlatformBean.getFreeOrderNum()));
            }

            payTagText.setText("付费体验课");
            if (coachPlatformBean.openNormalPaidError()) {
                // 排序规则异常
                payOrderText.setText(coachPlatformBean.getPaidClassMsg());
            } else {
                payOrderText.setText(String.format("最快等待%s单", coachPlatformBean.getPaidOrderNum()));
            }

            formalTagText.setText("平台正式课");
            // %s formats whatever getFormalOrderSurplusNum returns; for example, 12 gives 共剩12节课.
            formalOrderText.setText(String.format("共剩%s节课", coachPlatformBean.getFormalOrderSurplusNum()));

            coachResourceLay.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getDetailUrl());
                logResourceClick(coachPlatformBean, "模块点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (coachPlatformBean.openNormalUnPlatform()) {
            // 非平台 - 正常开启
            freeClassLay.setVisibility(View.VISIBLE);
            payClassLay.setVisibility(View.VISIBLE);
            resourceDivider1.setVisibility(View.VISIBLE);
            resourceDetailArrow.setVisibility(View.VISIBLE);

            freeTagText.setText("免费指导课");
            if (coachPlatformBean.openNormalFreeError()) {
                // 排序规则异常
                freeOrderText.setText(coachPlatformBean.getFreeClassMsg());
            } else {
                freeOrderText.setText(String.format("最快等待%s单", coachPlatformBean.getFreeOrderNum()));
            }

            payTagText.setText("付费体验课");
            if (coachPlatformBean.openNormalPaidError()) {
                // 排序规则异常
                payOrderText.setText(coachPlatformBean.getPaidClassMsg());
            } else {
                payOrderText.setText(String.format("最快等待%s单", coachPlatformBean.getPaidOrderNum()));
            }

            coachResourceLay.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getDetailUrl());
                logResourceClick(coachPlatformBean, "模块点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (coachPlatformBean.openUnNormalPlatform()) {
            // 平台 - 异常开启
            freeClassLay.setVisibility(View.VISIBLE);
            formalClassLay.setVisibility(View.VISIBLE);
            resourceDivider2.setVisibility(View.VISIBLE);
            resourceDetailArrow.setVisibility(View.VISIBLE);

            freeTagText.setText("免费/付费指导课");
            freeOrderText.setText(coachPlatformBean.getOpenUnNormalExpMsg());

            formalTagText.setText("平台正式课");
            formalOrderText.setText(String.format("共剩%s节课", coachPlatformBean.getFormalOrderSurplusNum()));

            coachResourceLay.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getDetailUrl());
                logResourceClick(coachPlatformBean, "模块点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (coachPlatformBean.openUnNormalUnPlatform()) {
            // 非平台 - 异常开启
            freeClassLay.setVisibility(View.VISIBLE);
            resourceDetailArrow.setVisibility(View.VISIBLE);

            freeTagText.setText("免费/付费指导课");
            freeOrderText.setText(coachPlatformBean.getOpenUnNormalExpMsg());

            coachResourceLay.setOnClickListener(v -> {
                Tracker.onClick(v);
                jumpToRN(coachPlatformBean.getDetailUrl());
                logResourceClick(coachPlatformBean, "模块点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            LogUtils.e(TAG + LOK_MOD_TAG, "refreshCoachResourceUI, unknown state");
        }
    }

    // 曝光
    private void logResourceExpose(CoachPlatformClassBean.Data coachPlatformBean) {
        // The flag alternates on every call: the first call sends an exposure and sets it, the
        // second only clears it, and the third sends again. Two refreshCoachResourceUI calls
        // therefore produce one exposure event.
        if (!mHasExposed) {
            mHasExposed = true;
            // JSONObject.put declares JSONException; any exception in this block drops the event
            // and leaves the UI untouched.
            try {
                JSONObject object = new JSONObject();
                object.put("coach_id", this.mCoachId);
                // The identity is compared case-insensitively, so any casing of PLATFORM maps to
                // 平台教练; anything else, including null, maps to 非平台教练.
                object.put("coach_identity", "PLATFORM".equalsIgnoreCase(coachPlatformBean.getCoachIdentity()) ? "平台教练" : "非平台教练");
                object.put("coach_state", coachPlatformBean.getCoachState());
                ThirdLog.logTrack("gt_platform_resources_exposure", object);
                LogUtils.e(TAG + LOK_MOD_TAG, "expose:" + object);
            } catch (Exception e) {
                // no need to do
            }
        } else {
            mHasExposed = false;        // 上报了就重置
        }
    }

    // 点击
    private void logResourceClick(CoachPlatformClassBean.Data coachPlatformBean, String clickType) {
        // Same payload shape as the exposure, but with click_type instead of coach_state. It is
        // sent on every click, with no flip-flop.
        try {
            JSONObject object = new JSONObject();
            object.put("coach_id", this.mCoachId);
            object.put("coach_identity", "PLATFORM".equalsIgnoreCase(coachPlatformBean.getCoachIdentity()) ? "平台教练" : "非平台教练");
            object.put("click_type", clickType);
            ThirdLog.logTrack("gt_platform_resources_click", object);
            LogUtils.e(TAG + LOK_MOD_TAG, "click:" + object);
        } catch (Exception e) {
            // no need to do
        }
    }

    // 跳转RN
    private void jumpToRN(String urlFinal) {
        // Empty URLs are ignored, so a state whose URL is missing gives a click with no
        // navigation.
        if (StringUtils.isEmpty(urlFinal)) return;
        CoachRouter.gotoRNActivity(this.activity, urlFinal);
    }

    //endregion

    //region 智能调度

    private void getIntellectDispatch() {
        // One fetch per poll tick; the callbacks decide whether the loop continues.
        ApiClientApp.getIntellectDispatch(new ApiRequestCallBack<IntellectDispatchBean>() {

            @Override
            public void onSuccess(IntellectDispatchBean netModel) {
                // Only a live host gets the view update and the next poll; otherwise the loop ends
                // here and just the card visibility is recomputed.
                if (activity != null && !activity.isFinishing()) {
                    initIntellectDispatchView(netModel);
                    refreshIntellectDispatch(false);
                } else {
                    LogUtils.e(TAG, "getIntellectDispatch, onSuccess, return");
                    setModuleVisibility();
                }
            }

            @Override
            public void onError(ApiResponse netModel) {
                LogUtils.e(TAG, "getIntellectDispatch, onError");
                // Errors keep the loop alive by retrying after the normal interval, unless the
                // hosting activity is finishing.
                if (activity != null && activity.isFinishing()) return;
                // A null activity does not block the retry, since only a non-null, finishing
                // activity returns early.
                refreshIntellectDispatch(false);
            }

            @Override
            public void onFailure(ApiRequest apiRequest,
                                  ApiRequestCallBack callBack, Request request) {
                LogUtils.e(TAG, "getIntellectDispatch, onFailure");
                // Network-level failures follow the same retry rule as onError.
                if (activity != null && activity.isFinishing()) return;
                refreshIntellectDispatch(false);
            }
        });
    }

    private void initIntellectDispatchView(IntellectDispatchBean intellectDispatchBean) {
        // A null bean skips every update except the final visibility check.
        if (intellectDispatchBean != null) {
            ImageView newOrdersView = intellectDispatchLay.findViewById(R.id.iv_new_orders);
            // The vacancy resource id is stored as an int, or 0 when data or the id is missing; a
            // non-numeric id makes Integer.parseInt throw before any view changes.
            IntellectDispatchBean.IntellectDispatchBeanItem data = intellectDispatchBean.getData();
            // 记录本次的空缺资源id
            SharedPreferencesManager.getInstance()
                    .setInteger("lk_lastVacancyResourceId",
                            data == null || TextUtils.isEmpty(data.getVacancyResourceId()) ? 0 : Integer.parseInt(data.getVacancyResourceId()));
            // The section shows only when the response asks for the window; the new-orders badge
            // then follows the new-vacancy flag.
            if (data != null && data.getShowWindow()) {
                newOrdersView.setVisibility(data.getIsNewVacancyResource() ? View.VISIBLE : View.GONE);
                intellectDispatchLay.setVisibility(View.VISIBLE);
            } else {
                intellectDispatchLay.setVisibility(View.GONE);
            }
            // A true value stops polling: the refreshIntellectDispatch call made right after this
            // method returns exits without scheduling.
            mHasNewVacancy = data != null && data.getIsNewVacancyResource();

            // The listener is reattached on each non-null response. The click hides the badge and
            // clears the flag but schedules no poll, so polling resumes on the next onRefresh.
            intellectDispatchLay.setOnClickListener(v -> {
                Tracker.onClick(v);
                newOrdersView.setVisibility(View.GONE);
                CoachRouter.gotoRNActivity(this.activity, "lekecoach://app.renmera.com/rn/router?component=coachClass&routerName=GroupClassRobOrder");
                mHasNewVacancy = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        setModuleVisibility();
    }

    //endregion

    /**
     * 定时器轮询，refresh 智能调度
     * @param isRightNow
     */
    private void refreshIntellectDispatch(boolean isRightNow) {
        // When this guard fires, nothing is scheduled and any already-pending poll stays queued;
        // the handler then re-checks the same conditions when it is delivered.
        if (!UserInfoManager.isLogin() || mHasNewVacancy) {
            LogUtils.e(TAG, "refreshIntellectDispatch, not fetch");
            return;
        }
        // obtainMessage returns an unqueued message, so the removeMessages below cannot cancel it;
        // it only clears an older pending poll, leaving at most one in the queue.
        Message message = mHandler.obtainMessage();
        message.what = MSG_DELAY;
        mHandler.removeMessages(MSG_DELAY);
        // With isRightNow true the poll is posted with delay 0, to run on the next loop turn; with
        // false it waits 5000 ms.
        mHandler.sendMessageDelayed(message, isRightNow ? 0 : TIME_REFRESH_INTERVAL);
    }

    // 设置模块是否可见
    private void setModuleVisibility() {
        // The outer card hides only if both sections are GONE; INVISIBLE on either one still
        // counts as visible.
        if (intellectDispatchLay.getVisibility() == View.GONE && coachResourceLay.getVisibility() == View.GONE) {
            LogUtils.e(TAG + LOK_MOD_TAG, "setModuleVisibility, gone");
            // 两个都隐藏
            setVisibility(View.GONE);
        } else {
            LogUtils.e(TAG + LOK_MOD_TAG, "setModuleVisibility, visible");
            setVisibility(View.VISIBLE);
        }
    }

}
