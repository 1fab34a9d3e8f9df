/*
 * Shows an H5 page inside a WebView and keeps it in step with the fragment lifecycle. Inflating
 * the view, registering on the event bus and loading the page happen together, and onDestroyView
 * undoes all three, so those steps stay paired for each view. Visibility and resume both call the
 * page's JS resume hook. Activity results and the back key are passed to the web layer. A logout
 * event sets a flag that is cleared once the user is logged in again.
 */
package com.renmera.prescription.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.business.base.BaseFragment;
import com.common.business.config.ConstantsCommonBusiness;
import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.renmera.prescription.R;
import com.renmera.prescription.help.ScriptU;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.core.WebviewCore;
import com.renmera.webview.helper.WebviewHelper;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts an H5 page in a WebView. The root view is built in onCreateView and dropped in onDestroyView,
 * so the page loads each time the view is created.
 */
public class TrainPlanFragment extends BaseFragment {

    private static final String TAG = "TrainPlanFragment";

    WebView mWebView;        // H5载体。
    private WebviewCore mWebviewCore;

    private boolean hasLogout=false;//用于判断是否是退出登录后返回的

    /**
     * Built once per fragment instance, so it holds the user id stored at construction; a later
     * setScriptUserId does not change the URL this fragment loads.
     */
    private String H5_URL_SEEK = ConstantsCommonBusiness.getH5Host()+"/coach/#/pt-outline/outline?userId="+ ScriptU.getScriptUserId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null only on first creation or after onDestroyView cleared it, so a reused root view
        // skips inflation, bus registration and a second page load.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_prescription_body_info, container, false);
            mWebView = (WebView) mRootView.findViewById(R.id.webView);

            BusProvider.getInstance().register(this);

            loadData();
        }
        return mRootView;
    }

    private void loadData() {
        mWebviewCore = new WebviewCore(getActivity(), mWebView, null);
        mWebviewCore.init();
        mWebviewCore.openUrl(H5_URL_SEEK);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared only when the page becomes visible while logged in; a user who is
        // still logged out keeps it set.
        if (isVisibleToUser) {
            if (mWebviewCore != null) {
                mWebviewCore.callJsResume();
                if(UserInfoManager.isLogin()) {
                    if(hasLogout) {
                        hasLogout=false;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebviewCore.callJsResume();
        if(UserInfoManager.isLogin()) {
            if(hasLogout) {
                hasLogout=false;
            }
        }
    }

    public void update() {
        // Needs the view to have been created, since mWebView is assigned only in onCreateView.
        mWebView.reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);

        LogUtils.i(TAG, "======================onDestroyView");
        if (mWebView != null) {
            LogUtils.i(TAG, "======================onDestroyView release");
            WebviewHelper.releaseWebView(mWebView);
        }
        // Clearing the root view makes the next onCreateView inflate, register and load again.
        mRootView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebviewCore != null) {
            mWebviewCore.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as consumed by in-page navigation; false leaves the back
        // press to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Subscribe()
    public void onEvent(Object event) {
        // Every event type reaches this method; only a logout is acted on, by setting the flag
        // that resume and visibility later clear.
        if (event instanceof ELoginEvent.LogoutEvent) {
            LogUtils.i(TAG, "================LogoutEvent");
            hasLogout=true;
        }
    }
}
