package com.common.business.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.common.business.R;

/**
 * 带页面状态的 Activity：getContentViewId() 的布局放在内容区，上面叠一层状态视图
 * （加载中、网络错误、页面错误、空页面）。创建后先显示加载中，子类拿到数据后调用 showContentView()；
 * 错误页点"重新加载"走 onNetReload → reloadData。
 */
public abstract class AbsActivity extends BaseActivity {

    private PageStatus mPageStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        setContentView(getBaseLayoutId());
        FrameLayout container = findViewById(R.id.fl_abs_content);
        getLayoutInflater().inflate(getContentViewId(), container, true);
        mPageStatus = new PageStatus(findViewById(R.id.content_view), container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNetReload(v);
            }
        });
        mPageStatus.showLoading();
        onBaseViewCreated();
        afterCreate(savedInstanceState);
    }

    /** 外层布局，需含 content_view、fl_abs_content 和状态视图 */
    protected int getBaseLayoutId() {
        return R.layout.commonbns_activity_abs;
    }

    /** 外层布局已就绪、afterCreate 之前调用（带标题栏的子类在这里取标题栏） */
    protected void onBaseViewCreated() {
    }

    protected abstract int getContentViewId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /** setContentView 之前调用 */
    protected void beforeSetContentView() {
    }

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

    public void showLoadingDialog() {
        showProgressDialog(null);
    }

    public void hideLoadingDialog() {
        hideProgressDialog();
    }
}
