/*
 * Shows the physical risk web page for the current script user inside a WebView driven by a
 * WebviewCore. onCreateView inflates the view, registers on the bus and opens the page.
 * onDestroyView unregisters, releases the WebView and drops the root view, so the next
 * onCreateView repeats that setup. A logout event only sets a flag; the next onResume that finds a
 * user logged in rebuilds the URL with the new user id and reopens it. Back presses go through the
 * page history first, and activity results are passed on to the WebviewCore.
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
 * 身体风险
 */
public class BodyRiskFragment extends BaseFragment  {
        /**
         * Tag for the log lines written in onDestroyView and onEvent.
         */
        private static final String TAG = "TrainPlanFragment";


        WebView mWebView;
        /**
         * Set by a logout event and cleared in onResume once a login is seen again.
         */
        private boolean hasLogout = false;
        private WebviewCore mWebviewCore;
        /**
         * Built when the fragment is constructed and again on resume after a new login. The user
         * id read then is sent as the userId query parameter.
         */
        private String H5_URL_SEEK = ConstantsCommonBusiness.getH5Host()+"/coach/#/pt-outline/physical-risk?userId="+ ScriptU.getScriptUserId();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The root view is dropped when the view is destroyed, so inflating, registering on the
            // bus and the load run again whenever the view is recreated.
            if (this.mRootView == null) {
                this.mRootView = inflater.inflate(R.layout.fragment_prescription_body_info, container, false);
                this.mWebView = (WebView) this.mRootView.findViewById(R.id.webView);
                BusProvider.getInstance().register(this);
                this.loadData();
            }
            return this.mRootView;
        }

        /**
         * Creates the WebviewCore over this view's WebView and opens the current URL; mWebviewCore
         * stays null until this has run, which is why onResume and onActivityResult check it.
         */
        private void loadData() {
            mWebviewCore = new WebviewCore(getActivity(), mWebView, null);
            mWebviewCore.init();
            mWebviewCore.openUrl(H5_URL_SEEK);

        }

    @Override
    public void onResume() {
        super.onResume();
        // Both conditions are needed: a logout alone waits until a user is logged in, and a resume
        // without a prior logout does nothing, so the page is not reopened on every return.
        if (UserInfoManager.isLogin() && hasLogout) {
            hasLogout = false;
            H5_URL_SEEK = ConstantsCommonBusiness.getH5Host()+"/coach/#/pt-outline/physical-risk?userId="+ ScriptU.getScriptUserId();
            if (mWebviewCore != null) {
                mWebviewCore.openUrl(H5_URL_SEEK);
            }
        }
    }


    /**
     * Reloads whatever page the WebView shows now rather than H5_URL_SEEK, so in-page navigation
     * is kept.
     */
    public void update() {
        mWebView.reload();
    }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Matches the register in onCreateView, which runs once per created view.
            BusProvider.getInstance().unregister(this);
            LogUtils.i(TAG, "======================onDestroyView");
            if (mWebView != null) {
                LogUtils.i(TAG, "======================onDestroyView release");
                WebviewHelper.releaseWebView(mWebView);
            }
            // Clearing the root view makes the next onCreateView inflate a fresh layout and
            // WebView, register again and load.
            this.mRootView = null;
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
            // Returns true only when the WebView had history to go back to; false leaves the key
            // unhandled by this fragment.
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            return false;
        }

        /**
         * Receives every posted object and acts only on logout events, deferring the reload to
         * onResume, where a new login can be checked.
         */
        @Subscribe
        public void onEvent(Object event) {
            if (event instanceof ELoginEvent.LogoutEvent) {
                LogUtils.i(TAG, "================LogoutEvent");
                hasLogout = true;
            }
        }

    }
