/*
 * Shows the mine page in a WebView driven by WebviewCore, with a swipe gesture to reload it and a
 * settings button. The view is built once and kept. Each time the view is created the fragment
 * registers with BusProvider. A logout event sets a flag, so the next onResume with a logged-in
 * user reloads the page. The back key is consumed only while the WebView has history. Becoming
 * visible on tab index 4 while logged in resumes WebviewCore.
 */
package com.renmera.coach.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.BaseFragment;
import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.renmera.coach.MainActivity;
import com.renmera.coach.R;
import com.renmera.coach.api.WebVewUrl;
import com.renmera.coach.main.SettingActivity;
import com.renmera.coach.utils.WebViewScroll;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.core.WebviewCore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
@Deprecated
public class UserFragment extends BaseFragment {
    private static final String TAG = "UserFragment";
    /**
     * Page that WebviewCore opens when the view is first built.
     */
    private String mUrl = WebVewUrl.H5_URL_MINE;
    View rootView;
    WebViewScroll webview;
    SwipeRefreshLayout loading;
    private WebviewCore webviewCore = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views and the web page are set up only on the first call; later calls return the
        // same rootView with its loaded page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_user, container, false);
            initFindView();
            initUI();
        }
        // Pairs with the unregister in onDestroyView, so a view created again still hears logout.
        BusProvider.getInstance().register(this);
        return rootView;
    }

    private void initFindView() {
        webview = (WebViewScroll) rootView.findViewById(R.id.webview);
        loading = rootView.findViewById(R.id.loading);
        addOnClickListeners(rootView, R.id.tv_settings);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_settings:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set by a logout event and cleared once the page has been reloaded for a logged-in user, so
     * there is one reload per logout.
     */
    private boolean hasLogout = false;

    @Override
    public void onResume() {

        super.onResume();

        // Reloads only after a logout followed by a login, and only if the WebView exists.
        if (UserInfoManager.isLogin() && hasLogout && webview != null) {
            webview.reload();
            hasLogout = false;
        }
    }


    private void initUI() {

        webview.init(loading);
        webviewCore = new WebviewCore(getActivity(), webview, null);
        webviewCore.init();
        webviewCore.openUrl(mUrl);
        loading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webview.reload();
                // The spinner is hidden after a fixed 300 ms, not when the reload finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading.setRefreshing(false);
                    }
                }, 300);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        BusProvider.getInstance().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true only when the back press moved the WebView back a page; false leaves the
        // key to the caller.
        boolean isIntercept = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webview.canGoBack()) {
                    webview.goBack(); //goBack()表示返回WebView的上一页面
                    isIntercept = true;
                }
                break;
        }

        return isIntercept;
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        LogUtils.i(TAG, "==============onVisibilityChangedToUser isVisibleToUser = " + isVisibleToUser + " isHappenedInSetUserVisibleHintMethod = " + isHappenedInSetUserVisibleHintMethod);
        // Resumes the web page only when the fragment becomes visible while tab index 4 is current
        // and the user is logged in.
        if (isVisibleToUser && MainActivity.mCurTabIndex == 4 && UserInfoManager.isLogin()) {
            LogUtils.i(TAG, "==============onVisibilityChangedToUser onResume");
            webviewCore.onResume();
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        // Takes any posted object; only LogoutEvent has an effect here.
        if (event instanceof ELoginEvent.LogoutEvent) {
            LogUtils.i(TAG, "================LogoutEvent");
            hasLogout = true;
        }
    }
}
