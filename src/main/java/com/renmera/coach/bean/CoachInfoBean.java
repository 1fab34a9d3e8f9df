/*
 * Holds a coach profile in which every value, ids included, is a String, and answers one question
 * about it. isStandingCoach scans the list of service lines for a private-coaching entry at the
 * standing level. The outer bean wraps one DataBean, which groups base details, payment details,
 * identity documents and that list, and any of these may be null. String constants name the
 * class-type ids and coach levels used in that comparison. Only BaseInfoBean implements
 * Serializable.
 */
package com.renmera.coach.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CoachInfoBean {

    /**
     * Type ids held as strings, because service-line entries store classTypeId as a String.
     * isStandingCoach compares them by content with TextUtils.equals.
     */
    public static final String CLASS_TYPE_ID_GROUP = "1";
    public static final String CLASS_TYPE_ID_COACH = "2";
    public static final String CLASS_TYPE_ID_CAMP = "3";

    /**
     * Word-form level values; isStandingCoach compares only against COACH_LEVEL_STANDING.
     */
    public static final String COACH_LEVEL_STANDING = "standing";
    public static final String COACH_LEVEL_FEATURE = "feature";
    public static final String COACH_LEVEL_STAR = "star";

    /**
     * Numeric level codes held as strings. Nothing in this class maps them to the word levels or
     * ranks them.
     */
    public static final String COACH_LEVEL_1 = "1";
    public static final String COACH_LEVEL_2 = "2";
    public static final String COACH_LEVEL_3 = "3";
    public static final String COACH_LEVEL_4 = "4";

    private DataBean data;

    /**
     * Returns true as soon as one service line has classTypeId "2" and coachLevel "standing". It
     * returns false for null data, a null or empty list, or no matching entry. For example, with
     * entries {"1","standing"} then {"2","standing"}, the first fails on the type id and the
     * second matches, so the loop returns true without looking further.
     */
    public boolean isStandingCoach() {
        // Both null checks are needed because DataBean and its list are separate objects that may
        // each be unset. The elements themselves are dereferenced directly, so each element must
        // be non-null.
        if (data != null && data.getCoachServiceLine() != null) {
            for (DataBean.ClassTypeBean classTypeBean : data.getCoachServiceLine()) {
                // TextUtils.equals treats two nulls as equal and a single null as unequal. An
                // entry with a null type id or level therefore never matches these non-null
                // constants.
                if (TextUtils.equals(CLASS_TYPE_ID_COACH, classTypeBean.getClassTypeId())
                        && TextUtils.equals(COACH_LEVEL_STANDING, classTypeBean.getCoachLevel())) {
                    return true;
                }
            }
        }
        return false;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Its four parts are independent and may each be null. Callers reaching into something like
     * getCoachBaseInfo().getNickname() must check each step.
     */
    public static class DataBean {
        private BaseInfoBean coachBaseInfo;
        private FinanceInfoBean coachFinanceInfo;
        private IdentityBean coachIdentityInfo;
        private List<ClassTypeBean> coachServiceLine;

        public BaseInfoBean getCoachBaseInfo() {
            return coachBaseInfo;
        }

        public void setCoachBaseInfo(BaseInfoBean coachBaseInfo) {
            this.coachBaseInfo = coachBaseInfo;
        }

        public FinanceInfoBean getCoachFinanceInfo() {
            return coachFinanceInfo;
        }

        public void setCoachFinanceInfo(FinanceInfoBean coachFinanceInfo) {
            this.coachFinanceInfo = coachFinanceInfo;
        }

        public IdentityBean getCoachIdentityInfo() {
            return coachIdentityInfo;
        }

        public void setCoachIdentityInfo(IdentityBean coachIdentityInfo) {
            this.coachIdentityInfo = coachIdentityInfo;
        }

        public List<ClassTypeBean> getCoachServiceLine() {
            return coachServiceLine;
        }

        public void setCoachServiceLine(List<ClassTypeBean> coachServiceLine) {
            this.coachServiceLine = coachServiceLine;
        }

        /**
         * One service line of the coach: the class type it covers, the coach's level in it, its
         * status, and related coach and supplier ids. All are strings, with no parsing or checks.
         */
        public static class ClassTypeBean {
            /**
             * Compared as exact text with CLASS_TYPE_ID_COACH, so a value with leading zeros or
             * spaces does not count as "2".
             */
            private String classTypeId;
            private String classTypeName;
            private String coachId;
            /**
             * Compared as exact text with COACH_LEVEL_STANDING, so case and spacing matter;
             * "Standing" does not count.
             */
            private String coachLevel;
            private String id;
            private String status;
            private String supplierId;

            public String getCoachLevel() {
                return coachLevel;
            }

            public void setCoachLevel(String coachLevel) {
                this.coachLevel = coachLevel;
            }

            public String getClassTypeId() {
                return classTypeId;
            }

            public void setClassTypeId(String classTypeId) {
                this.classTypeId = classTypeId;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            public String getCoachId() {
                return coachId;
            }

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(String supplierId) {
                this.supplierId = supplierId;
            }
        }

        /**
         * Identity-document data for the coach. The document type is a string code here, and no
         * field is validated or masked.
         */
        public static class IdentityBean {
            private String coachId;
            private String idCode;
            private String idCodeType;
            private String idImgBack;
            private String idImgFront;
            private String realName;

            public String getCoachId() {
                return coachId;
            }

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public String getIdCode() {
                return idCode;
            }

            public void setIdCode(String idCode) {
                this.idCode = idCode;
            }

            public String getIdCodeType() {
                return idCodeType;
            }

            public void setIdCodeType(String idCodeType) {
                this.idCodeType = idCodeType;
            }

            public String getIdImgBack() {
                return idImgBack;
            }

            public void setIdImgBack(String idImgBack) {
                this.idImgBack = idImgBack;
            }

            public String getIdImgFront() {
                return idImgFront;
            }

            public void setIdImgFront(String idImgFront) {
                this.idImgFront = idImgFront;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }
        }

        /**
         * Payment account details: an Alipay account, plus bank card, bank, opening branch, and
         * the branch's city as both id and name. The two city fields are set separately, and
         * nothing keeps them consistent.
         */
        public static class FinanceInfoBean {
            private String alipayAccount;
            private String bankCardCode;
            private String bankCardImg;
            private String bankCode;
            private String coachId;
            private String openBank;
            private String openBankCityId;
            private String openBankCityName;

            public String getAlipayAccount() {
                return alipayAccount;
            }

            public void setAlipayAccount(String alipayAccount) {
                this.alipayAccount = alipayAccount;
            }

            public String getBankCardCode() {
                return bankCardCode;
            }

            public void setBankCardCode(String bankCardCode) {
                this.bankCardCode = bankCardCode;
            }

            public String getBankCardImg() {
                return bankCardImg;
            }

            public void setBankCardImg(String bankCardImg) {
                this.bankCardImg = bankCardImg;
            }

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getCoachId() {
                return coachId;
            }

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public String getOpenBank() {
                return openBank;
            }

            public void setOpenBank(String openBank) {
                this.openBank = openBank;
            }

            public String getOpenBankCityId() {
                return openBankCityId;
            }

            public void setOpenBankCityId(String openBankCityId) {
                this.openBankCityId = openBankCityId;
            }

            public String getOpenBankCityName() {
                return openBankCityName;
            }

            public void setOpenBankCityName(String openBankCityName) {
                this.openBankCityName = openBankCityName;
            }
        }

        /**
         * The only nested bean here that implements Serializable, so it can go through Java
         * serialization on its own. All of its fields are Strings, so the whole object serializes.
         * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding
         * or removing a field therefore stops earlier serialized forms from loading.
         */
        public static class BaseInfoBean implements Serializable {
            private String contactPhone;
            private String headImg;
            private String id;
            private String nickname;
            private String regionCityId;
            private String regionCityName;
            private String regionProId;
            private String regionProName;
            private String regionZoneId;
            private String regionZoneName;
            /**
             * A string code whose values this class does not define; an unset value reads as null.
             */
            private String sex;
            private String userId;

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getRegionCityId() {
                return regionCityId;
            }

            public void setRegionCityId(String regionCityId) {
                this.regionCityId = regionCityId;
            }

            public String getRegionCityName() {
                return regionCityName;
            }

            public void setRegionCityName(String regionCityName) {
                this.regionCityName = regionCityName;
            }

            public String getRegionProId() {
                return regionProId;
            }

            public void setRegionProId(String regionProId) {
                this.regionProId = regionProId;
            }

            public String getRegionProName() {
                return regionProName;
            }

            public void setRegionProName(String regionProName) {
                this.regionProName = regionProName;
            }

            public String getRegionZoneId() {
                return regionZoneId;
            }

            public void setRegionZoneId(String regionZoneId) {
                this.regionZoneId = regionZoneId;
            }

            public String getRegionZoneName() {
                return regionZoneName;
            }

            public void setRegionZoneName(String regionZoneName) {
                this.regionZoneName = regionZoneName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
