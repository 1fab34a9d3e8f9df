package com.renmera.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.event.EBackToHomeAndRouterEvent;
import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.coach.bean.Action;
import com.renmera.coach.bean.FailPrompt;
import com.renmera.coach.bean.PopupAdBean;
import com.renmera.coach.bean.PopupAdBeanData;
import com.renmera.coach.bean.PopupWindowBean;
import com.renmera.coach.event.ClassNewMessageEvent;
import com.renmera.coach.event.EPushEvent;
import com.renmera.coach.event.GotoChatListEvent;
import com.renmera.coach.event.UnReadNumChangeEvent;
import com.renmera.coach.main.ClassMessageManager;
import com.renmera.coach.main.ContextUtilsApp;
import com.renmera.coach.main.MainViewModel;
import com.renmera.coach.main.api.PopUpWindowApiClient;
import com.renmera.coach.main.fragment.MessageNewFragment;
import com.renmera.coach.main.fragment.RNGroupFragment;
import com.renmera.coach.main.fragment.RNMineTabFragment;
import com.renmera.coach.main.fragment.TaskFragment;
import com.renmera.coach.main.home.HomeFragmentNew;
import com.renmera.coach.manager.PopUpAdManager;
import com.renmera.coach.view.CustomeBaseDialogMain;
import com.renmera.im.utils.IMChatJumpUtil;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.rn.event.SwitchTabEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.rong.imlib.model.Conversation;
import okhttp3.Request;
import reddotandpush.coachapp.LefitCoachMessageManager;

/**
 * 主页面：底部五个 tab（首页、课程、任务、消息、我的）。
 * 启动时打开 "splash_route_url" 链接或 IM 会话（"targetId"/"type"），登录后检查首页弹窗（签约提示、广告）。
 */
