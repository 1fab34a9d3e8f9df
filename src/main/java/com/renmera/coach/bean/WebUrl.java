/*
 * Carries a response whose data section groups link strings, one boolean switch, an
 * EconnoisseurBean and a list of WxMiniPrograme entries, all reached through getData(). The
 * classes only hold values: every field has a plain getter and setter, there are only default
 * constructors, and nothing is checked or converted when a value is set. A caller walks getData(),
 * then getUrls() or getSwitchers(), and each step can yield null if that part was never set, so
 * each level needs its own null check. Four link getters in UrlsBean are the only members that
 * replace a stored null with an empty string.
 */
package com.renmera.coach.bean;

import com.common.business.config.WxMiniPrograme;
import com.renmera.login.econnoisseur.bean.EconnoisseurBean;
import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * Adds only the data field to what CommonResponse provides; data starts as null, so getData() on a
 * fresh instance returns null until setData is called.
 */
public class WebUrl extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole data section at once; passing null clears it, after which every chained
     * read through getData() must guard against null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a WebUrl instance; its four fields are
     * independent of each other and any of them may be null.
     */
    public static class DataBean {

        /**
         * When this is null, getUrls() returns null, and callers must check that before calling
         * any link getter, including the four that are null-safe inside UrlsBean.
         */
        private UrlsBean urls;

        /**
         * A null here is a different state from a SwitchersBean whose flag is false, so callers
         * reading the switch must test both.
         */
        private SwitchersBean switchers;

        /**
         * Returns the stored reference unchanged, or null if setEconnoisseurBean was never called.
         */
        public EconnoisseurBean getEconnoisseurBean() {
            return econnoisseurBean;
        }

        public void setEconnoisseurBean(EconnoisseurBean econnoisseurBean) {
            this.econnoisseurBean = econnoisseurBean;
        }

        /**
         * Declared after its accessors, which Java allows; field order has no effect on how the
         * getters and setters behave.
         */
        private EconnoisseurBean econnoisseurBean;

        public List<WxMiniPrograme> getWxMiniPrograme() {
            return wxMiniPrograme;
        }

        /**
         * The list passed in is kept by reference, not copied, so later changes the caller makes
         * to that list show through getWxMiniPrograme().
         */
        public void setWxMiniPrograme(List<WxMiniPrograme> wxMiniPrograme) {
            this.wxMiniPrograme = wxMiniPrograme;
        }

        /**
         * Null and an empty list are distinct states here because the setter stores whatever
         * reference it gets; code iterating this list must handle null first.
         */
        private List<WxMiniPrograme> wxMiniPrograme;

        public UrlsBean getUrls() {
            return urls;
        }

        /**
         * Swaps all links together; nothing is merged with the previous UrlsBean, so any link
         * missing from the new instance is gone after this call.
         */
        public void setUrls(UrlsBean urls) {
            this.urls = urls;
        }

        public SwitchersBean getSwitchers() {
            return switchers;
        }

        public void setSwitchers(SwitchersBean switchers) {
            this.switchers = switchers;
        }

        /**
         * Every field is a String link with its own pair of accessors; nothing is validated,
         * trimmed or defaulted on write, so apart from the four getters that substitute an empty
         * string, a value read back is exactly what was last set, or null.
         */
        public static class UrlsBean {

            /**
             * This field and the others down to toBeCoachUrl are returned by their getters
             * unchanged, so on a fresh UrlsBean getMall() returns null, and calling a String
             * method such as isEmpty() on that result throws NullPointerException.
             */
            private String protocol;
            private String mall;
            private String feedback;
            private String storeDetails;
            private String cooperation;
            private String about;
            private String ucrights;
            private String ucrightsdetails;
            private String myWallet;
            private String tcDetail;
            private String orderDetail;
            private String myCampDetail;
            private String myCampDetailStep;
            private String ucredeemcard;
            private String automatic;
            private String posts;
            private String ucTranscript;
            private String ucHealthRecord;
            private String landPay;
            private String protocolLocker;
            private String openDoorQrCode;
            private String classSubscribe;
            private String classProtocol;
            private String lefitAppDownloadUrl;
            private String heartRateIntro;
            private String heartRateReport;
            private String uccoupon;
            private String uccardpackage;
            private String deliveryaddress;
            private String bcClassDetail;
            private String tcClassDetail;
            private String mcDetail;
            private String healthSurveyChartUrl;
            private String wristBandHelpUrl;
            private String noIbeaconAndZeroLocationUrl;
            private String wristBandInYouZanUrl;
            private String toBeCoachUrl;

            /**
             * This field and the three declared just below are the only ones whose getters turn a
             * stored null into an empty string; their setters still store null, so the field
             * itself may be null even though reads through the getter never see it.
             */
            private String openDoorSuccessUrl;

            private String openDoorHelpUrl;
            private String scanDoorReceiveGiftPackageUrl;
            private String scanDoorNewPeopleGuideUrl;

            /**
             * Like the other unguarded getters here, returns the stored reference as is, so a null
             * check belongs at the call site.
             */
            public String getToBeCoachUrl() {
                return toBeCoachUrl;
            }

            public void setToBeCoachUrl(String toBeCoachUrl) {
                this.toBeCoachUrl = toBeCoachUrl;
            }

            public String getWristBandInYouZanUrl() {
                return wristBandInYouZanUrl;
            }

            public void setWristBandInYouZanUrl(String wristBandInYouZanUrl) {
                this.wristBandInYouZanUrl = wristBandInYouZanUrl;
            }

            public String getNoIbeaconAndZeroLocationUrl() {
                return noIbeaconAndZeroLocationUrl;
            }

            public void setNoIbeaconAndZeroLocationUrl(String noIbeaconAndZeroLocationUrl) {
                this.noIbeaconAndZeroLocationUrl = noIbeaconAndZeroLocationUrl;
            }

            public String getWristBandHelpUrl() {
                return wristBandHelpUrl;
            }

            public void setWristBandHelpUrl(String wristBandHelpUrl) {
                this.wristBandHelpUrl = wristBandHelpUrl;
            }

            public String getHealthSurveyChartUrl() {
                return healthSurveyChartUrl;
            }

            public void setHealthSurveyChartUrl(String healthSurveyChartUrl) {
                this.healthSurveyChartUrl = healthSurveyChartUrl;
            }

            public String getMcDetail() {
                return mcDetail;
            }

            public void setMcDetail(String mcDetail) {
                this.mcDetail = mcDetail;
            }

            public String getTcClassDetail() {
                return tcClassDetail;
            }

            public void setTcClassDetail(String tcClassDetail) {
                this.tcClassDetail = tcClassDetail;
            }

            public String getBcClassDetail() {
                return bcClassDetail;
            }

            public void setBcClassDetail(String bcClassDetail) {
                this.bcClassDetail = bcClassDetail;
            }

            public String getDeliveryaddress() {
                return deliveryaddress;
            }

            public void setDeliveryaddress(String deliveryaddress) {
                this.deliveryaddress = deliveryaddress;
            }

            public String getUccardpackage() {
                return uccardpackage;
            }

            public void setUccardpackage(String uccardpackage) {
                this.uccardpackage = uccardpackage;
            }

            public String getUccoupon() {
                return uccoupon;
            }

            public void setUccoupon(String uccoupon) {
                this.uccoupon = uccoupon;
            }

            public String getFeedback() {
                return feedback;
            }

            public void setFeedback(String feedback) {
                this.feedback = feedback;
            }

            public String getAbout() {
                return about;
            }

            public void setAbout(String about) {
                this.about = about;
            }

            public String getCooperation() {
                return cooperation;
            }

            public void setCooperation(String cooperation) {
                this.cooperation = cooperation;
            }

            /**
             * Returns the raw field; an empty string set on purpose and an unset value come back
             * differently, as an empty string and as null respectively.
             */
            public String getProtocol() {
                return protocol;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public String getMall() {
                return mall;
            }

            public void setMall(String mall) {
                this.mall = mall;
            }

            public String getStoreDetails() {
                return storeDetails;
            }

            public void setStoreDetails(String storeDetails) {
                this.storeDetails = storeDetails;
            }

            public String getUcrights() {
                return ucrights;
            }

            public void setUcrights(String ucrights) {
                this.ucrights = ucrights;
            }

            public String getUcrightsdetails() {
                return ucrightsdetails;
            }

            public void setUcrightsdetails(String ucrightsdetails) {
                this.ucrightsdetails = ucrightsdetails;
            }

            public String getMyWallet() {
                return myWallet;
            }

            public void setMyWallet(String myWallet) {
                this.myWallet = myWallet;
            }

            public String getTcDetail() {
                return tcDetail;
            }

            public void setTcDetail(String tcDetail) {
                this.tcDetail = tcDetail;
            }

            public String getOrderDetail() {
                return orderDetail;
            }

            public void setOrderDetail(String orderDetail) {
                this.orderDetail = orderDetail;
            }

            public String getMyCampDetail() {
                return myCampDetail;
            }

            public void setMyCampDetail(String myCampDetail) {
                this.myCampDetail = myCampDetail;
            }

            public String getMyCampDetailStep() {
                return myCampDetailStep;
            }

            public void setMyCampDetailStep(String myCampDetailStep) {
                this.myCampDetailStep = myCampDetailStep;
            }

            public String getUcredeemcard() {
                return ucredeemcard;
            }

            public void setUcredeemcard(String ucredeemcard) {
                this.ucredeemcard = ucredeemcard;
            }

            public String getAutomatic() {
                return automatic;
            }

            public void setAutomatic(String automatic) {
                this.automatic = automatic;
            }

            public String getPosts() {
                return posts;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public String getUcTranscript() {
                return ucTranscript;
            }

            public void setUcTranscript(String ucTranscript) {
                this.ucTranscript = ucTranscript;
            }

            public String getUcHealthRecord() {
                return ucHealthRecord;
            }

            public void setUcHealthRecord(String ucHealthRecord) {
                this.ucHealthRecord = ucHealthRecord;
            }

            public String getLandPay() {
                return landPay;
            }

            public void setLandPay(String landPay) {
                this.landPay = landPay;
            }

            public String getProtocolLocker() {
                return protocolLocker;
            }

            public void setProtocolLocker(String protocolLocker) {
                this.protocolLocker = protocolLocker;
            }

            public String getOpenDoorQrCode() {
                return openDoorQrCode;
            }

            public void setOpenDoorQrCode(String openDoorQrCode) {
                this.openDoorQrCode = openDoorQrCode;
            }

            public String getClassSubscribe() {
                return classSubscribe;
            }

            public void setClassSubscribe(String classSubscribe) {
                this.classSubscribe = classSubscribe;
            }

            public String getClassProtocol() {
                return classProtocol;
            }

            public void setClassProtocol(String classProtocol) {
                this.classProtocol = classProtocol;
            }

            public String getLefitAppDownloadUrl() {
                return lefitAppDownloadUrl;
            }

            public void setLefitAppDownloadUrl(String lefitAppDownloadUrl) {
                this.lefitAppDownloadUrl = lefitAppDownloadUrl;
            }

            public String getHeartRateIntro() {
                return heartRateIntro;
            }

            public void setHeartRateIntro(String heartRateIntro) {
                this.heartRateIntro = heartRateIntro;
            }

            public String getHeartRateReport() {
                return heartRateReport;
            }

            public void setHeartRateReport(String heartRateReport) {
                this.heartRateReport = heartRateReport;
            }

            /**
             * Trace: after setOpenDoorSuccessUrl(null) this returns an empty string rather than
             * null, and after setOpenDoorSuccessUrl("x") it returns "x"; callers therefore test
             * isEmpty() on the result instead of comparing it with null.
             */
            public String getOpenDoorSuccessUrl() {
                return openDoorSuccessUrl == null ? "" : openDoorSuccessUrl;
            }

            /**
             * Stores null unchanged; the substitution happens only in the getter, so code inside
             * this class that reads the field directly would still see null.
             */
            public void setOpenDoorSuccessUrl(String openDoorSuccessUrl) {
                this.openDoorSuccessUrl = openDoorSuccessUrl;
            }

            /**
             * Same read-side default as getOpenDoorSuccessUrl: a null field yields an empty
             * string, and any other value, including a blank string set explicitly, is returned as
             * stored.
             */
            public String getOpenDoorHelpUrl() {
                return openDoorHelpUrl == null ? "" : openDoorHelpUrl;
            }

            public void setOpenDoorHelpUrl(String openDoorHelpUrl) {
                this.openDoorHelpUrl = openDoorHelpUrl;
            }

            /**
             * A null field reads as an empty string, so an unset link and an explicitly empty one
             * look the same to callers.
             */
            public String getScanDoorReceiveGiftPackageUrl() {
                return scanDoorReceiveGiftPackageUrl == null ? "" : scanDoorReceiveGiftPackageUrl;
            }

            public void setScanDoorReceiveGiftPackageUrl(String scanDoorReceiveGiftPackageUrl) {
                this.scanDoorReceiveGiftPackageUrl = scanDoorReceiveGiftPackageUrl;
            }

            /**
             * Same null-to-empty default as the three getters above; the field keeps whatever the
             * setter last stored.
             */
            public String getScanDoorNewPeopleGuideUrl() {
                return scanDoorNewPeopleGuideUrl == null ? "" : scanDoorNewPeopleGuideUrl;
            }

            public void setScanDoorNewPeopleGuideUrl(String scanDoorNewPeopleGuideUrl) {
                this.scanDoorNewPeopleGuideUrl = scanDoorNewPeopleGuideUrl;
            }
        }

        /**
         * Holds one flag of primitive boolean type, so it can never be null; if it is never set it
         * stays false, which means false cannot be told apart from unset.
         */
        public static class SwitchersBean {

            private boolean name1;

            public boolean isName1() {
                return name1;
            }

            /**
             * Overwrites the flag with no side effects; there is no other state in this class to
             * keep in step with it.
             */
            public void setName1(boolean name1) {
                this.name1 = name1;
            }
        }


    }
}
