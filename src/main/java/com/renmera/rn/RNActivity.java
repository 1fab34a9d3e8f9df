package com.renmera.rn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

/**
 * 整页的 RN 页面（路由 "/rn/router"、"/wukon/navigateTo"）。JS 组件名取 extra "component"
 * （/rn/router 链接），没有时取 "url"（/wukon/navigateTo 链接的页面名）；全部 extras 作为初始属性，
 * 例如 routerName 选组件里的页面。
 */
public class RNActivity extends AppCompatActivity {

    private ReactRootView mReactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle props = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String component = props.getString("component", props.getString("url"));
        ReactInstanceManager manager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        mReactRootView.startReactApplication(manager, component, props);
        setContentView(mReactRootView);
    }

    @Override
    protected void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        super.onDestroy();
    }
}
