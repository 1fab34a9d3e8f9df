package reddotandpush.coachapp;

import android.view.View;
import android.widget.TextView;

import com.renmera.sdk.common.manager.SharedPreferencesManager;

/**
 * 教练端消息红点：两类通知（动态/系统通知、课程提醒）的未读数和拉取通知用的手机号，
 * 都存在 SharedPreferences 里。
 */
public class LefitCoachMessageManager {

    private static final String KEY_ALL_MINE = "lk_unread_all_mine";
    private static final String KEY_COURSE_REMIND = "lk_unread_course_remind";
    private static final String KEY_PHONE = "lk_message_phone";

    public static int getAllMineUnreadNum() {
        return SharedPreferencesManager.getInstance().getIntegerOrZero(KEY_ALL_MINE);
    }

    public static void setAllMineUnreadNum(int num) {
        SharedPreferencesManager.getInstance().setInteger(KEY_ALL_MINE, num);
    }

    public static int getCourseRemindUnreadNum() {
        return SharedPreferencesManager.getInstance().getIntegerOrZero(KEY_COURSE_REMIND);
    }

    public static void setCourseRemindUnreadNum(int num) {
        SharedPreferencesManager.getInstance().setInteger(KEY_COURSE_REMIND, num);
    }

    /** 当前账号的手机号（登录后由账号模块写入），没有时为 "" */
    public static String getPhoneNumber() {
        return SharedPreferencesManager.getInstance().getString(KEY_PHONE);
    }

    public static void setPhoneNumber(String phone) {
        SharedPreferencesManager.getInstance().setString(KEY_PHONE, phone);
    }

    /** 红点文字：0 及以下隐藏，超过 99 显示 "99+" */
    public static void setUnReadNumUI(int num, TextView textView) {
        if (textView == null) {
            return;
        }
        if (num <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(num > 99 ? "99+" : String.valueOf(num));
        textView.setVisibility(View.VISIBLE);
    }
}
