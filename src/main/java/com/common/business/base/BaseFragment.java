package com.common.business.base;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.business.dialog.LoadingDialog;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Fragment 基类：根视图 mRootView、点击监听注册、随页面销毁取消的网络请求、加载弹窗，
 * 以及对用户可见性变化的回调 onVisibilityChangedToUser。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected View mRootView;
    protected SharedPreferencesManager mSP = SharedPreferencesManager.getInstance();

    private final List<Call> mCalls = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    private boolean mVisibleToUser;

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    protected void addOnClickListeners(View parent, int... ids) {
        for (int id : ids) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 记录页面发出的请求，页面销毁时一并取消。
     */
    protected void pend(Call call) {
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 所在 Activity 转发的按键；返回 true 表示已处理。
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 页面对用户可见或不可见时回调：onResume/onPause、显示/隐藏（hide/show）以及 setUserVisibleHint
     * 引起的变化都会走到这里，同一状态只回调一次。
     *
     * @param isHappenedInSetUserVisibleHintMethod 是否由 setUserVisibleHint 引起
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
    }

    private void dispatchVisibility(boolean visible, boolean fromUserVisibleHint) {
        if (visible != mVisibleToUser) {
            mVisibleToUser = visible;
            onVisibilityChangedToUser(visible, fromUserVisibleHint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility(getUserVisibleHint() && !isHidden(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility(false, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisibility(isVisibleToUser && !isHidden(), true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisibility(!hidden && getUserVisibleHint(), false);
        }
    }

    public void showLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        for (Call call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
        super.onDestroy();
    }
}
