/*
 * Fetches a key from the server, draws it as a QR code and polls a second endpoint until it
 * reports the store that was entered. onCreateView raises window brightness and calls
 * generateCode. Its callback either fills a refusal layout or, on the first code, inflates the
 * code layout and starts two timers. One timer re-runs generateCode every 10 seconds to refresh
 * the code, and the other calls pollOpenState every second, both through mHandler. A successful
 * poll routes to an entry page and finishes the host; twenty polls answered with code 200010 stop
 * both timers and show a tip bubble. Timing figures are written into the host activity's
 * analysisHashMap.
 */
package com.renmera.qrscanner_business.opencode.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseFragment;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.commonui.view.bubble.BubbleLayout;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.callbackwithtimestamp.TimeApiRequestCallBack;
import com.renmera.qrscanner.utils.TimeAnalysisUtil;
import com.renmera.qrscanner.zxing.action.QRCodeGenerate;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.CodeExpandShowActivity;
import com.renmera.qrscanner_business.opencode.OpenCodeActivity;
import com.renmera.qrscanner_business.opencode.api.ApiClientOpenCode;
import com.renmera.qrscanner_business.opencode.bean.GenerateOpenCodeBean;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeBindBean;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.qrscanner_business.opencode.bean.PollOpenStateBean;
import com.renmera.qrscanner_business.opencode.event.OpenCodeEvent;
import com.renmera.qrscanner_business.opencode.growingio.OpenCodeAnalysisUtil;
import com.renmera.qrscanner_business.opencode.log.OpenDoorLogHelper;
import com.renmera.qrscanner_business.opencode.util.CDNUtils;
import com.renmera.qrscanner_business.opencode.util.CodeUIUtil;
import com.renmera.qrscanner_business.opencode.util.OpenDoorUIUtil;
import com.renmera.qrscanner_business.opencode.util.QRScannerUserInfoManager;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * @功能描述 生成二维码界面
 */

public class CodeFragment extends BaseFragment {

    /**
     * Inflated layout; both stubs and all later lookups are searched from here, so it must be set
     * before either stub is inflated.
     */
    private View rootView;
    private RoundRelativeLayout rl_content;
    private ProgressBar pb;

    /**
     * The views from here to the bubble image are bound once, when the code stub is first
     * inflated, and stay null until then.
     */
    private ImageView customeiamge_qrcode_main_img;
    private CustomImageView customeimg_circle_activity_header_img;
    private TextView storeNameTxt;
    private CustomTextView storeSwithBtn;
    private BubbleLayout bubbleLayout;
    private ImageView bubbleImg;
    /**
     * Bound either by the refusal branch or by showErrorView, whichever fills the error stub;
     * showErrorView hides them and the refusal branch shows them again.
     */
    private TextView tv_title, tv_subtitle, tv_msg;
    private LinearLayout ll_bottom;

    private ViewStub viewstub_code;
    private ViewStub viewstub_error;

    /**
     * A ViewStub can be inflated only once, so these flags choose between inflate() and toggling
     * visibility; after inflation setVisibility on the stub is passed to the inflated view.
     */
    private boolean viewStubCodeInit;
    private boolean viewStubErrorInit;

    private String storeName;
    private String store_ids = "";
    /**
     * Latest key drawn as a bitmap, replaced on every refresh so a tap on the code always opens
     * the current one.
     */
    private String currentOpenKey;

    /**
     * Set only through getInstance; when null the store name falls back to an empty string and no
     * code serial is sent.
     */
    private OpenCodeStorelistResponseData.DataBean storeListBean;
    private Timer codeTimer, openTimer;
    private TimerTask codeTask, openTask;

    /**
     * Created with the looper of the thread that builds the fragment, so timer tasks post their
     * work back to that thread instead of touching views from the Timer thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Counts only poll errors with code 200010; compared with == against the limit below, so the
     * tip runs at exactly the 20th such error.
     */
    private int openStatePollingCount = 0;
    private int OPEN_STATE_POLL_NEED_TIP_COUNT = 20;

