package reddotandpush.coachapp;

/**
 * 推送消息的 send_type。
 */
public enum AppPushEnum {
    /** 账号在别处登录 / 被下线 */
    USER_LOGOUT("100");

    private final String type;

    AppPushEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
