/*
 * Builds the parts of a schedule card and handles what happens when they are clicked. The time
 * setters format second-based start and end times as HH:mm text. The bind methods fill an action
 * row: visible buttons come from getActionView, and any folded actions collapse into one "more"
 * icon from getMoreActionView. Clicks go to a ScheduleCardClickListener, whose handlers call
 * handleScheduleCardClick or handleScheduleActionClick. That handler picks a router jump, a
 * dialer, a cancel dialog, a scan or sign-in dialog, or an API call. API errors go through
 * handleActionRequestFail, whose prompt buttons call handleScheduleActionClick again, so a failed
 * action can chain into another one.
 */
package com.renmera.coach.main.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogCancleClickListener;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.permission.LKPermissionConstant;
import com.common.business.permission.LkPermissionManager;
import com.common.business.router.UrlRouter;
import com.renmera.coach.R;
import com.renmera.coach.api.ApiClientSchedule;
import com.renmera.coach.bean.DayScheduleBean;
import com.renmera.coach.event.CloseScheduleDialogEvent;
import com.renmera.coach.main.ScanCodeForUserDialog;
import com.renmera.coach.main.api.PopUpWindowApiClient;
import com.renmera.coach.main.fragment.CoachSignInDialog;
import com.renmera.coach.main.home.bean.BaseStoreBean;
import com.renmera.coach.router.CoachRouter;
import com.renmera.commonui.view.LKTextView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public final class ScheduleUtils {

    /**
     * One formatter is shared by both time setters. It uses a 24-hour clock in the device's
     * default time zone and locale, so the same timestamp can show different text on devices set
     * to different zones.
     */
    public static final SimpleDateFormat sHourMinute = new SimpleDateFormat("HH:mm");


    /**
     * Writes "start-end" as HH:mm into the view, and clears it when the item is null. Start and
     * end times are seconds, so each is scaled to milliseconds first. For example, with a default
     * zone of UTC, a start of 3600 and an end of 7200 display as "01:00-02:00".
     */
    public static void setClassTime(TextView tv_time, DayScheduleBean.ScheduleItem scheduleItem) {
        if (scheduleItem == null) {
            tv_time.setText("");
            return;
        }
        // Multiplying by the long literal 1000L makes the product long arithmetic, so a large
        // second count does not wrap around before Date receives it.
        Date startTime = new Date(scheduleItem.getStartTime() * 1000L);
        Date endTime = new Date(scheduleItem.getEndTime() * 1000L);
        tv_time.setText(sHourMinute.format(startTime) + "-" + sHourMinute.format(endTime));
    }

    /**
     * Only items whose class type id is 5 get text. Null items and every other type clear both
     * views, so a recycled view never keeps text from an earlier item.
     */
    public static void getStayCoachSubTitle(TextView tv_time, TextView tv_append_msg, DayScheduleBean.ScheduleItem scheduleItem) {
        if (scheduleItem == null || scheduleItem.getClassTypeId() != 5) {
            tv_time.setText("");
            tv_append_msg.setText("");
            return;
        }
        Date startTime = new Date(scheduleItem.getStartTime() * 1000L);
        Date endTime = new Date(scheduleItem.getEndTime() * 1000L);
        tv_time.setText(sHourMinute.format(startTime) + "-" + sHourMinute.format(endTime));
        StringBuilder stringBuilder = new StringBuilder();
        // The separator is added only when a class info name exists. A name "A" gives " | A"; an
        // empty name leaves the second view blank instead of showing a bare " | ".
        if (!TextUtils.isEmpty(scheduleItem.getClassInfoName())) {
            stringBuilder.append(" | ");
            stringBuilder.append(scheduleItem.getClassInfoName());
        }
        tv_append_msg.setText(stringBuilder.toString());
    }


    /**
     * Sorts the schedule's actions by their style's fold flag. Actions with no style are dropped.
     * Unfolded actions become buttons in array order, and the folded ones share one trailing
     * "more" icon. The method only adds children and never removes any, so a caller that rebinds
     * the same container must clear it first. The schedule must be non-null because its actions
     * are read at once.
     */
    public static void bindActionContainer(final Activity activity, LinearLayout ll_actions_container, DayScheduleBean.ScheduleItem schedule, ScheduleCardClickListener cardClickListener) {
        if (schedule.getActions() != null && schedule.getActions().length > 0) {
            List<DayScheduleBean.ActionBean> unFoldActions = new ArrayList<>();
            final List<DayScheduleBean.ActionBean> foldActions = new ArrayList<>();
            // The row is given a height of 40dp before any views are added. The height is
            // collapsed to 0 only when there are no actions. A row whose actions all lack a style
            // still keeps the 40dp height, with nothing in it.
            setHeight(ll_actions_container, 40);
            for (DayScheduleBean.ActionBean action : schedule.getActions()) {
                if (action.getButtonStyle() != null) {
                    if (action.getButtonStyle().isFold()) {
                        foldActions.add(action);
                    } else {
                        unFoldActions.add(action);
                    }
                }
            }
            for (int i = 0; i < unFoldActions.size(); i++) {
                View actionView = getActionView(activity, schedule, unFoldActions.get(i), cardClickListener);
                ll_actions_container.addView(actionView);
            }
            if (foldActions.size() > 0) {
                View moreActionView = getMoreActionView(activity, schedule, foldActions, cardClickListener);
                ll_actions_container.addView(moreActionView);
            }
        } else {
            setHeight(ll_actions_container, 0);
        }
    }


    /**
     * Works like bindActionContainer, with one addition: while the coach info says the coach has
     * not arrived, its styled actions go first. These arrival actions are always shown as visible
     * buttons, whatever their fold flag says. The row stays empty (height 0) when the schedule
     * itself has no actions, even if arrival actions exist.
     */
    public static void bindAction(final Activity activity, LinearLayout ll_actions_container, DayScheduleBean.ScheduleItem schedule, ScheduleCardClickListener cardClickListener) {
        if (schedule.getActions() != null && schedule.getActions().length > 0) {
            List<DayScheduleBean.ActionBean> unFoldActions = new ArrayList<>();
            final List<DayScheduleBean.ActionBean> foldActions = new ArrayList<>();
            setHeight(ll_actions_container, 40);

            DayScheduleBean.CoachArriveInfo coachArriveInfo = schedule.getCoachArriveInfo();
            if (coachArriveInfo != null && !coachArriveInfo.isArrived() && coachArriveInfo.getActions() != null && coachArriveInfo.getActions().length > 0) {
                for (DayScheduleBean.ActionBean action : coachArriveInfo.getActions()) {
                    if (action.getButtonStyle() != null) {
                        unFoldActions.add(action);
                    }
                }
            }
            // Schedule actions are sorted after the arrival actions have been added, so arrival
            // buttons always come before the schedule's own unfolded buttons.
            for (DayScheduleBean.ActionBean action : schedule.getActions()) {
                if (action.getButtonStyle() != null) {
                    if (action.getButtonStyle().isFold()) {
                        foldActions.add(action);
                    } else {
                        unFoldActions.add(action);
                    }
                }
            }
            for (int i = 0; i < unFoldActions.size(); i++) {
                View actionView = getActionView(activity, schedule, unFoldActions.get(i), cardClickListener);
                ll_actions_container.addView(actionView);
            }
            if (foldActions.size() > 0) {
                View moreActionView = getMoreActionView(activity, schedule, foldActions, cardClickListener);
                ll_actions_container.addView(moreActionView);
            }
        } else {
            setHeight(ll_actions_container, 0);
        }
    }


    /**
     * Shows only the coach arrival actions, whether or not the coach has arrived, and never adds a
     * "more" icon. The height is chosen after the views are added, from the child count. Any
     * children already in the container also count, so the row stays at 40dp if it was not cleared
     * first.
     */
    public static void bindActions(final Activity activity, LinearLayout ll_actions_container, DayScheduleBean.ScheduleItem schedule, ScheduleCardClickListener cardClickListener) {
        DayScheduleBean.CoachArriveInfo coachArriveInfo = schedule.getCoachArriveInfo();
        if (coachArriveInfo != null && coachArriveInfo.getActions() != null && coachArriveInfo.getActions().length > 0) {
            for (DayScheduleBean.ActionBean action : coachArriveInfo.getActions()) {
                if (action.getButtonStyle() != null) {
                    View actionView = getActionView(activity, schedule, action, cardClickListener);
                    ll_actions_container.addView(actionView);
                }
            }
        }
        if (ll_actions_container.getChildCount() > 0) {
            setHeight(ll_actions_container, 40);
        } else {
            setHeight(ll_actions_container, 0);
        }

    }


    /**
     * Converts dp to pixels and writes the result back through setLayoutParams, which asks for a
     * new layout. The container must already have layout params, because they are read and changed
     * in place.
     */
    static void setHeight(LinearLayout ll_actions_container, int height) {
        ViewGroup.LayoutParams layoutParams = ll_actions_container.getLayoutParams();
        layoutParams.height = DisplayUtil.dip2px(height);
        ll_actions_container.setLayoutParams(layoutParams);
    }


    /**
     * Builds a deep link to the action-record screen and routes it from the top active activity,
     * not from a passed-in one. The schedule's private coach and training case must both be
     * non-null. Values are placed in the link as they are, with no URL encoding. For example,
     * scheduleId 12, storeId 7 and userId 3 give
     * "...scheduleId=12&scheduleDate=<day>&storeId=7&userId=3".
     */
    static void toActionRecord(DayScheduleBean.ScheduleItem scheduleItem) {
        String string = "coachapp://app.example/rn/router?component=coachClass" +
                "&routerName=ActionRecord" +
                "&scheduleId=%s" +
                "&scheduleDate=%s" +
                "&storeId=%s" +
                "&userId=%s";
        string = String.format(string, scheduleItem.getScheduleId(), scheduleItem.getDay(), scheduleItem.getStoreId(), scheduleItem.getPrivateCoach().getUserId());
        // The case id is appended only when it is non-empty, so a schedule without a case never
        // gets an empty "caseId=" parameter.
        if (!TextUtils.isEmpty(scheduleItem.getTrainingCase().getTrainingCaseId())) {
            string = string + String.format("&caseId=%s", scheduleItem.getTrainingCase().getTrainingCaseId());
        }
        new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(string);
    }


    /**
     * Builds the edit-plan deep link, with edit fixed to 1, from the schedule id and the private
     * coach's user and appointment ids. It routes from the top active activity, and the private
     * coach must be non-null.
     */
    static void toEditPlan(DayScheduleBean.ScheduleItem scheduleItem) {
        String string = "coachapp://app.example/rn/router?component=coachClass" +
                "&routerName=PtAddClass" +
                "&scheduleId=%s" +
                "&userId=%s" +
                "&appointmentClassInfoId=%s" +
                "&edit=1";
        string = String.format(string, scheduleItem.getScheduleId(), scheduleItem.getPrivateCoach().getUserId(), scheduleItem.getPrivateCoach().getAppointId());
        new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(string);
    }


    /**
     * Inflates one action button and gives it a main-blue fill, a 1dp border and 2dp rounded
     * corners. The action's style can then change the text, border and background colours. A click
     * passes both the schedule and this action to the listener. A red badge shows the label text
     * when the label asks to be shown.
     */
    static View getActionView(final Activity activity,
                              final DayScheduleBean.ScheduleItem schedule, final DayScheduleBean.ActionBean actionBean,
                              final ScheduleCardClickListener listener) {
        // Because the parent is null, the layout_ attributes of the inflated root are not applied.
        // The container gives the view its default layout params when addView is called.
        View view = LayoutInflater.from(activity).inflate(R.layout.action_button_layout, null, false);
        LKTextView lk_content = view.findViewById(R.id.lk_content);
        DayScheduleBean.ActionBean.Style style = actionBean.getButtonStyle();
        lk_content.setText(actionBean.getButtonName());
        int strokeWidth = DisplayUtil.dip2px(1);
        int dip2px = DisplayUtil.dip2px(2);
        int resourceColor = activity.getResources().getColor(R.color.color_main_blue);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dip2px);
        gradientDrawable.setStroke(strokeWidth, resourceColor);
        gradientDrawable.setColor(activity.getResources().getColor(R.color.color_main_blue));
        if (style != null) {
            // All three colour parses share one try block, so a bad string stops the overrides
            // that come after it. For example, an invalid text colour throws from
            // Color.parseColor, and the border and background then stay at the default blue.
            try {
                if (!TextUtils.isEmpty(style.getTextColor())) {
                    lk_content.setTextColor(Color.parseColor(style.getTextColor()));
                }
                if (!TextUtils.isEmpty(style.getBorderColor())) {
                    gradientDrawable.setStroke(strokeWidth, Color.parseColor(style.getBorderColor()));
                }
                if (!TextUtils.isEmpty(style.getBackgroundColor())) {
                    gradientDrawable.setColor(Color.parseColor(style.getBackgroundColor()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lk_content.setBackground(gradientDrawable);
        lk_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics calls wrap the click so the auto-tracking SDKs record it. The
                // listener is called only when both the listener and the schedule are non-null.
                Tracker.onClick(v);
                if (listener != null && schedule != null) {
                    listener.onScheduleActionClick(schedule, actionBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LKTextView lk_redExt = view.findViewById(R.id.lk_redExt);
        // The badge needs a label, its show flag set to true, and a non-empty value. If any of
        // these is missing, the badge is GONE and takes no space.
        if (actionBean.getLabel() != null && actionBean.getLabel().isShowFlag() && !TextUtils.isEmpty(actionBean.getLabel().getLabelValue())) {
            lk_redExt.setText(actionBean.getLabel().getLabelValue());
            lk_redExt.setVisibility(View.VISIBLE);
        } else {
            lk_redExt.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Makes the 28dp "more" icon, with a 12dp top margin and 16dp of right padding. Tapping it
     * builds a popup menu of the folded actions. Choosing an item sends that action to the
     * listener together with the schedule.
     */
    static ImageView getMoreActionView(final Activity activity,
                                       final DayScheduleBean.ScheduleItem schedule,
                                       final List<DayScheduleBean.ActionBean> foldActions,
                                       final ScheduleCardClickListener listener) {
        final ImageView ivRight = new ImageView(activity);
        ivRight.setPadding(0, 0, DisplayUtil.dip2px(16), 0);
        ivRight.setImageResource(R.mipmap.ic_action_more);
        LinearLayout.LayoutParams moreLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(28));
        moreLp.topMargin = DisplayUtil.dip2px(12);
        ivRight.setLayoutParams(moreLp);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The menu is built again on every tap, so it always matches the foldActions list
                // captured when the icon was created.
                PopupMenu popMenu = new PopupMenu(activity, ivRight);
                //添加菜单项
                for (int i = 0; i < foldActions.size(); i++) {
                    // Every item has id 0. The item's order is set to its list index, and that
                    // order is the only key used to find the action again. For example, tapping
                    // the third item gives order 2, which selects foldActions.get(2).
                    popMenu.getMenu().add(0, 0, i, foldActions.get(i).getButtonName());
                }
                popMenu.show();
                popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (listener != null) {
                            listener.onScheduleActionClick(schedule, foldActions.get(item.getOrder()));
                        }
                        SensorsDataAutoTrackHelper.trackMenuItem(item);
                        return true;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return ivRight;
    }

    /**
     * 处理卡片点击事件
     */
    public static void handleScheduleCardClick(Activity activity, DayScheduleBean.ScheduleItem schedule) {
        // Chooses a detail screen by class type. Type 1 opens group detail, but only when it is
        // published. Type 2 needs a private coach and passes an empty case id when there is no
        // case. Type 3 opens camp detail by schedule id. Any other type does nothing.
        if (schedule == null) return;
        if (schedule.getClassTypeId() == 1) {
            if (1 == schedule.getIsPublish()) {
                CoachRouter.gotoGroupDetail(activity, schedule.getScheduleId(), schedule.getDay());
            }

        } else if (schedule.getClassTypeId() == 2) {
            String caseId = schedule.getTrainingCase() != null && schedule.getTrainingCase().getTrainingCaseId() != null ? schedule.getTrainingCase().getTrainingCaseId() : "";
            if (schedule.getPrivateCoach() == null) return;
            CoachRouter.gotoPrivateCoachDetail(activity, schedule.getPrivateCoach().getAppointId(), caseId);

        } else if (schedule.getClassTypeId() == 3) {
            CoachRouter.gotoCampDetail(activity, schedule.getScheduleId());
        }
    }


    /**
     * 跳转
     *
     * @param activity
     * @param actionBean
     */
    public static void handleScheduleActionClick(final Activity activity, final DayScheduleBean.ActionBean actionBean) {
        // A short form with no schedule and no listener. A router value wins over an API. On
        // success, the response is ignored and only the success URL is followed. An error opens
        // the fail prompt with a null schedule, so any prompt action that needs a schedule returns
        // early.
        if (!TextUtils.isEmpty(actionBean.getUrlRouter())) {
            new UrlRouter(activity).router(actionBean.getUrlRouter());
        } else if (actionBean.getApi() != null) {
            ApiClientSchedule.scheduleActionApi(actionBean.getApi(), new ApiRequestCallBack() {
                @Override
                public void onSuccess(Object popupAdBean) {
                    if (!TextUtils.isEmpty(actionBean.getApi().getSuccessResultUrl())) {
                        new UrlRouter(activity).router(actionBean.getApi().getSuccessResultUrl());
                    }
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                    super.onFailure(apiRequest, callback, request);
                }

                @Override
                public void onError(ApiResponse netModel) {
                    super.onError(netModel);
                    handleActionRequestFail(activity, null, actionBean, null);
                }
            });
        }
    }


    /**
     * 跳转或者请求接口
     *
     * @param activity
     * @param actionBean
     */

    public static void handleScheduleActionClick(final Activity activity, final DayScheduleBean.ScheduleItem schedule,
                                                 final DayScheduleBean.ActionBean actionBean, OnActionApiRequestListener apiRequestListener) {

        LogUtils.d("HomeFetch-handleScheduleActionClick", "route:" + actionBean.getUrlRouter());
        // The router string is checked with substring matches, in a fixed order, and the first
        // match wins. A link that contains two of these keys is handled only by the earlier
        // branch. Anything that matches none of them is routed directly.
        if (!TextUtils.isEmpty(actionBean.getUrlRouter())) {
            if (actionBean.getUrlRouter().contains("coachhome/contactsd")) {
                // 拨号
                LogUtils.d("HomeFetch-handleScheduleActionClick", "ACTION_DIAL.");
                // With no schedule or private coach there is no phone number, so nothing happens.
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission.
                if (schedule == null || schedule.getPrivateCoach() == null) {
                    return;
                }
                Intent permissionIntent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + schedule.getPrivateCoach().getUserPhone());
                permissionIntent.setData(uri);
                activity.startActivity(permissionIntent);
            } else if (actionBean.getUrlRouter().contains("coachhome/cancelcourse")) {
                // 取消课程
                LogUtils.d("HomeFetch-handleScheduleActionClick", "CANCEL_COURSE.");
                if (schedule == null) return;

                // The schedule's actions must be non-null here, because the loop reads them with
                // no check. If several actions share a button type, the last one found is kept.
                DayScheduleBean.ActionBean[] actions = schedule.getActions();
                DayScheduleBean.ActionBean cancelActionBean = null;
                DayScheduleBean.ActionBean applyCancelActionBean = null;
                for (DayScheduleBean.ActionBean bean : actions) {
                    if ("5".equals(bean.getButtonType())) {
                        // "5":"直接取消"
                        cancelActionBean = bean;
                    } else if ("6".equals(bean.getButtonType())) {
                        // "6":"申请取消"
                        applyCancelActionBean = bean;
                    }
                }

                // The default text depends on whether a direct-cancel action exists. Non-empty
                // tips override it, with the direct-cancel tips tried first. For example, if only
                // a type "6" action exists and its tips are "T", the dialog shows "T", has no
                // cancel button, and its confirm button reads "申请取消".
                String defaultMessage = "为避免产生投诉，开课前2H后，取消课程需要申请会员同意。";
                if (cancelActionBean != null) {
                    defaultMessage = "开课前2H前，教练可直接取消课程，请确保会员知晓避免投诉。";
                }

                String finalMessage = defaultMessage;
                if (cancelActionBean != null && !TextUtils.isEmpty(cancelActionBean.tips)) {
                    finalMessage = cancelActionBean.tips;
                } else if (applyCancelActionBean != null && !TextUtils.isEmpty(applyCancelActionBean.tips)) {
                    finalMessage = applyCancelActionBean.tips;
                }

                boolean showCancel = false;
                if (cancelActionBean != null) {
                    showCancel = true;
                }

                String confirmText = "申请取消";
                if (cancelActionBean != null) {
                    confirmText = "确定取消";
                }

                // The dialog is shown before its title, content and buttons are set. Every
                // CustomDialog in this code follows this order.
                CustomDialog dialog = new CustomDialog(activity, 0, true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setTitle("注意");
                dialog.setContent(finalMessage);
                dialog.showCancelButton(showCancel);
                if (showCancel) {
                    dialog.setCancelText("改约课程");
                    // The cancel button is wired only when a direct-cancel action exists. It
                    // dismisses the dialog and then routes to that action's router link.
                    dialog.setCancleListener(new CancelOnDialogCancleClickListener(activity, cancelActionBean));
                }
                dialog.setConfirmText(confirmText);
                // The confirm listener is given the apply-cancel action. When that action is null,
                // the listener only dismisses the dialog.
                dialog.setConfirmListener(new ConfirmOnDialogConfirmClickListener(activity, applyCancelActionBean, schedule, apiRequestListener));
            } else if (actionBean.getUrlRouter().contains("coachhome/sdqrcode")) {
                // 扫码
                gotoDialogWithBaseInfo(activity, schedule, actionBean);
            } else if (actionBean.getUrlRouter().contains("coachhome/coachsignin")) {
                // 上课签到
                gotoDialogWithCoachSignIn(activity, schedule, actionBean);
            } else {
                // "拨号——取消课程——扫码——上课签到" 之外的跳转
                LogUtils.d("HomeFetch-handleScheduleActionClick", "COACH_OTHER.");
                // The close event is posted before routing, so any open schedule dialog that
                // listens on the bus can close before the new page opens.
                BusProvider.getInstance().post(new CloseScheduleDialogEvent());
                new UrlRouter(activity).router(actionBean.getUrlRouter());
            }

        } else if (actionBean.getApi() != null) {
            LogUtils.d("HomeFetch-handleScheduleActionClick", "type:" + actionBean.getApi().getType() + " | path:" + actionBean.getApi().getApiPath());
            // API type 1 and type 2 use different request methods. Any other type value leads to
            // no request and no feedback.
            if (actionBean.getApi().getType() == 1) {
                ApiClientSchedule.scheduleActionApi(actionBean.getApi(), new ApiRequestCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        LogUtils.d("HomeFetch-handleScheduleActionClick", "type 1, onSuccess");
                        if (!TextUtils.isEmpty(actionBean.getApi().getSuccessMessage())) {
                            Toast.makeText(activity, actionBean.getApi().getSuccessMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The listener hears about success before any navigation, so the caller
                        // can refresh even when the success URL opens another page.
                        if (apiRequestListener != null) {
                            apiRequestListener.onSuccess();
                        }
                        if (!TextUtils.isEmpty(actionBean.getApi().getSuccessResultUrl())) {
                            new UrlRouter(activity).router(actionBean.getApi().getSuccessResultUrl());
                        }
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                        super.onFailure(apiRequest, callback, request);
                        LogUtils.d("HomeFetch-handleScheduleActionClick", "type 1, onFailure");
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        LogUtils.d("HomeFetch-handleScheduleActionClick", "type 1, onError");
                        handleActionRequestFail(activity, schedule, actionBean, apiRequestListener);
                    }
                });
            } else if (actionBean.getApi().getType() == 2) {
                ApiClientSchedule.scheduleActionApiNew(actionBean.getApi(), new ApiRequestCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        LogUtils.d("HomeFetch-handleScheduleActionClick", "type 2, onSuccess");
                        if (!TextUtils.isEmpty(actionBean.getApi().getSuccessMessage())) {
                            Toast.makeText(activity, actionBean.getApi().getSuccessMessage(), Toast.LENGTH_SHORT).show();
                        }
                        if (apiRequestListener != null) {
                            apiRequestListener.onSuccess();
                        }
                        // A type 2 response with a JSON "data" object shows its title and content
                        // in a dialog and then returns, so the success URL is skipped. optString
                        // gives "" for a missing key, so a "data" object with no title still opens
                        // the dialog.
                        if (object instanceof JSONObject) {
                            JSONObject data = ((JSONObject) object).optJSONObject("data");
                            if (data != null) {
                                String title = data.optString("title");
                                String content = data.optString("content");
                                showDialog(activity, title, content);
                                return;
                            }
                        }

                        if (!TextUtils.isEmpty(actionBean.getApi().getSuccessResultUrl())) {
                            new UrlRouter(activity).router(actionBean.getApi().getSuccessResultUrl());
                        }
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                        super.onFailure(apiRequest, callback, request);
                        LogUtils.d("HomeFetch-handleScheduleActionClick", "type 2, onFailure");
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        LogUtils.d("HomeFetch-handleScheduleActionClick", "type 2, onError");
                        handleActionRequestFail(activity, schedule, actionBean, apiRequestListener);
                    }
                });
            }
        }
    }

    /**
     * Shows an information dialog with one confirm button and no cancel button. No confirm
     * listener is set here, so what the button does is left to CustomDialog.
     */
    private static void showDialog(Activity activity, String title, String content) {
        CustomDialog dialog = new CustomDialog(activity, 0, true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.showCancelButton(false);
        dialog.setConfirmText("知道了");
    }

    /**
     * The schedule and action are not used except for the action's router link, which becomes the
     * sign-in dialog's data.
     */
    private static void gotoDialogWithCoachSignIn(Activity activity, DayScheduleBean.ScheduleItem schedule, DayScheduleBean.ActionBean actionBean) {
        showCoachSignInDialog(activity, actionBean.getUrlRouter());
    }

    /**
     * Does nothing when the activity is null or finishing, or when the link is empty. With
     * fine-location permission, it opens the sign-in dialog with the link. Without it, it explains
     * why location is needed and offers to request it. onGranted is empty, so after granting, the
     * user has to tap sign-in again.
     */
    public static void showCoachSignInDialog(Activity activity, String urlRouter) {
        if (activity == null || activity.isFinishing() || (TextUtils.isEmpty(urlRouter))) {
            return;
        }
        // 判断权限
        if (LkPermissionManager.checkHasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 有权限
            CoachSignInDialog coachSignInDialog = new CoachSignInDialog(activity);
            coachSignInDialog.setDatas(urlRouter);
            coachSignInDialog.showSuspend();
        } else {
            // 没有权限
            CustomDialog dialog = new CustomDialog(activity, 0, true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setTitle("提示");
            dialog.setContent("开启定位权限才能正常签到");
            dialog.setCancelText("取消");
            // The lambda closes the dialog it captured from the enclosing scope. It does not use
            // the dialog passed in as its parameter.
            dialog.setCancleListener((view, d) -> {
                dialog.dismiss();
            });
            dialog.setConfirmText("开启定位");
            dialog.setConfirmListener((view, d) -> {
                LkPermissionManager.requestPermission(activity, new LkPermissionManager.PermissionResultCallBack() {
                    @Override
                    public void onGranted(List<String> permissions) {

                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // The settings dialog appears only when location is denied permanently. A
                        // plain denial just closes the request with no further prompt.
                        if (LkPermissionManager.hasAlwaysDeniedPermission(activity, LKPermissionConstant.LOCATION)) {
                            LkPermissionManager.showSettingDialog(activity, "示例运动需要您的位置信息，为您提供准确的服务");
                        }
                    }
                }, LKPermissionConstant.LOCATION);
            });
        }
    }

    /**
     * Looks up the store's tenant id and then opens the scan dialog. Success, error and failure
     * all continue to the scan dialog, so a failed lookup still opens it, just without the tenant
     * parameter. The one-element array is a writable holder that the anonymous callback can fill.
     */
    private static void gotoDialogWithBaseInfo(Activity activity, DayScheduleBean.ScheduleItem schedule, DayScheduleBean.ActionBean actionBean) {
        if (schedule == null || TextUtils.isEmpty(schedule.getStoreId())) {
            return;
        }

        final String[] resultBean = new String[1];
        PopUpWindowApiClient.getSimpleStoreInfo(new ApiRequestCallBack<BaseStoreBean>() {
            @Override
            public void onSuccess(final BaseStoreBean storeBean) {
                if (storeBean != null && storeBean.getData() != null) {
                    resultBean[0] = storeBean.getData().getTenantId();
                }
                setUrlParamForLkTanentid(activity, schedule, actionBean, resultBean, "");
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                setUrlParamForLkTanentid(activity, schedule, actionBean, resultBean, "");
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                super.onFailure(apiRequest, callback, request);
                setUrlParamForLkTanentid(activity, schedule, actionBean, resultBean, "");
            }
        }, schedule.getStoreId());

    }

    private static void setUrlParamForLkTanentid(Activity activity, DayScheduleBean.ScheduleItem schedule,
                                                 DayScheduleBean.ActionBean actionBean, String[] resultBean, String urlParam) {
        // The fallback urlParam is replaced only when the lookup gave a non-empty tenant id.
        if (resultBean[0] != null && resultBean.length > 0 && !TextUtils.isEmpty(resultBean[0])) {
            urlParam = resultBean[0];
        }
        // The link to scan is the value of the router's "url" query parameter. getQueryParameter
        // returns it decoded.
        Uri parse = Uri.parse(actionBean.getUrlRouter());
        if (parse != null) {
            String param = "url";
            String baseUrl = parse.getQueryParameter(param);

            String joinCondition = null;
            // The join condition stays null when the schedule has no private coach, and is passed
            // to the dialog that way.
            if (schedule.getPrivateCoach() != null) {
                joinCondition = schedule.getPrivateCoach().getUserSignStatusString();
            }
            ScanCodeForUserDialog scanCodeForUserDialog = new ScanCodeForUserDialog(activity);
            // lk-tenantid is appended only when a tenant id was found. Otherwise the "url" value
            // is used exactly as decoded.
            if (!TextUtils.isEmpty(urlParam)) {
                baseUrl = UrlUtils.appendParams(baseUrl, "lk-tenantid", urlParam);
                LogUtils.e("main", "最终链接" + baseUrl);
            }
            scanCodeForUserDialog.setDatas(baseUrl, joinCondition);
            scanCodeForUserDialog.showSuspend();
        }
    }


    /**
     * The action's API must be non-null, because its fail prompt is read at once. A dialog appears
     * only when the prompt has a message. Its first two actions become the confirm and cancel
     * buttons, and any further actions are ignored. Each button passes its action back to
     * handleScheduleActionClick with the same schedule and listener. These listeners do not
     * dismiss the dialog themselves.
     */
    public static void handleActionRequestFail(final Activity activity, final DayScheduleBean.ScheduleItem schedule,
                                               final DayScheduleBean.ActionBean actionBean, OnActionApiRequestListener listener) {
        DayScheduleBean.ActionBean.Api.FailPrompt failPrompt = actionBean.getApi().getFailPrompt();
        if (failPrompt != null && !TextUtils.isEmpty(failPrompt.getMessage())) {
            // This uses the two-argument CustomDialog constructor, not the three-argument form
            // used by the other dialogs in this code.
            CustomDialog dialog = new CustomDialog(activity, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setContent(failPrompt.getMessage());
            DayScheduleBean.ActionBean[] actions = failPrompt.getActions();
            if (actions != null) {
                if (actions.length >= 1) {
                    final DayScheduleBean.ActionBean confirm = actions[0];
                    dialog.setConfirmText(confirm.getButtonName());
                    dialog.setConfirmListener(new OnDialogConfirmClickListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CustomDialog dialog) {
                            handleScheduleActionClick(activity, schedule, confirm, listener);
                        }
                    });
                }
                if (actions.length >= 2) {
                    final DayScheduleBean.ActionBean button2 = actions[1];
                    dialog.setCancelText(button2.getButtonName());
                    dialog.setCancleListener(new OnDialogCancleClickListener() {
                        @Override
                        public void onDialogCancleClick(View view, CustomDialog dialog) {
                            handleScheduleActionClick(activity, schedule, button2, listener);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows a one-button absence-explanation dialog whose confirm button closes it. setConfirmText
     * is called twice, and the second call sets the label that stays.
     */
    public static void showUnArrivedDialog(Context context, String content) {
        CustomDialog dialog = new CustomDialog(context, 0);
        dialog.show();
        dialog.setTitle("学员旷课说明");
        dialog.setConfirmText("我知道了");
        dialog.setContent(content);
        dialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText("确定");
        dialog.showCancelButton(false);
    }


    /**
     * Handles the cancel button of the cancel-course dialog. It keeps the activity and the
     * direct-cancel action. The dialog is always dismissed first, and routing happens only if an
     * action was given.
     */
    public static class CancelOnDialogCancleClickListener implements OnDialogCancleClickListener {
        Activity activity;
        DayScheduleBean.ActionBean actionBean;

        CancelOnDialogCancleClickListener(Activity activity, DayScheduleBean.ActionBean actionBean) {
            this.activity = activity;
            this.actionBean = actionBean;
        }

        @Override
        public void onDialogCancleClick(View view, CustomDialog dialog) {
            dialog.dismiss();
            if (actionBean == null) return;

            // 跳转到课程调课页面
            new UrlRouter(activity).router(actionBean.getUrlRouter());

        }
    }

    /**
     * Handles the confirm button of the cancel-course dialog. It keeps the activity, the
     * apply-cancel action, the schedule, and the listener to notify after the request.
     */
    public static class ConfirmOnDialogConfirmClickListener implements OnDialogConfirmClickListener {
        Activity activity;
        DayScheduleBean.ActionBean actionBean;
        DayScheduleBean.ScheduleItem schedule;
        OnActionApiRequestListener apiRequestListener;

        ConfirmOnDialogConfirmClickListener(Activity activity, DayScheduleBean.ActionBean actionBean, DayScheduleBean.ScheduleItem schedule, OnActionApiRequestListener apiRequestListener) {
            this.activity = activity;
            this.actionBean = actionBean;
            this.schedule = schedule;
            this.apiRequestListener = apiRequestListener;
        }

        @Override
        public void onDialogConfirmClick(View view, CustomDialog dialog) {
            dialog.dismiss();

            if (actionBean == null) return;

            // 请求接口
            DayScheduleBean.ActionBean actionBean1 = new DayScheduleBean.ActionBean();
            // Only the API is copied onto a new ActionBean, so the original's router link and
            // other fields never reach the handler. The same schedule and listener are passed
            // along, so a failure prompt and success refresh behave as they do for other actions.
            actionBean1.setApi(actionBean.getApi());
            ScheduleUtils.handleScheduleActionClick(activity, schedule, actionBean1, apiRequestListener);
        }
    }
}
