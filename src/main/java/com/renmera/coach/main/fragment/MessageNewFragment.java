package com.renmera.coach.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.base.BaseFragment;
import com.renmera.coach.R;

import reddotandpush.coachapp.LefitCoachMessageManager;

/**
 * 消息 tab：上方"聊天 / 通知"两个页签，聊天是会话列表，通知是 NoticeFragment（动态/系统通知与课程提醒）。
 * "通知"页签右上角显示两类通知的未读总数。
 */
public class MessageNewFragment extends BaseFragment {

    private static final String TAG_NOTICE = "notice";

    private TextView tvChat;
    private TextView tvNotice;
    private TextView tvNoticeUnread;
    private View layChat;
    private View flNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_message_new, container, false);
            tvChat = $(mRootView, R.id.tv_message_tab_chat);
            tvNotice = $(mRootView, R.id.tv_message_tab_notice);
            tvNoticeUnread = $(mRootView, R.id.tv_message_notice_unread);
            layChat = $(mRootView, R.id.lay_message_chat);
            flNotice = $(mRootView, R.id.fl_message_notice);
            addOnClickListeners(mRootView, R.id.tv_message_tab_chat, R.id.tv_message_tab_notice);
            if (getChildFragmentManager().findFragmentByTag(TAG_NOTICE) == null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_message_notice, NoticeFragment.newInstance(), TAG_NOTICE)
                        .commitNow();
            }
            showNotice();
            setUnreadNum();
        }
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_message_tab_chat) {
            showChatList();
        } else if (v.getId() == R.id.tv_message_tab_notice) {
            showNotice();
        }
    }

    /** 切到会话列表 */
    public void showChatList() {
        if (mRootView == null) {
            return;
        }
        tvChat.setSelected(true);
        tvNotice.setSelected(false);
        layChat.setVisibility(View.VISIBLE);
        flNotice.setVisibility(View.GONE);
    }

    /** 切到通知 */
    public void showNotice() {
        if (mRootView == null) {
            return;
        }
        tvChat.setSelected(false);
        tvNotice.setSelected(true);
        layChat.setVisibility(View.GONE);
        flNotice.setVisibility(View.VISIBLE);
    }

    /** 新的通知到达时刷新通知列表 */
    public void reloadNotice() {
        NoticeFragment notice = (NoticeFragment) getChildFragmentManager().findFragmentByTag(TAG_NOTICE);
        if (notice != null) {
            notice.reloadSubFragment();
        }
    }

    /** 按两类通知的未读数刷新"通知"页签的红点 */
    public void setUnreadNum() {
        if (tvNoticeUnread != null) {
            LefitCoachMessageManager.setUnReadNumUI(LefitCoachMessageManager.getAllMineUnreadNum()
                    + LefitCoachMessageManager.getCourseRemindUnreadNum(), tvNoticeUnread);
        }
    }
}