    /**
     * Time the latest code was drawn; each 10-second refresh moves it, so the poll-success
     * duration is measured from the most recent code.
     */
    private long generateQRCodeTimeStamp;
    private OpenCodeActivity activity;

    /**
     * One-shot guards so the API timing and the first-success metrics are written to
     * analysisHashMap only once per fragment.
     */
    private boolean openStoreSuccess = false;
    private boolean openCodeGenerateSuccess = false;
    private Activity mContext;

    /**
     * Guards the display log: the first outcome of generateCode, whether success, failure or
     * error, logs the time since beginTime and clears the flag.
     */
    private boolean isFirstCreate = true;
    private long beginTime = 0;

    public static Fragment getInstance(OpenCodeStorelistResponseData.DataBean dataBean) {
        // The bean is stored in a field, not in the fragment's arguments.
        CodeFragment sf = new CodeFragment();
        sf.storeListBean = dataBean;
        return sf;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes any host is an Activity; activity is set only for an OpenCodeActivity
        // host, so every use of it is null-checked.
        mContext = (Activity) context;
        if (context instanceof OpenCodeActivity) {
            activity = (OpenCodeActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // beginTime is stamped only while no generateCode outcome has been logged yet.
        if (isFirstCreate) {
            beginTime = System.currentTimeMillis();
        }

        rootView = inflater.inflate(R.layout.qrscanner_business_fragment_open_code, container, false);
        if (storeListBean != null) {
            storeName = storeListBean.getStoreName();
        } else {
            storeName = "";
        }
        initView(rootView);

        // Brightness 1 is full; see changeAppBrightness for the accepted range.
        changeAppBrightness(mContext,1);
        generateCode(storeListBean);
        return rootView;
    }

    /**
     * 获取二维码
     */
    private void generateCode(OpenCodeStorelistResponseData.DataBean dataBean) {

        // The code serial is added only when a bean is present; otherwise the request carries just
        // user_id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", "");
        if (dataBean != null) {
            map.put("code", dataBean.getQrcodeSerial());
        }
        // Kept final so the callback can subtract it; e.g. a start of 1000 and a response stamp of
        // 1250 give a generateQRCodeAPIDuration of "250".
        final long generateCodeApiStartTimeStamp = TimeAnalysisUtil.getCurrentTime();
        LogUtils.d("OpenDoorAnalysisKey", "app/api/v1/door/qrcode:---ApiStart:" + generateCodeApiStartTimeStamp);
        pend(ApiClientOpenCode.generateOpenCode(map, new TimeApiRequestCallBack<GenerateOpenCodeBean>() {

            @Override
            public void onSuccessWithResponseTimeStamp(GenerateOpenCodeBean bean, AnalysisBean analysisBean) {
                final long getBeanTimeStamp = TimeAnalysisUtil.getCurrentTime();
                LogUtils.d("OpenDoorAnalysisKey", "app/api/v1/door/qrcode:---ApiEnd:" + analysisBean.getResponseTimeStamp());
                LogUtils.d("OpenDoorAnalysisKey", "app/api/v1/door/qrcode:---getBean:" + getBeanTimeStamp);
                // 接口耗时只统计第一次成功的返回
                if (activity != null && !openCodeGenerateSuccess) {
                    activity.analysisHashMap.put("generateQRCodeAPIDuration", (analysisBean.getResponseTimeStamp() - generateCodeApiStartTimeStamp) + "");
                    // Time between the response stamp and the parsed bean reaching this callback.
                    activity.analysisHashMap.put("generateQRCodeAPIJsonDuration", (getBeanTimeStamp - analysisBean.getResponseTimeStamp()) + "");
                    openCodeGenerateSuccess = true;
                }
                final GenerateOpenCodeBean generateOpenCodeBean = bean;
                // With no data the progress bar stays visible and no layout changes.
                if (bean.getData() == null) {
                    return;
                }
                pb.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Margins are 33dp left and right and 37.5dp on top, converted to pixels; set only
                // once a result arrives.
                layoutParams.setMargins(DisplayUtil.dip2px(33), DisplayUtil.dip2px(37.5f), DisplayUtil.dip2px(33), 0);
                rl_content.setLayoutParams(layoutParams);
                GenerateOpenCodeBean.DataBean data = generateOpenCodeBean.getData();
                // A button, can_enter == 0 and no key mean access is refused. The error stub is
                // shown again and refilled on every refusal, and any code shown earlier is hidden.
                if ((data.getButton() != null) && (data.getCan_enter() == 0)
                        && (TextUtils.isEmpty(data.getOpen_srcret_key()))) {
                    // Hides a code shown by an earlier refresh so only the refusal layout is
                    // visible.
                    if (viewStubCodeInit) {
                        viewstub_code.setVisibility(View.GONE);
                    }
                    if (!viewStubErrorInit) {
                        viewstub_error.inflate();
                        tv_title = rootView.findViewById(R.id.tv_title);
                        tv_subtitle = rootView.findViewById(R.id.tv_subtitle);
                        tv_msg = rootView.findViewById(R.id.tv_msg);
                        ll_bottom = rootView.findViewById(R.id.ll_bottom);
                        viewStubErrorInit = true;

                        // Looked up by the same ids as the code layout but kept in locals, so the
                        // storeNameTxt and storeSwithBtn fields are not set here.
                        TextView storeNameTxt = rootView.findViewById(R.id.customeiamge_qrcode_store_name_txt);
                        TextView storeSwithBtn = rootView.findViewById(R.id.customeiamge_qrcode_switch_btn);
                        storeNameTxt.setText(storeName);

                        storeSwithBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                // Store switching is handled by the helper with the host activity
                                // as context.
                                OpenDoorUIUtil.gotoSelectStore(mContext);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        // Reverses the hiding done by showErrorView, which sets these three to
                        // gone or invisible.
                        viewstub_error.setVisibility(View.VISIBLE);
                        tv_title.setVisibility(View.VISIBLE);
                        tv_subtitle.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                    tv_title.setText(data.getTitle());
                    tv_subtitle.setText(data.getSubtitle());
                    tv_msg.setText(data.getMsgX());
                    // The bottom area is filled by the helper from the refusal data.
                    CodeUIUtil.setButtonUI(mContext,data, ll_bottom);

                } else {
                    if (activity != null) {
                        // Restamped on every successful code, so generateQRCodeTotalDuration is
                        // overwritten by each refresh, e.g. a code drawn 1800 ms after the host's
                        // onCreate stamp gives "1800".
                        generateQRCodeTimeStamp = System.currentTimeMillis();
                        LogUtils.d("OpenDoorAnalysisKey", "生成二维码的时间戳:" + generateQRCodeTimeStamp);
                        activity.analysisHashMap.put("generateQRCodeTotalDuration", (generateQRCodeTimeStamp - activity.activityOnCreateTimeStamp) + "");
                    }
                    // Everything inside runs only for the first code: view lookups, listeners, the
                    // avatar and both timers, so refreshes never start a second pair of timers.
                    if (!viewStubCodeInit) {
                        viewstub_code.inflate();
                        customeiamge_qrcode_main_img = rootView.findViewById(R.id.customeiamge_qrcode_main_img);
                        customeimg_circle_activity_header_img = rootView.findViewById(R.id.customeimg_circle_activity_header_img);
                        storeNameTxt = rootView.findViewById(R.id.customeiamge_qrcode_store_name_txt);
                        storeSwithBtn = rootView.findViewById(R.id.customeiamge_qrcode_switch_btn);
                        bubbleLayout = rootView.findViewById(R.id.customeiamge_qrcode_bubble);
                        bubbleImg = rootView.findViewById(R.id.customeiamge_qrcode_bubble_close_img);

                        customeiamge_qrcode_main_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tracker.onClick(view);
                                Intent intent = new Intent();
                                intent.setClass(mContext, CodeExpandShowActivity.class);
                                // The expanded view gets the key of the bitmap currently shown.
                                intent.putExtra("qrcode_str", currentOpenKey);
                                // A shared-element transition named qrcode_scene is used from
                                // Lollipop on; older versions start the activity plainly.
                                if (customeiamge_qrcode_main_img != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext,
                                            customeiamge_qrcode_main_img, "qrcode_scene");
                                    ActivityCompat.startActivity(mContext, intent, compat.toBundle());
                                } else {
                                    startActivity(intent);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });

                        storeSwithBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                OpenDoorUIUtil.gotoSelectStore(mContext);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        customeimg_circle_activity_header_img.setVisibility(View.VISIBLE);
                        viewStubCodeInit = true;
                        // Without storeListBean, store_ids stays "". pollOpenState sends store_ids,
                        // which stays "" until this line runs, and polling is scheduled just below
                        // it.
                        store_ids = storeListBean != null ? storeListBean.getStoreId() : "";
                        // The avatar URL is requested at 80dp square, matching the circle view.
                        String headUrl = CDNUtils.getImageUrl(QRScannerUserInfoManager.getUserHeadImg(), DisplayUtil.dip2px(80), DisplayUtil.dip2px(80));

                        ImageLoadFactory.getLoad().loadCircleImage(customeimg_circle_activity_header_img, headUrl, R.mipmap.icon_circle_user_portrait);
                        codeTimer = new Timer();
                        codeTask = new CodeTask();
                        // First refresh after 10 s, then every 10 s; CodeTask re-enters
                        // generateCode, which takes the refresh path below.
                        codeTimer.schedule(codeTask, 10 * 1000, 10 * 1000);

                        openTimer = new Timer();
                        openTask = new OpenstateTask();
                        // Polls the open state once a second, starting after one second.
                        openTimer.schedule(openTask, 1000, 1000);

                    }
                    // Set before the bitmap so the expand click and the bus event carry the same
                    // key as the image.
                    currentOpenKey = data.getOpen_srcret_key();
                    Bitmap bitmap = QRCodeGenerate.generateQRCode(data.getOpen_srcret_key());
                    BusProvider.getInstance().post(new OpenCodeEvent(data.getOpen_srcret_key()));
                    customeiamge_qrcode_main_img.setImageBitmap(bitmap);
                    storeNameTxt.setText(data.getStore_name());
                    // Measures with unspecified width and height specs.
                    rl_content.measure(0, 0);

                    // On a refresh after a refusal this makes the code visible again and the next
                    // block hides the error layout.
                    viewstub_code.setVisibility(View.VISIBLE);
                    if (viewStubErrorInit) {
                        if (viewstub_error != null) {
                            viewstub_error.setVisibility(View.GONE);
                        }
                    }

                    if (isFirstCreate) {
                        isFirstCreate = false;
                        OpenDoorLogHelper.logPassiveDisplayQrCode(true,0,"success",beginTime > 0? System.currentTimeMillis() - beginTime:0);
                    }
                }
            }

            @Override
            public void onFailureWithResponseTimeStamp(ApiRequest netModel, TimeApiRequestCallBack apiRequestCallBack, Request request, AnalysisBean analysisBean) {
                // Network failure: the loader and progress bar are cleared but no error view is
                // shown and the last screen stays as it was.
                super.onFailureWithResponseTimeStamp(netModel, apiRequestCallBack, request, analysisBean);
                hideLoadingDialog();
                pb.setVisibility(View.GONE);

                if (isFirstCreate) {
                    isFirstCreate = false;
                    // -1000 is the code logged for a network failure, here and in pollOpenState.
                    OpenDoorLogHelper.logPassiveDisplayQrCode(false,-1000,"network error",beginTime > 0? System.currentTimeMillis() - beginTime:0);
                }
            }

            @Override
            public void onErrorWithResponseTimeStamp(ApiResponse netModel, AnalysisBean analysisBean) {
                // Server-reported error: timings gathered so far are reported, the first outcome
                // is logged with the server code, then the message is shown.
                super.onErrorWithResponseTimeStamp(netModel, analysisBean);
                hideLoadingDialog();
                pb.setVisibility(View.GONE);

                if (activity != null) {
                    OpenCodeAnalysisUtil.analysisOpenCodeTime(activity.analysisHashMap);
                }

                if (isFirstCreate) {
                    isFirstCreate = false;
                    long costTime = beginTime > 0? System.currentTimeMillis() - beginTime:0;
                    OpenDoorLogHelper.logPassiveDisplayQrCode(false,netModel.getCode(),netModel.getResultmessage(),costTime);
                }
                showErrorView(netModel.getMsg());
            }

        }));
    }

    /**
     * Shows the error layout with only a message and a store switcher; the early return covers
     * hosts that are not OpenCodeActivity, a finishing host, or a fragment whose views are not yet
     * created.
     */
    private void showErrorView(String msg) {
        if (activity == null || mContext == null || activity.isFinishing() || viewstub_error == null || rootView == null) {
            LogUtils.e("devuser-opencode", "showErrorView return");
            return;
        }
        LogUtils.e("devuser-opencode", "showErrorView");
        if (!viewStubErrorInit) {
            viewstub_error.inflate();
            viewStubErrorInit = true;
        } else {
            viewstub_error.setVisibility(View.VISIBLE);
        }

        // Views are looked up again on every call because this may be the first time the error
        // stub is inflated.
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        tv_subtitle = rootView.findViewById(R.id.tv_subtitle);
        // Invisible rather than gone, so the subtitle still takes its space in the layout.
        tv_subtitle.setVisibility(View.INVISIBLE);
        tv_msg = rootView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.GONE);

        TextView storeNameTxt = rootView.findViewById(R.id.customeiamge_qrcode_store_name_txt);
        TextView storeSwithBtn = rootView.findViewById(R.id.customeiamge_qrcode_switch_btn);
        storeNameTxt.setText(storeName);

        storeSwithBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                OpenDoorUIUtil.gotoSelectStore(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Runs on the Timer thread and posts to mHandler, so generateCode and its view updates happen
     * on the handler's thread.
     */
    public class CodeTask extends TimerTask {

        @Override
        public void run() {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("CodeTask","二维码轮询:"+ TimeAnalysisUtil.getCurrentTime());
                    generateCode(storeListBean);
                }
            });
        }
    }

    /**
     * Same hop onto mHandler as CodeTask; the logged thread name shows where the poll ran.
     */
    public class OpenstateTask extends TimerTask {

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("OpenstateTask",Thread.currentThread().getName()+"开门码轮询:"+ TimeAnalysisUtil.getCurrentTime());
                    pollOpenState();
                }
            });
        }
    }

    private void initView(View view) {
        viewstub_code = view.findViewById(R.id.viewstub_code);
        viewstub_error = view.findViewById(R.id.viewstub_error);
        rl_content = view.findViewById(R.id.rl_content);
        // Rounds the content container's corners by 6dp.
        rl_content.setRadius(DisplayUtil.dip2px(6));
        pb = view.findViewById(R.id.pb);
    }

    /**
     * Values in (0, 1] set the window brightness directly, e.g. 1 gives full brightness; 0,
     * negatives or values above 1 restore the system default through BRIGHTNESS_OVERRIDE_NONE.
     */
    public void changeAppBrightness(Activity activity, float bright) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (bright <= 0 || bright > 1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = bright;
        }
        window.setAttributes(lp);
    }

    /**
     * 轮询
     */
    private void pollOpenState() {
        // Sends store_ids, which is filled when the code layout is first built; the timer that
        // calls this is started just after that.
        pend(ApiClientOpenCode.pollOpenState(store_ids, new ApiRequestCallBack<PollOpenStateBean>() {
            @Override
            public void onSuccess(PollOpenStateBean pollOpenStateBean) {
                // Acts only when data arrived and the host is an OpenCodeActivity, since the host
                // is finished at the end.
                if (pollOpenStateBean != null && pollOpenStateBean.getData() != null && mContext != null && mContext instanceof OpenCodeActivity) {
                    if (activity != null && !openStoreSuccess) {
                        final long openStateSuccessTimeStamp = TimeAnalysisUtil.getCurrentTime();
                        LogUtils.d("OpenDoorAnalysisKey", "轮询Api告诉用户第一次开门成功的时间戳:" + openStateSuccessTimeStamp);
                        // Time from the latest drawn code to this first success, e.g. a code at
                        // 5000 and a success at 8200 give "3200".
                        activity.analysisHashMap.put("generateQRCodeToSuccessPageDuration", (openStateSuccessTimeStamp - generateQRCodeTimeStamp) + "");
                        openStoreSuccess = true;
                        activity.analysisHashMap.put("isStoreDoorSuccessUpload", "1");
                        activity.analysisHashMap.put("selectStoreId", pollOpenStateBean.getData().getStore_id());
                        OpenCodeAnalysisUtil.analysisOpenCodeTime(activity.analysisHashMap);
                    }
                    // Store name and id are URL-encoded so spaces or ampersands in them do not
                    // break the query string.
                    String url = "lekecoach://app.example/openDoorCode/scanDoorQRCodeEnter?storeName=" + Uri.encode(pollOpenStateBean.getData().getStore_name()) + "&storeId=" + Uri.encode(String.valueOf(pollOpenStateBean.getData().getStore_id()));
                    new UrlRouter(mContext).router(url);

                    // Closes the host after routing, which destroys this fragment and cancels its
                    // timers in onDestroy.
                    mContext.finish();
                }
            }


            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);

                // Only this error code counts toward the tip; other codes are just logged below.
                if (netModel.getCode() == 200010) {

                    openStatePollingCount++;

                    if (openStatePollingCount == OPEN_STATE_POLL_NEED_TIP_COUNT) {

                        // Reports the collected timings with the upload flag at "0" before polling
                        // stops.
                        if (activity != null) {
                            activity.analysisHashMap.put("isStoreDoorSuccessUpload", "0");
                            OpenCodeAnalysisUtil.analysisOpenCodeTime(activity.analysisHashMap);
                        }

                        if (activity != null && !activity.isFinishing()) {
                            // Requires the code layout, which is the only place bubbleLayout is
                            // bound; polling only runs after that layout is built.
                            bubbleLayout.setVisibility(View.VISIBLE);
                            bubbleImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tracker.onClick(v);
                                    bubbleLayout.setVisibility(View.GONE);
                                    // Closing the bubble asks for a new code once by hand.
                                    generateCode(storeListBean);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }

                        // Cancels both tasks and both timers so no more refreshes or polls are
                        // scheduled.
                        if (codeTask != null) {
                            codeTask.cancel();
                        }
                        if (openTask != null) {
                            openTask.cancel();
                        }
                        if (codeTimer != null) {
                            codeTimer.cancel();
                        }
                        if (openTimer != null) {
                            openTimer.cancel();
                        }
                    }
                }
                // Every poll error is logged with its code and message, counted or not.
                OpenDoorLogHelper.logPassiveResult(false,netModel.getCode(),netModel.getResultmessage());
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack apiRequestCallBack, Request request) {
                super.onFailure(apiRequest, apiRequestCallBack, request);
                // Network failures are logged but not counted toward the tip.
                OpenDoorLogHelper.logPassiveResult(false,-1000,"network error");
            }
        }));
    }

    /**
     * 绑定门店
     */
    private void bindStoreForUser(String store_id) {
        // Sends a bind request for the given store id; a success does nothing here, and other
        // outcomes get the callback's default handling.
        pend(ApiClientOpenCode.bindStoreForUser(store_id, new ApiRequestCallBack<OpenCodeBindBean>() {
            @Override
            public void onSuccess(OpenCodeBindBean openCodeBindBean) {}
        }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and clears both timers and tasks; the null checks allow this when the code
        // layout was never shown and no timers exist.
        if (openTimer != null) {
            openTimer.cancel();
            openTimer = null;
        }
        if (openTask != null) {
            openTask.cancel();
            openTask = null;
        }

        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (codeTask != null) {
            codeTask.cancel();
            codeTask = null;
        }
    }

}