public class MainActivity extends BaseActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_CLASS = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;

    /** IM 在线消息被点击时 OnLineMessageReceiver 转发的广播 */
    public static final String ACTION_ONLINE_MESSAGE = "coach_online_message_broadcast";

    /** 当前选中的 tab，其他页面据此判断是否可见 */
    public static int mCurTabIndex = TAB_HOME;

    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_class, R.id.tv_tab_task, R.id.tv_tab_message, R.id.tv_tab_mine};
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private MainViewModel mMainViewModel;

    private final BroadcastReceiver mOnlineMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openChat(intent.getExtras());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addOnClickListeners(TAB_IDS);
        BusProvider.getInstance().register(this);
        IntentFilter filter = new IntentFilter(ACTION_ONLINE_MESSAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mOnlineMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mOnlineMessageReceiver, filter);
        }

        mMainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mMainViewModel.getHasNewTask().observe(this, hasNew ->
                findViewById(R.id.v_tab_task_dot).setVisibility(Boolean.TRUE.equals(hasNew) ? View.VISIBLE : View.GONE));
        showClassDot(ClassMessageManager.getMessageEvent());
        setMessageUnreadNum();

        selectTab(getIntent().getIntExtra("tab_index", TAB_HOME));

        Intent intent = getIntent();
        String routeUrl = intent.getStringExtra("splash_route_url");
        if (!TextUtils.isEmpty(routeUrl)) {
            new UrlRouter(this).router(routeUrl);
        }
        openChat(intent.getExtras());
        routeSavedUrl();

        checkHomePopups();
    }

    /** 回到主页面时上报到店（时间与位置） */
    @Override
    protected void onResume() {
        super.onResume();
        mMainViewModel.reportCoachArriveTime();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("tab_index")) {
            selectTab(intent.getIntExtra("tab_index", mCurTabIndex));
        }
        routeSavedUrl();
    }

    /** ContextUtilsApp.backToMainActivity 存下的链接，回到主页后打开一次 */
    private void routeSavedUrl() {
        String routerUrl = mSP.getString("router_url");
        if (!TextUtils.isEmpty(routerUrl)) {
            mSP.setString("router_url", "");
            new UrlRouter(this).router(routerUrl);
        }
    }

    /** 打开 extras 中 targetId 指定的单聊 */
    private void openChat(Bundle extras) {
        if (extras == null || TextUtils.isEmpty(extras.getString("targetId"))) {
            return;
        }
        if (String.valueOf(Conversation.ConversationType.PRIVATE.getValue()).equals(extras.getString("type"))) {
            IMChatJumpUtil.startPrivateChat(this, extras.getString("targetId"));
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

    /** 通知里点了聊天类消息：切到消息 tab 的会话列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoChatListEvent(GotoChatListEvent event) {
        selectTab(TAB_MESSAGE);
        ((MessageNewFragment) mFragments[TAB_MESSAGE]).showChatList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadNumChangeEvent(UnReadNumChangeEvent event) {
        setMessageUnreadNum();
    }

    /** 收到推送：按消息类型（1 动态/系统通知，2 课程提醒）加未读数，刷新通知列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(EPushEvent event) {
        if ("1".equals(event.messageType)) {
            LefitCoachMessageManager.setAllMineUnreadNum(LefitCoachMessageManager.getAllMineUnreadNum() + 1);
        } else if ("2".equals(event.messageType)) {
            LefitCoachMessageManager.setCourseRemindUnreadNum(LefitCoachMessageManager.getCourseRemindUnreadNum() + 1);
        }
        setMessageUnreadNum();
        if (mFragments[TAB_MESSAGE] != null) {
            ((MessageNewFragment) mFragments[TAB_MESSAGE]).setUnreadNum();
            ((MessageNewFragment) mFragments[TAB_MESSAGE]).reloadNotice();
        }
    }

    /** 登录失效：回到首页，需要时打开登录页（登录信息由 UserInfoManager 清除） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenLogoutEvent(ELoginEvent.TokenLogoutEvent event) {
        selectTab(TAB_HOME);
        if (event.isNeedGoLogin()) {
            RouterHelper.goToLogin(this, getClass().getName());
        }
    }

    /** 绑定手机号、重置密码等登录流程结束：回到主页（关掉其上的页面），切到指定 tab 并打开随后的链接 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToHomeAndRouterEvent(EBackToHomeAndRouterEvent event) {
        ContextUtilsApp.backToMainActivity(this, event.getTabIndex(), event.getRouter() == null ? "" : event.getRouter().toString());
    }

    /** 课程（团课/训练营/私教）有新消息时课程 tab 显示红点 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassNewMessageEvent(ClassNewMessageEvent event) {
        ClassMessageManager.setMessageEvent(event);
        showClassDot(event);
    }

    private void showClassDot(ClassNewMessageEvent event) {
        boolean hasNew = event != null && (event.isGroupHasNewMsg() || event.isCampHasNewMsg() || event.isCoachHasNewMsg());
        findViewById(R.id.v_tab_class_dot).setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    private void setMessageUnreadNum() {
        LefitCoachMessageManager.setUnReadNumUI(LefitCoachMessageManager.getAllMineUnreadNum()
                + LefitCoachMessageManager.getCourseRemindUnreadNum(), findViewById(R.id.tv_tab_message_unread));
    }

    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_HOME:
                return HomeFragmentNew.newInstance();
            case TAB_CLASS:
                return new RNGroupFragment();
            case TAB_TASK:
                return new TaskFragment();
            case TAB_MESSAGE:
                return new MessageNewFragment();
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
        if (index == TAB_TASK && Boolean.TRUE.equals(mMainViewModel.getHasNewTask().getValue())) {
            mMainViewModel.viewNewTask();
        }
    }

    /**
     * 首页弹窗：先查签约提示，有提示就只弹提示；没有时再查首页广告（每次启动最多弹一次）。
     */
    private void checkHomePopups() {
        if (!UserInfoManager.isLogin()) {
            return;
        }
        pend(PopUpWindowApiClient.checkPopUpWindow(new ApiRequestCallBack<PopupWindowBean>() {
            @Override
            public void onSuccess(PopupWindowBean bean) {
                if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMessage())) {
                    showSignContractDialog(bean.getData());
                } else {
                    checkPopUpAd();
                }
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                checkPopUpAd();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
                super.onFailure(apiRequest, callBack, request);
                checkPopUpAd();
            }
        }));
    }

    /** 签约提示：第一个动作是确认按钮，第二个是取消按钮，各自打开自己的链接 */
    private void showSignContractDialog(FailPrompt prompt) {
        if (isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(this, 0, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContent(prompt.getMessage());
        if (prompt.getActions() != null && prompt.getActions().size() > 0) {
            final Action confirm = prompt.getActions().get(0);
            dialog.setConfirmText(confirm.getText());
            dialog.setConfirmListener((v, d) -> new UrlRouter(this).router(confirm.getUrlRouter()));
        }
        if (prompt.getActions() != null && prompt.getActions().size() > 1) {
            final Action cancel = prompt.getActions().get(1);
            dialog.showCancelButton(true);
            dialog.setCancelText(cancel.getText());
            dialog.setCancleListener((v, d) -> new UrlRouter(this).router(cancel.getUrlRouter()));
        }
    }

    private void checkPopUpAd() {
        if (PopUpAdManager.hasPop) {
            return;
        }
        pend(PopUpWindowApiClient.getPopUpAd(new ApiRequestCallBack<PopupAdBean>() {
            @Override
            public void onSuccess(PopupAdBean bean) {
                final PopupAdBeanData data = bean == null ? null : bean.getData();
                if (data == null || TextUtils.isEmpty(data.getPopupImg()) || PopUpAdManager.hasPop || isFinishing()) {
                    return;
                }
                PopUpAdManager.hasPop = true;
                CustomeBaseDialogMain dialog = new CustomeBaseDialogMain(MainActivity.this);
                dialog.imgShow(data.getPopupImg());
                dialog.setCustomeClickListener(new CustomeBaseDialogMain.MyCustomBaseDialogListener() {
                    @Override
                    public void imgClick() {
                        if (!TextUtils.isEmpty(data.getPopupUrl())) {
                            new UrlRouter(MainActivity.this).router(data.getPopupUrl());
                        }
                    }

                    @Override
                    public void btnClick() {
                        imgClick();
                    }

                    @Override
                    public void closeClick() {
                    }
                });
                dialog.showSuspend();
                dialog.setBtnVisible(View.GONE);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        unregisterReceiver(mOnlineMessageReceiver);
        super.onDestroy();
    }
}
