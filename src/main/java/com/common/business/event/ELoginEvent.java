package com.common.business.event;

import com.common.business.bean.UserInfoBean;

/**
 * 登录状态相关的总线事件。
 */
public class ELoginEvent {

    /**
     * 登录成功，携带登录用户；登录页收到后保存用户并拉取详情。
     */
    public static class RefreshFromEvent {
        private final UserInfoBean loginUser;

        public RefreshFromEvent(UserInfoBean loginUser) {
            this.loginUser = loginUser;
        }

        public UserInfoBean getLoginUser() {
            return loginUser;
        }
    }

    /**
     * 登录信息已保存（UserInfoManager.refreshLoginState 发出），页面据此刷新。
     */
    public static class RefreshLoginStateEvent {
    }

    /**
     * 已退出登录。UserInfoManager 收到后清除保存的登录信息。
     */
    public static class LogoutEvent {
        private final boolean needGoLogin;

        public LogoutEvent(boolean needGoLogin) {
            this.needGoLogin = needGoLogin;
        }

        /** 退出后是否需要打开登录页 */
        public boolean isNeedGoLogin() {
            return needGoLogin;
        }
    }

    /**
     * 登录凭证失效（如账号在其他设备登录）。UserInfoManager 收到后清除登录信息并发出 LogoutEvent。
     */
    public static class TokenLogoutEvent {
        private final boolean needGoLogin;

        public TokenLogoutEvent() {
            this(true);
        }

        public TokenLogoutEvent(boolean needGoLogin) {
            this.needGoLogin = needGoLogin;
        }

        public boolean isNeedGoLogin() {
            return needGoLogin;
        }
    }
}
