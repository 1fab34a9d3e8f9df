/*
 * Shows a student's sports record web page for the current script user in a WebView driven by a
 * WebviewCore. onCreateView inflates the view, registers on the bus and opens the URL.
 * onDestroyView unregisters, releases the WebView and clears the root, so the next onCreateView
 * repeats all three. Every resume notifies the page. After a logout event, the first resume that
 * finds a user logged in rebuilds the URL with the new id and reopens it. update reopens the
 * stored URL rather than reloading the current page.
 */
package com.renmera.prescription.frag;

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
 * 运动记录
 */
public class PhysicalHistoryFragment extends BaseFragment {
    /**
     * Tag for this fragment's log lines.
     */
    private static final String TAG = "SeekFragment";
    WebView mWebView;
    /**
     * Built when the fragment is constructed and again after a new login. The user id read then
     * is the last path segment.
     */
    String H5_URL_COACH_TRIP = ConstantsCommonBusiness.getH5Host()+"/coach/#/coach/student/sportsRecord/" + ScriptU.getScriptUserId();
    private boolean hasLogout = false;
    private WebviewCore mWebviewCore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built again after the view is destroyed, so inflating, registering and
        // the first load happen once per view.
        if (this.mRootView == null) {
            this.mRootView = inflater.inflate(R.layout.fragment_prescription_body_info, container, false);
            this.mWebView = (WebView) this.mRootView.findViewById(R.id.webView);
            BusProvider.getInstance().register(this);
            this.loadData();
        }
        return this.mRootView;
    }

    /**
     * mWebviewCore is first set here; onResume and update call it without a null check, so they
     * need onCreateView to have run first.
     */
    private void loadData() {
        mWebviewCore = new WebviewCore(getActivity(), mWebView, null);
        mWebviewCore.init();
        LogUtils.e(TAG, "H5_URL_COACH_TRIP == " + H5_URL_COACH_TRIP);
        mWebviewCore.openUrl(H5_URL_COACH_TRIP);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is notified on every resume, before any reopen for a new user.
        mWebviewCore.callJsResume();
        // A logout alone only sets the flag; the user changes once a login is seen on resume, and
        // clearing the flag makes that happen once per logout.
        if (UserInfoManager.isLogin() && hasLogout) {
            hasLogout = false;
            H5_URL_COACH_TRIP = ConstantsCommonBusiness.getH5Host()+"/coach/#/coach/student/sportsRecord/" + ScriptU.getScriptUserId();
            mWebviewCore.openUrl(H5_URL_COACH_TRIP);
        }
    }

    /**
     * Opens the stored URL again, returning the page to the record for the user id last built.
     */
    public void update() {
        mWebviewCore.openUrl(H5_URL_COACH_TRIP);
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
        // Clearing the root lets the next onCreateView inflate, register and load again.
        this.mRootView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; false leaves the key unhandled by this fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Receives every posted object; only a logout sets the flag read in onResume.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ELoginEvent.LogoutEvent) {
            LogUtils.i(TAG, "================LogoutEvent");
            hasLogout = true;
        }
    }
}
