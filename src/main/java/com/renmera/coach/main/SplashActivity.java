/*
 * Runs the launch screen. It first reads the launch intent: a "changehost" link can switch the
 * host and the log storage, and the extras can carry a route path and a test-network switch. It
 * then requires privacy consent, which is stored as a preference flag. Once consent exists,
 * whether stored earlier or given just now, it attaches a React root view to the content frame and
 * creates a WebView. It then asks the application for core permissions, and after 300 ms passes
 * the route to the main screen and finishes. At the same time it fetches remote web URLs into
 * static config fields, and it reports resume, pause and destroy to the React instance manager.
 */
package com.renmera.coach.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.bizenum.AppEnvEnum;
import com.common.business.config.WebViewUrl;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.PermissionTipDialog;
import com.common.business.dialog.listener.OnDialogCancleClickListener;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.utils.HostChangeUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.renmera.coach.R;
import com.renmera.coach.api.ApiClientApp;
import com.renmera.coach.app.CoachApplication;
import com.renmera.coach.bean.WebUrl;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.storage.LogStorage;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.HttpClients;
import com.renmera.qrscanner_business.opencode.constant.UserWebViewUrl;
import com.renmera.rn.utils.RootViewHelper;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.webview.helper.WebviewHelper;
import com.renmera.webview.page.WebviewForComplianceActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {
    /**
     * Container that receives the React root view, but only after consent has been given.
     */
    private FrameLayout flContent;
    private ReactRootView reactRootView;
    /**
     * Assigned at the end of onCreate, which always runs before onResume, so onResume can use it
     * without a null check.
     */
    private ReactInstanceManager reactInstanceManager;
    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Clears the inherited isSetStatusBar flag after the base implementation has run, so this
        // screen overrides whatever the base set.
        isSetStatusBar = false;
    }

    /**
     * The clickable spans in privacyDialog use fixed character offsets into this text: 61–67 and
     * 68–74, the two bracketed titles with their brackets included. Any edit before or inside
     * those titles must move the offsets with it.
     */
    public static final String SPLASH_PRIVACY_STRING = "欢迎您使用示例教练！\n" +
            "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的" +
            "产品前，请务必审慎阅读《用户协议》和《隐私政策》内所有条款，尤其是：\n" +
            "1.您向我们提供的信息，包括但不限于姓名、身份证号、手机号、银行卡号等；\n" +
            "2.我们在您使用服务的过程中获得的信息，这类信息包括您的位置信息、设备信息等；\n" +
            "3.我们如何使用您的信息：为您提供身份校验、会员管理、账单核对等。\n" +
            "如您对以上协议有任何疑问，可通过人工客服与我们联系。\n";
    /**
     * Stays null until consent leads to applyNecessaryPermission, and is released in onDestroy.
     */
    private WebView webView = null;

    public static final String PRIVACY_ALL_URL = "https://h5.coach.example/support/protocolDetail?id=2004";
    public static final String PRIVACY_USER_URL = "https://h5.coach.example/support/protocolDetail?id=2005";

    /**
     * An empty string means no route. The value is still passed to the main screen under the same
     * key.
     */
    private String routePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Both the host switch and the log storage switch read the launch intent before the extras
        // are parsed, so the environment is set before any request goes out.
        HostChangeUtil.parseIntent(getApplicationContext(), getIntent());
        parseChangeLogStorage(getIntent());
        Bundle bundle = getIntent().getExtras();
        flContent = findViewById(R.id.fl_splash);
        if (bundle != null) {
            if (bundle.containsKey("splash_route_url")) {
                routePath = bundle.getString("splash_route_url");
                LogUtils.e(TAG,"routePath == "+routePath);
            }
            String httpSetting = bundle.getString("http_setting");
            // Only the exact value "test" resets the network config; any other value, or a missing
            // key, leaves it as it is.
            if ("test".equals(httpSetting)) {
                HttpClients.resetNetConfig();
            }
        }
        // Runs before reactInstanceManager is assigned. The consent path never reads that field,
        // so this order holds.
        privacyDialog();
        reactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();

    }

    @Override
    protected void onResume() {
        super.onResume();
        reactInstanceManager.onHostResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        reactInstanceManager.onHostPause(this);
        // Detaches the root view on every pause, for example when a compliance page opens.
        // onResume does not add it back; only applyNecessaryPermission adds it.
        RootViewHelper.getInstance().detachView();
    }



    /**
     * 根据 changehost 链接中的 packEnv 切换日志存储
     *
     * @param intent
     */
    private void parseChangeLogStorage(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        // Any data URI whose text contains "changehost" anywhere qualifies; every other link, or
        // no data at all, returns here.
        if (uri == null || !uri.toString().contains("changehost")) {
            return;
        }
        String packEnv = uri.getQueryParameter("packEnv");
        if (packEnv == null) {
            return;
        }
        AppEnvEnum envEnum = AppEnvEnum.createWithCode(packEnv);
        // If the log SDK is not available, nothing is stored: not the SDK option, not the log
        // storage, not the preference.
        if (!LeoLogSdk.available()) {
            return;
        }
        // "sit" is the default for any environment the switch does not match.
        String storage = "sit";
        switch (envEnum) {
            case ENV_DEBUG:
                storage = "debug";
                break;
            case ENV_UAT:
                storage = "uat";
                break;
            case ENV_RELEASE:
                storage = "release";
                break;
            default:
                break;
        }
        // The same name is written to the SDK option, to LogStorage and to the "env_debug"
        // preference, so all three stay in step.
        LeoLogSdk.getLogOption().setStorageName(storage);
        LogStorage.changeStorage(storage);
        SharedPreferencesManager.getInstance().setString("env_debug", storage);
    }

    /**
     * 隐私政策相关
     */
    private void privacyDialog() {
        // Only the agree buttons of the two dialogs set this flag to true. Until one of them is
        // pressed, the dialog appears on every launch.
        if (!SharedPreferencesManager.getInstance().getBoolean("splash_privacy_dialog_show_ornot")) {
            CustomDialog privacyDialog = new CustomDialog(this, 0);
            privacyDialog.show();
            privacyDialog.setTitle(getResources().getString(R.string.splash_privacy_title));
            privacyDialog.showCancelButton(true);
            privacyDialog.setConfirmText(getResources().getString(R.string.splash_privacy_confirmtxt));
            privacyDialog.setCancelText(getResources().getString(R.string.splash_privacy_disagreetxt));
            // Swallows the back key, so the dialog can only be left through its two buttons.
            privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK) {//监听到物理返回键有按下效果（捕捉到了按下效果）
                        return true;//true表示该事件已经被自己捕获处理，返回键不会关闭对话框
                    }
                    return false;
                }
            });
            privacyDialog.setConfirmListener(new OnDialogConfirmClickListener() {
                @Override
                public void onDialogConfirmClick(View v, CustomDialog dialog) {
                    // Consent is saved before moving on, so the dialog is skipped on later
                    // launches even if the next steps fail.
                    SharedPreferencesManager.getInstance().setBoolean("splash_privacy_dialog_show_ornot", true);
                    applyNecessaryPermission();
                }
            });
            //点击对话框外部不可关闭
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.setCancleListener(new OnDialogCancleClickListener() {
                @Override
                public void onDialogCancleClick(View v, CustomDialog dialog) {
                    // Declining does not quit at once; a second dialog asks again. Its agree
                    // button saves consent just as the first dialog does, and its cancel button
                    // finishes every activity through AppManager.
                    CustomDialog privacyAgainDialog = new CustomDialog(SplashActivity.this, 0);
                    privacyAgainDialog.show();
                    privacyAgainDialog.setTitle("不同意将无法使用我们的产" +
                            "\n" +
                            "品和服务，并会退出APP。" +
                            "\n");

                    // The title holds two embedded line breaks and wraps, so it is allowed up to
                    // three lines.
                    privacyAgainDialog.getTv_title().setMaxLines(3);
                    privacyAgainDialog.setContent("");
                    privacyAgainDialog.showCancelButton(true);
                    privacyAgainDialog.setConfirmText("同意");
                    privacyAgainDialog.setCancelText("不同意并退出");
                    privacyAgainDialog.setCancleListener(new OnDialogCancleClickListener() {
                        @Override
                        public void onDialogCancleClick(View v, CustomDialog dialog) {
                            AppManager.getAppManager().finishAllActivity();
                        }
                    });
                    privacyAgainDialog.setConfirmListener(new OnDialogConfirmClickListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CustomDialog dialog) {
                            SharedPreferencesManager.getInstance().setBoolean("splash_privacy_dialog_show_ornot", true);
                            applyNecessaryPermission();
                        }
                    });
                }
            });
            View contentView = getLayoutInflater().inflate(R.layout.main_view_splash_privacy_content_txt, null);
            privacyDialog.appendContentView(contentView);

            TextView tv_privacy = contentView.findViewById(R.id.main_splash_content_txt);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
            //初始化要显示的上色的内容
            SpannableString spannableString = new SpannableString(SPLASH_PRIVACY_STRING);
            //添加监听
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoCompliancePage(PRIVACY_ALL_URL, "示例教练用户协议");
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, 61, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoCompliancePage(PRIVACY_USER_URL, "示例教练隐私政策");
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, 68, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Covers the same range as a clickable span and paints it dark red with the underline
            // turned off.
            spannableString.setSpan(new UnderlineSpan() {//下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_dark_red));
                    ds.setUnderlineText(false);
                }
            }, 61, 67, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new UnderlineSpan() {//下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_dark_red));
                    ds.setUnderlineText(false);
                }
            }, 68, 74, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            //显示在textview上面
            tv_privacy.setText(spannableString);
            tv_privacy.setSelected(true);
        } else {
            // Consent was already stored, so this goes straight on without showing a dialog.
            applyNecessaryPermission();
        }
    }

    /**
     * Opens the compliance web page, passing the URL and the title as extras. The splash screen
     * and its dialog stay underneath for the user's return.
     */
    private void gotoCompliancePage(String url, String title) {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, WebviewForComplianceActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 申请核心权限
     */
    private void applyNecessaryPermission() {
        // The helper supplies the root view and adds it to flContent; onPause detaches it again.
        reactRootView = RootViewHelper.getInstance().getReactRootView(this);
        RootViewHelper.getInstance().addView(flContent,reactRootView);
        webView = new WebView(SplashActivity.this);
        // Delegates the permission request only when the application is CoachApplication;
        // otherwise no request is made here.
        if (getApplication() instanceof CoachApplication) {
            ((CoachApplication) getApplication()).applyNecessaryPermission();
        }
        // Moves on to the main screen right after the request, without waiting in this class for
        // any result.
        initAppAndGoToMain(routePath);
    }

    /**
     * 初始化App并跳转主页面
     */
    private void initAppAndGoToMain(String finalRoutePath) {
        // The no-argument Handler binds to the current thread's looper. Here that is the UI
        // thread, so the runnable runs there after 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle;
                // Reuses a supplied chat_bundle so its extras reach the main screen, with the
                // route added on top; otherwise it starts from an empty bundle.
                if (getIntent() != null && getIntent().getBundleExtra("chat_bundle") != null) {
                    bundle = getIntent().getBundleExtra("chat_bundle");
                } else {
                    bundle = new Bundle();
                }
                bundle.putString("splash_route_url", finalRoutePath);
                ContextUtilsApp.goToMainWithBundle(SplashActivity.this, bundle);
                // Finishes after launching, so Back on the main screen does not return to the
                // splash screen.
                finish();
            }
        }, 300);
        LogUtils.i("9999999999999999IM", "SplashActivity---->onCreate");
        // Starts after the navigation is scheduled, so the callback may arrive after finish(). It
        // writes only static fields, not views.
        getWebUrl();


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onCreate never having reached the assignment.
        if (null != reactInstanceManager) {
            reactInstanceManager.onHostDestroy(this);
        }
        WebviewHelper.releaseWebView(webView);
    }
    private void getWebUrl() {
        ApiClientApp.getWebUrls(new ApiRequestCallBack<WebUrl>() {
            @Override
            public void onSuccess(WebUrl data) {

                // Each URL replaces its static default only when it is non-empty. A null response,
                // missing data or missing urls leaves every default in place.
                if (data != null && data.getData() != null) {
                    WebUrl.DataBean.UrlsBean urlsBean = data.getData().getUrls();
                    if (urlsBean != null) {

                        if (!TextUtils.isEmpty(urlsBean.getProtocol())) {
                            WebViewUrl.protocol = urlsBean.getProtocol();
                        }
                        if (!TextUtils.isEmpty(urlsBean.getOpenDoorSuccessUrl())) {
                            UserWebViewUrl.openDoorSuccessUrl = urlsBean.getOpenDoorSuccessUrl();
                        }
                        if (!TextUtils.isEmpty(urlsBean.getOpenDoorHelpUrl())) {
                            UserWebViewUrl.openDoorHelpUrl = urlsBean.getOpenDoorHelpUrl();
                        }
                        if (!StringUtils.isEmpty(urlsBean.getNoIbeaconAndZeroLocationUrl())) {
                            UserWebViewUrl.openDoorOpencodeUrl = urlsBean.getNoIbeaconAndZeroLocationUrl();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a tip titled with the given text. A first back press (repeat count 0) is swallowed,
     * but repeated key events fall through with false. The action button reruns
     * applyNecessaryPermission and then dismisses the dialog.
     */
    public void showPermissionAllowTipDialog(Context context, String percentPermission) {
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(context);
        permissionTipDialog.show();
        permissionTipDialog.setTitle(percentPermission);
        permissionTipDialog.setActionText("去允许");
        permissionTipDialog.setCanceledOutSide(false);

        permissionTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    LogUtils.d("PermissionTipDialog", "onKey  true");
                    return true;
                }
                LogUtils.d("PermissionTipDialog", "onKey  false");
                return false;
            }
        });
        permissionTipDialog.setDialogCallBack(new PermissionTipDialog.DialogCallBack() {
            @Override
            public void action(Dialog dialog) {
                applyNecessaryPermission();
                dialog.dismiss();
            }
        });

    }

    /**
     * Follows the same back-key rule as the allow tip, but sets only the action text and registers
     * no action callback.
     */
    private void showPermissionSetting() {
        PermissionTipDialog permissionNoAllowTipDialog = new PermissionTipDialog(SplashActivity.this);
        permissionNoAllowTipDialog.show();
        permissionNoAllowTipDialog.setTitle("未取得您的使用权限，示例运动无法开启，请在应用权限设置中打开权限");
        permissionNoAllowTipDialog.setCanceledOutSide(false);
        permissionNoAllowTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    LogUtils.d("PermissionTipDialog", "onKey  true");
                    return true;
                }
                LogUtils.d("PermissionTipDialog", "onKey  false");
                return false;
            }
        });
        permissionNoAllowTipDialog.setActionText("去设置");

    }

}
