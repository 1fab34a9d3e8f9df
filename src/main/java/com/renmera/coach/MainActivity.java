package com.renmera.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.BaseActivity;
import com.renmera.coach.main.fragment.RNGroupFragment;
import com.renmera.coach.main.fragment.RNMineTabFragment;
import com.renmera.rn.event.SwitchTabEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：底部五个 tab（首页、课程、任务、消息、我的）。
 */
public class MainActivity extends BaseActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_CLASS = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;

    /** 当前选中的 tab，其他页面据此判断是否可见 */
    public static int mCurTabIndex = TAB_HOME;

    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_class, R.id.tv_tab_task, R.id.tv_tab_message, R.id.tv_tab_mine};
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addOnClickListeners(TAB_IDS);
        BusProvider.getInstance().register(this);
        selectTab(getIntent().getIntExtra("tab_index", TAB_HOME));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("tab_index")) {
            selectTab(intent.getIntExtra("tab_index", mCurTabIndex));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEvent event) {
        selectTab(event.getIndex());
    }

    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_CLASS:
                return new RNGroupFragment();
            case TAB_MINE:
                return new RNMineTabFragment();
            default:
                return null;
        }
    }

    public void selectTab(int index) {
        if (index < 0 || index >= TAB_IDS.length) {
            return;
        }
        mCurTabIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTabFragment(index);
            if (mFragments[index] != null) {
                transaction.add(R.id.fl_main_content, mFragments[index], String.valueOf(index));
            }
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }
}
