package com.common.business.manager;

import android.text.TextUtils;

import com.common.business.bean.UserInfoBean;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.event.ELoginEvent;
import com.google.gson.Gson;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录用户的信息：登录用户（含用户详情）、权益状态和微信资料，保存在 SharedPreferencesManager 中，
 * 应用重启后仍保持登录。收到退出登录事件时清除。
 */
public class UserInfoManager {

    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_STATUS = "user_status";
    private static final String KEY_WX_USER_INFO = "wx_user_info";
    /** 登录凭证，自动登录和退出登录的请求从这里读 */
    private static final String KEY_SSO_TOKEN = "sso_token";

    private static volatile UserInfoManager sInstance;

    private final Gson mGson = new Gson();
    private UserInfoBean mUserInfo;
    private UserInfoBean.UserInfoStatus mUserStatus;
    private WXUserInfoBean mWXUserInfo;

    public static UserInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoManager();
                }
            }
        }
        return sInstance;
    }

    private UserInfoManager() {
        mUserInfo = read(KEY_USER_INFO, UserInfoBean.class);
        mUserStatus = read(KEY_USER_STATUS, UserInfoBean.UserInfoStatus.class);
        mWXUserInfo = read(KEY_WX_USER_INFO, WXUserInfoBean.class);
        BusProvider.getInstance().register(this);
    }

    /**
     * 有用户 id 即为已登录。
     */
    public static boolean isLogin() {
        UserInfoBean userInfo = getInstance().getUserInfo();
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUser_id());
    }

    /**
     * 已登录且是教练账号（用户详情里有教练信息）。
     */
    public static boolean isCoachAccountLogin() {
        return isLogin() && getInstance().getCoachInfo() != null;
    }

    /**
     * 登录信息保存完毕后调用，通知页面刷新登录状态。
     */
    public static void refreshLoginState() {
        BusProvider.getInstance().post(new ELoginEvent.RefreshLoginStateEvent());
    }

    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    public UserInfoBean getLoginUserInfo() {
        return mUserInfo;
    }

    /**
     * 保存登录用户。新用户没有详情，先沿用同一用户已保存的详情，等 setUserDetail 更新。
     */
    public synchronized void setLoginUserInfo(UserInfoBean loginUser) {
        if (loginUser != null && loginUser.getUserInfoDetail() == null && mUserInfo != null
                && TextUtils.equals(mUserInfo.getUser_id(), loginUser.getUser_id())) {
            loginUser.setUserInfoDetail(mUserInfo.getUserInfoDetail());
        }
        mUserInfo = loginUser;
        write(KEY_USER_INFO, loginUser);
        SharedPreferencesManager.getInstance().setString(KEY_SSO_TOKEN, loginUser == null ? "" : loginUser.getSso_token());
    }

    public UserInfoBean.UserInfoDetail getUserDetail() {
        return mUserInfo == null ? null : mUserInfo.getUserInfoDetail();
    }

    /**
     * 保存用户详情，挂在当前登录用户上；未登录时不保存。
     */
    public synchronized void setUserDetail(UserInfoBean.UserInfoDetail userDetail) {
        if (mUserInfo == null) {
            return;
        }
        mUserInfo.setUserInfoDetail(userDetail);
        write(KEY_USER_INFO, mUserInfo);
    }

    public UserInfoBean.UserInfoDetail.CoachInfoBean getCoachInfo() {
        UserInfoBean.UserInfoDetail detail = getUserDetail();
        return detail == null ? null : detail.getCoach_info();
    }

    public UserInfoBean.UserInfoStatus getUserStatus() {
        return mUserStatus;
    }

    public synchronized void setUserStatus(UserInfoBean.UserInfoStatus userStatus) {
        mUserStatus = userStatus;
        write(KEY_USER_STATUS, userStatus);
    }

    public WXUserInfoBean getWXUserInfo() {
        return mWXUserInfo;
    }

    public synchronized void setWXUserInfo(WXUserInfoBean wxUserInfo) {
        mWXUserInfo = wxUserInfo;
        write(KEY_WX_USER_INFO, wxUserInfo);
    }

    public synchronized void reomveWXUserInfo() {
        setWXUserInfo(null);
    }

    /**
     * 退出登录：清除登录用户、登录凭证、权益状态和微信资料。
     */
    @Subscribe
    public void onLogoutEvent(ELoginEvent.LogoutEvent event) {
        synchronized (this) {
            mUserInfo = null;
            write(KEY_USER_INFO, null);
            SharedPreferencesManager.getInstance().setString(KEY_SSO_TOKEN, "");
            setUserStatus(null);
            setWXUserInfo(null);
        }
    }

    /**
     * 登录凭证失效：按退出登录处理，并通知页面。
     */
    @Subscribe
    public void onTokenLogoutEvent(ELoginEvent.TokenLogoutEvent event) {
        BusProvider.getInstance().post(new ELoginEvent.LogoutEvent(event.isNeedGoLogin()));
    }

    private <T> T read(String key, Class<T> type) {
        String json = SharedPreferencesManager.getInstance().getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void write(String key, Object value) {
        SharedPreferencesManager.getInstance().setString(key, value == null ? "" : mGson.toJson(value));
    }
}
