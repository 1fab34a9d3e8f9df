package com.common.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.renmera.sdk.common.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 登录、支付等页面共用的输入校验、提示和格式化。
 */
public class FuncUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CAPTCHA = Pattern.compile("^\\d{4,6}$");
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    public static void TipSuccess(Activity activity, String msg) {
        tip(activity, msg);
    }

    public static void TipError(Activity activity, String msg) {
        tip(activity, msg);
    }

    private static void tip(Activity activity, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (activity == null) {
            ToastUtil.showShort(msg);
        } else {
            ToastUtil.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 11 位、以 1 开头的手机号 */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 6-16 位、不含空白的密码 */
    public static boolean isRulePassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 手机号合法时返回 true，否则提示原因并返回 false。
     */
    public static boolean checkInputPhoneNum(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isPhoneNum(phone)) {
            ToastUtil.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 验证码为 4-6 位数字时返回 true，否则提示原因并返回 false。
     */
    public static boolean checkInputCaptcha(Context context, String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!CAPTCHA.matcher(captcha).matches()) {
            ToastUtil.makeText(context, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 密码符合规则时返回 true，否则提示原因并返回 false。
     */
    public static boolean checkInputPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isRulePassword(password)) {
            ToastUtil.makeText(context, "请输入6-16位的密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 隐藏手机号中间四位：13812345678 -> 138****5678；不是 11 位时原样返回。
     */
    public static String hidePhoneNum(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isWXAppInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isAliPayAppInstall(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 分转成带符号的元：1234 -> "¥12.34"，1200 -> "¥12"。
     */
    public static String getFormatSymbolMoney(int fen) {
        return getFormatSymbolMoney(fen, true);
    }

    /**
     * @param withSymbol 是否在前面加 "¥"
     */
    public static String getFormatSymbolMoney(int fen, boolean withSymbol) {
        String yuan = BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
        return withSymbol ? "¥" + yuan : yuan;
    }
}
