package com.common.business.base;

import com.common.business.R;
import com.renmera.commonui.view.TopLayout;

/**
 * 带顶栏（mTopLayout：返回键、标题）的 AbsActivity，顶栏下方是内容和状态视图。
 */
public abstract class AbsTitleActivity extends AbsActivity {

    protected TopLayout mTopLayout;

    @Override
    protected int getBaseLayoutId() {
        return R.layout.commonbns_activity_abs_title;
    }

    @Override
    protected void onBaseViewCreated() {
        mTopLayout = findViewById(R.id.abs_top_layout);
    }
}
