package com.renmera.coach.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.BaseFragment;
import com.renmera.coach.R;
import com.renmera.coach.api.ApiClientApp;
import com.renmera.coach.event.UnReadNumChangeEvent;
import com.renmera.coach.view.CoachNoticeTabLayout;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import reddotandpush.coachapp.LefitCoachMessageManager;

public class NoticeFragment extends BaseFragment {
    private CoachNoticeTabLayout notice_tablayout;

    private InformMessageFragment informMessageFragment2;
    private InformMessageFragment informMessageFragment3;

    //当前展示的子fg
    Fragment currentFragment = new Fragment();

    public static NoticeFragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        return fragment;
    }

    private FragmentManager childFragmentManager;
    private List<Integer> hasReadList = new ArrayList<>();


    public void reloadSubFragment() {
        //直接刷新新消息列表
        if (informMessageFragment2 != null) {
            informMessageFragment2.refreshListData();
        }
        if (informMessageFragment3 != null) {
            informMessageFragment3.refreshListData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_notices, container, false);
            initView();
            initData();
            initListener();

            // 如果动态或者系统通知有消息未读，显示动态或者系统通知
            //否则课程提醒有未读时显示课程；
            int allMineUnreadNum = LefitCoachMessageManager.getAllMineUnreadNum();
            int courseRemindUnreadNum = LefitCoachMessageManager.getCourseRemindUnreadNum();
            if (allMineUnreadNum > 0) {
                showFragment(informMessageFragment2);
                readPushCallback(1);
            } else if (courseRemindUnreadNum > 0) {
                showFragment(informMessageFragment3);
                readPushCallback(2);
            } else {
                showFragment(informMessageFragment2);//默认显示动态或者系统通知。
            }

        }
        return mRootView;
    }

    private void initData() {
        informMessageFragment2 = InformMessageFragment.newInstance(MESSAGE_TYPE2);
        informMessageFragment3 = InformMessageFragment.newInstance(MESSAGE_TYPE3);
        //获取一个Fragment管理器
        childFragmentManager = getChildFragmentManager();

        notice_tablayout.setNoticeUnReadNum(LefitCoachMessageManager.getAllMineUnreadNum(), LefitCoachMessageManager.getCourseRemindUnreadNum());
    }

    private void initListener() {
        notice_tablayout.setTablayoutClickListener(new CoachNoticeTabLayout.TablayoutClickListener() {
            @Override
            public void firstTabClick() {
                selectFragment(0);
            }

            @Override
            public void secondTabClick() {
                selectFragment(1);
            }
        });
    }

    private void selectFragment(int position) {
        switch (position) {
            case 0:
                showFragment(informMessageFragment2);
                readPushCallback(1);
                break;
            case 1:
                showFragment(informMessageFragment3);
                readPushCallback(2);
                break;
        }
    }


    private void initView() {
        notice_tablayout = $(mRootView, R.id.notice_tablayout);
    }

    /**
     * 展示指定的Fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            //判断此fragment是否已经添加到activity

            if (!fragment.isAdded()) {
                //如果此fragment未被添加，则添加到Fragment管理器中
                transaction.add(R.id.fl_content, fragment).show(fragment).commit();
            } else {
                transaction.show(fragment).commit();
            }
        }
    }

    int MESSAGE_TYPE2 = 1;
    int MESSAGE_TYPE3 = 2;

    public void readPushCallback(int messageType) {
        if (messageType == 1) {
            LefitCoachMessageManager.setAllMineUnreadNum(0);
        } else if (messageType == 2) {
            LefitCoachMessageManager.setCourseRemindUnreadNum(0);
        }

        String phoneNumber = LefitCoachMessageManager.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        pend(ApiClientApp.readPushCallback(messageType, phoneNumber, new ApiRequestCallBack() {
            @Override
            public void onSuccess(Object netModel) {
                hasReadList.add(messageType);
                Log.d("NoticeFragment", "hasReadList.size():" + hasReadList.size());
                Iterator<Integer> iterator = hasReadList.iterator();
                while (iterator.hasNext()) {
                    LogUtils.d("NoticeFragment", "integer:" + iterator.next());
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notice_tablayout.setNoticeUnReadNum(LefitCoachMessageManager.getAllMineUnreadNum(), LefitCoachMessageManager.getCourseRemindUnreadNum());
                        Fragment parentFragment = getParentFragment();

                        if (parentFragment instanceof MessageNewFragment) {
                            ((MessageNewFragment) parentFragment).setUnreadNum();
                            LogUtils.i("9999999999999999IM", "在动态消息或者系统通知被查看，此时修改【通知】右上角的未读数");
                        }

                        BusProvider.getInstance().post(new UnReadNumChangeEvent());

                    }
                }, 500);
            }

        }));
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        if (isVisibleToUser) {
            if (currentFragment == informMessageFragment2) {
                selectFragment(0);
            } else if (currentFragment == informMessageFragment3) {
                selectFragment(1);

            }
        }
    }
}
