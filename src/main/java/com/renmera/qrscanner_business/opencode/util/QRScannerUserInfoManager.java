/*
 * Reads fields of the current user from the UserInfoManager singleton. Each getter walks from
 * UserInfoBean to its UserInfoDetail, and for the head image on to the coach info, and falls back
 * to a default when any link in that chain is null. Every call fetches the user info again, so
 * nothing is cached in this class and each result reflects what getUserInfo returns at that
 * moment.
 */
package com.renmera.qrscanner_business.opencode.util;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;

public class QRScannerUserInfoManager {

    /**
     * Reads the same id field as getUserId and differs only in its fallback value.
     */
    public static String getCoachUserId() {
        // "0" is returned when the user info or its detail is missing, unlike the empty string
        // that the other getters use.
        String result = "0";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetailBean = userInfoBean.getUserInfoDetail();
            if (userInfoDetailBean != null) {
                result = userInfoDetailBean.getId();
            }
        }
        return result;
    }


    /**
     * 获取电话号码
     */
    public static String getUserPhone() {
        // Left as "" when no user info or detail is available.
        String phone = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
            if (userInfoDetail != null) {
                phone = userInfoDetail.getPhone();
            }
        }
        return phone;
    }

    /**
     * 获取自己的用户ID
     */
    public static String getUserId() {
        // Left as "" when no user info or detail is available, whereas getCoachUserId falls back
        // to "0".
        String id = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
            if (userInfoDetail != null) {
                id = userInfoDetail.getId();
            }
        }
        return id;
    }

    /**
     * user name
     */
    public static String getUserName() {
        // Left as "" when no user info or detail is available.
        String userName = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
            if (userInfoDetail != null) {
                userName = userInfoDetail.getUser_name();
            }
        }
        return userName;
    }

    /**
     * user head url
     */
    public static String getUserHeadImg() {
        // Left as "" when the user info, the detail or the coach info is missing.
        String headImg = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
            if (userInfoDetail != null) {
                // The head image sits one level deeper than the other fields, inside the coach
                // info, so this getter needs a third null check.
                UserInfoBean.UserInfoDetail.CoachInfoBean coachInfoBean = userInfoDetail.getCoach_info();
                if (coachInfoBean != null) {
                    headImg = coachInfoBean.getHead_img();
                }
            }
        }
        return headImg;
    }

    /**
     * user sex
     */
    public static String getSelfSex() {
        // Sex is returned as the raw string from the detail, or "" when no detail is available.
        String sex = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
            if (userInfoDetail != null) {
                sex = userInfoDetail.getSex();
            }
        }
        return sex;
    }
}
