package com.renmera.rn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

/**
 * 承载一个 RN 页面的 Fragment，子类给出 JS 组件名。
 */
public abstract class ReactBaseFragment extends Fragment {

    private ReactRootView mReactRootView;

    public abstract String getMainComponentName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReactInstanceManager manager = ((ReactApplication) requireActivity().getApplication())
                .getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(requireContext());
        mReactRootView.startReactApplication(manager, getMainComponentName(), getArguments());
        return mReactRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
    }
}
