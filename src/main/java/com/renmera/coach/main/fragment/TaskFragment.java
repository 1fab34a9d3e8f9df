package com.renmera.coach.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.business.base.BaseFragment;
import com.renmera.coach.R;
import com.renmera.coach.api.WebVewUrl;
import com.renmera.webview.core.WebviewCore;
import com.tencent.smtt.sdk.WebView;

/**
 * 任务：教练行程（待办）H5 页
 */
public class TaskFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.mRootView == null) {
            this.mRootView = inflater.inflate(R.layout.fragment_prescription_body_info, container, false);
            WebviewCore webviewCore = new WebviewCore(getActivity(), (WebView) this.mRootView.findViewById(R.id.webView), null);
            webviewCore.init();
            webviewCore.openUrl(WebVewUrl.H5_URL_COACH_TRIP);
        }
        return this.mRootView;
    }
}
