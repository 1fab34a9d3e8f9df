package com.common.business.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.business.R;

/**
 * 带页面状态的 Fragment：mRootView 为外层布局，mMainView 为 getContentViewId() 的内容。
 * 创建后先显示加载中，子类拿到数据后调用 showContentView()；错误页点"重新加载"走 onNetReload → reloadData。
 */
public abstract class AbsFragment extends BaseFragment {

    protected View mMainView;
    private PageStatus mPageStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getBaseLayoutId(), container, false);
        FrameLayout content = mRootView.findViewById(R.id.fl_abs_content);
        mMainView = inflater.inflate(getContentViewId(), content, false);
        content.addView(mMainView);
        mPageStatus = new PageStatus(mRootView, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNetReload(v);
            }
        });
        mPageStatus.showLoading();
        onBaseViewCreated();
        afterCreate(savedInstanceState);
        return mRootView;
    }

    /** 外层布局，需含 fl_abs_content 和状态视图 */
    protected int getBaseLayoutId() {
        return R.layout.commonbns_activity_abs;
    }

    /** 外层布局已就绪、afterCreate 之前调用（带标题栏的子类在这里取标题栏） */
    protected void onBaseViewCreated() {
    }

    protected abstract int getContentViewId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /** 重新请求页面数据 */
    protected void reloadData() {
    }

    /** 错误页点击"重新加载" */
    protected void onNetReload(View v) {
        mPageStatus.showLoading();
        reloadData();
    }

    public void showContentView() {
        mPageStatus.showContent();
    }

    public void showNetErrorView() {
        mPageStatus.showNetError();
    }

    public void showPageErrorView() {
        mPageStatus.showPageError();
    }

    public void showEmptyView() {
        mPageStatus.showEmpty(0, null);
    }

    public void showEmptyView(int imageRes, String message) {
        mPageStatus.showEmpty(imageRes, message);
    }
}
