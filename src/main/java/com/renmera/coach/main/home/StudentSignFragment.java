/*
 * Shows a sign-in QR code, refreshes it from the server on a timer, and reacts to the push message
 * that reports a scan. onViewCreated creates the handler and starts the first fetch. Every
 * success, error or failure reply of updateQr posts updateQrRunnable, which calls updateQr again,
 * so the loop runs until onDestroyView clears the handler's queue. A PushMessageEvent fills the
 * result panel on the main thread; a valid sign-in opens the student's home page and closes this
 * fragment.
 */
package com.renmera.coach.main.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renmera.coach.R;
import com.renmera.coach.api.ApiClientApp;
import com.renmera.coach.app.BoolEnum;
import com.renmera.coach.app.CoachFragment;
import com.renmera.coach.app.FragmentManagerDelegate;
import com.renmera.coach.bean.PushSignData;
import com.renmera.coach.event.PushMessageEvent;
import com.renmera.coach.router.CoachRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.qrscanner.zxing.action.QRCodeGenerate;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public class StudentSignFragment extends CoachFragment {

    private static final String TAG = "StudentSignFragment";

    /**
     * matches() needs the whole ext string to fit: any prefix, then the studentHome path, digits
     * captured as group 1, and a trailing "?message=" with nothing after it. An ext ending
     * "studentHome/42?message=" yields "42"; any text after "message=" fails the match.
     */
    private static final Pattern PATTERN = Pattern.compile(".+coach/#/coach/order/studentHome/(\\d+)\\?message=");

    /**
     * Milliseconds from one reply to the next fetch: 10 * 1000 = 10000, so the code changes about
     * every ten seconds plus request time.
     */
    static long updateQrDelay = 10 * 1000;
    ImageView iv_qr_code;
    CustomImageView iv_user_head;
    TextView tv_user_name;
    TextView tv_sign_result_hint;
    LinearLayout ll_sign_result;
    Handler handler;
    Runnable updateQrRunnable = new Runnable() {
        @Override
        public void run() {
            updateQr();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_sign;
    }

    @Override
    protected void initFindView(View view) {
        iv_qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);
        iv_user_head = (CustomImageView) view.findViewById(R.id.iv_user_head);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_sign_result_hint = (TextView) view.findViewById(R.id.tv_sign_result_hint);
        ll_sign_result = (LinearLayout) view.findViewById(R.id.ll_sign_result);

        addOnClickListeners(view, R.id.iv_close);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the first updateQr because every reply callback posts to it; a Handler
        // built without a Looper binds to the calling thread's looper.
        handler = new Handler();
        updateQr();
    }

    private void updateQr() {
        pend(ApiClientApp.getStudentSignUrl(new ApiRequestCallBack<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> o) {
                if (iv_qr_code == null) {
                    return;
                }
                // Concatenating with "" turns a missing "data" entry into the text "null" rather
                // than passing null to the QR generator.
                String url = "" + o.get("data");
                LogUtils.e("devlog", "qr code content:" + url);
                Bitmap bm = QRCodeGenerate.generateQRCode(url);
                iv_qr_code.setImageBitmap(bm);
                handler.postDelayed(updateQrRunnable, updateQrDelay);
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                // Error and failure replies also reschedule, so a network problem only delays the
                // next attempt by updateQrDelay instead of ending the loop.
                if (handler == null) {
                    return;
                }
                handler.postDelayed(updateQrRunnable, updateQrDelay);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack ld, Request request) {
                super.onFailure(apiRequest, ld, request);
                if (handler == null) {
                    return;
                }
                handler.postDelayed(updateQrRunnable, updateQrDelay);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 页面消失，释放更新二维码的等待
        if (handler != null) {
            // A null token removes every pending callback and message, including updateQrRunnable,
            // which stops the refresh loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            try {
                FragmentManagerDelegate delegate = new FragmentManagerDelegate(getActivity());
                delegate.removeFragment(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean eventEnable() {
        return true;
    }

    @Override
    public void onEvent(final Object object) {
        if (object instanceof PushMessageEvent) {
            // Push events may arrive off the main thread, so all view changes are posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The panel is shown before parsing, so it stays visible even when the
                        // content parses to null and the early return leaves the fields unchanged.
                        ll_sign_result.setVisibility(View.VISIBLE);
                        PushMessageEvent push = (PushMessageEvent) object;
                        String content = push.getPushResponse().getContent();
                        String ext = push.getPushResponse().getExt();

                        PushSignData signData = JSON.parseObject(content, PushSignData.class);
                        if (signData == null) {
                            return;
                        }
                        ImageLoadFactory.getLoad().loadCircleImage(iv_user_head, signData.getUserCapImg());
                        tv_user_name.setText(signData.getUserNick());
                        tv_sign_result_hint.setText(signData.getSignMessage());
                        // A true availability flag is the success path: one hint color, navigation
                        // by the id read from ext, then closing. Otherwise the hint gets the other
                        // color and the page stays open with the QR still refreshing.
                        if (BoolEnum.isTrue(signData.getIsSandingAvail())) {
                            tv_sign_result_hint.setTextColor(Color.parseColor("#11D59C"));

                            Matcher matcher = PATTERN.matcher(ext);
                            if (matcher.matches()) {
                                String studentId = matcher.group(1);
                                LogUtils.d(TAG, "onEvent: sign success studentId=" + studentId);
                                CoachRouter.gotoStudentHome(getActivity(), studentId);
                            }
                            // 关掉自己
                            FragmentManagerDelegate delegate = new FragmentManagerDelegate(getActivity());
                            delegate.removeFragment(false);
                        } else {
                            tv_sign_result_hint.setTextColor(Color.parseColor("#FF4E00"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
