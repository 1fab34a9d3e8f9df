/*
 * Holds a server reply about one user's status, as a set of int flags, on top of the shared
 * response type, which carries the return code and description. The flags, the user id and the
 * group id list sit in the nested DataBean, which is reached through getData.
 */
package com.renmera.qrscanner_business.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * The reply carries no logic of its own. Reading a flag means going through getData first, then a
 * getter on the returned DataBean.
 */
public class FindUserStatusResultBean extends CommonResponse {

    /**
     * data : {"isRegisted":0,"isPaid":0,"isCurrentMember":0,"isExperienceMember":0,"isPaidBike":0,"isPaidCrossFit":0,"isPaidYoga":0,"isPaidPrivateTeach":0,"isPaidExcellentTeam":0}
     * returnCode : 0
     * returnDesc : 返回数据成功
     */

    private DataBean data;


    /**
     * Returns null when no data block was stored, so callers must check the result before reading
     * any flag.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field is a primitive int, so a flag that is never set reads as 0, not as missing. A
     * reply without a key therefore looks the same as one that sends 0.
     */
    public static class DataBean {
        /**
         * isRegisted : 0
         * isPaid : 0
         * isCurrentMember : 0,//是否为当前用户会员卡,0否，1是
         * isExperienceMember : 0, //判断是否免费体验课会员
         * isPaidBike : 0,  //是否以为以下课程付费
         * isPaidCrossFit : 0,
         * isPaidYoga : 0,
         * isPaidPrivateTeach : 0,
         * isPaidExcellentTeam : 0
         */

        private int isRegisted;
        /**
         * The isPaid flags here and below follow the same int convention as the documented flags:
         * compare them against 1 rather than treating them as booleans.
         */
        private int isPaid;
        private int isCurrentMember;
        private int isExperienceMember;
        private int isPaidBike;
        private int isPaidCrossFit;
        private int isPaidYoga;
        private int isPaidPrivateTeach;
        private int isPaidExcellentTeam;
        /**
         * The sample data above does not list this id. It stays 0 unless it is set.
         */
        private int user_id;
        /**
         * Unlike the int fields, this list defaults to null, so callers must check it for null
         * before iterating.
         */
        private List<Integer> groupIdArr;

        public int getIsRegisted() {
            return isRegisted;
        }

        public void setIsRegisted(int isRegisted) {
            this.isRegisted = isRegisted;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public void setIsPaid(int isPaid) {
            this.isPaid = isPaid;
        }

        public int getIsCurrentMember() {
            return isCurrentMember;
        }

        public void setIsCurrentMember(int isCurrentMember) {
            this.isCurrentMember = isCurrentMember;
        }

        public int getIsExperienceMember() {
            return isExperienceMember;
        }

        public void setIsExperienceMember(int isExperienceMember) {
            this.isExperienceMember = isExperienceMember;
        }

        public int getIsPaidBike() {
            return isPaidBike;
        }

        public void setIsPaidBike(int isPaidBike) {
            this.isPaidBike = isPaidBike;
        }

        public int getIsPaidCrossFit() {
            return isPaidCrossFit;
        }

        public void setIsPaidCrossFit(int isPaidCrossFit) {
            this.isPaidCrossFit = isPaidCrossFit;
        }

        public int getIsPaidYoga() {
            return isPaidYoga;
        }

        public void setIsPaidYoga(int isPaidYoga) {
            this.isPaidYoga = isPaidYoga;
        }

        public int getIsPaidPrivateTeach() {
            return isPaidPrivateTeach;
        }

        public void setIsPaidPrivateTeach(int isPaidPrivateTeach) {
            this.isPaidPrivateTeach = isPaidPrivateTeach;
        }

        public int getIsPaidExcellentTeam() {
            return isPaidExcellentTeam;
        }

        public void setIsPaidExcellentTeam(int isPaidExcellentTeam) {
            this.isPaidExcellentTeam = isPaidExcellentTeam;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<Integer> getGroupIdArr() {
            return groupIdArr;
        }

        public void setGroupIdArr(List<Integer> groupIdArr) {
            this.groupIdArr = groupIdArr;
        }
    }
}
