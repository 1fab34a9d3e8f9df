/*
 * Groups nine named switches, each a show flag with a target URL and an image URL, so one object
 * carries every toggle at once. All of them share the nested type, so code written for one switch
 * works for any; the outer class only stores and returns references.
 */
package com.renmera.coach.bean;

public class SwitchersBean {

    /**
     * Each reference is null until set, so callers check for null before calling isShow; here an
     * absent switch and a switch whose show is false are different states.
     */
    private CollectScheduleIntentBean barCodeSwitcher;
    private CollectScheduleIntentBean storeMachineSwitch;
    private CollectScheduleIntentBean storeFisrtAdTemporary;
    private CollectScheduleIntentBean storeSecondAdTemporary;
    private CollectScheduleIntentBean storeThirdAdTemporary;
    /**
     * The nested type's name matches this field, but it is the shared shape used by every switch
     * in this class, not something specific to this one.
     */
    private CollectScheduleIntentBean collectScheduleIntent;
    private CollectScheduleIntentBean openDoorH5Switcher;
    private CollectScheduleIntentBean openDoorScanH5QRSwitcher;
    private CollectScheduleIntentBean logSwitcher;


    public CollectScheduleIntentBean getBarCodeSwitcher() {
        return barCodeSwitcher;
    }

    public void setBarCodeSwitcher(CollectScheduleIntentBean barCodeSwitcher) {
        this.barCodeSwitcher = barCodeSwitcher;
    }

    public CollectScheduleIntentBean getStoreMachineSwitch() {
        return storeMachineSwitch;
    }

    public void setStoreMachineSwitch(CollectScheduleIntentBean storeMachineSwitch) {
        this.storeMachineSwitch = storeMachineSwitch;
    }

    public CollectScheduleIntentBean getStoreFisrtAdTemporary() {
        return storeFisrtAdTemporary;
    }

    public void setStoreFisrtAdTemporary(CollectScheduleIntentBean storeFisrtAdTemporary) {
        this.storeFisrtAdTemporary = storeFisrtAdTemporary;
    }

    public CollectScheduleIntentBean getStoreSecondAdTemporary() {
        return storeSecondAdTemporary;
    }

    public void setStoreSecondAdTemporary(CollectScheduleIntentBean storeSecondAdTemporary) {
        this.storeSecondAdTemporary = storeSecondAdTemporary;
    }

    public CollectScheduleIntentBean getStoreThirdAdTemporary() {
        return storeThirdAdTemporary;
    }

    public void setStoreThirdAdTemporary(CollectScheduleIntentBean storeThirdAdTemporary) {
        this.storeThirdAdTemporary = storeThirdAdTemporary;
    }

    public CollectScheduleIntentBean getCollectScheduleIntent() {
        return collectScheduleIntent;
    }

    public void setCollectScheduleIntent(CollectScheduleIntentBean collectScheduleIntent) {
        this.collectScheduleIntent = collectScheduleIntent;
    }

    public CollectScheduleIntentBean getOpenDoorH5Switcher() {
        return openDoorH5Switcher;
    }

    public void setOpenDoorH5Switcher(CollectScheduleIntentBean openDoorH5Switcher) {
        this.openDoorH5Switcher = openDoorH5Switcher;
    }

    public CollectScheduleIntentBean getOpenDoorScanH5QRSwitcher() {
        return openDoorScanH5QRSwitcher;
    }

    public void setOpenDoorScanH5QRSwitcher(CollectScheduleIntentBean openDoorScanH5QRSwitcher) {
        this.openDoorScanH5QRSwitcher = openDoorScanH5QRSwitcher;
    }

    public CollectScheduleIntentBean getLogSwitcher() {
        return logSwitcher;
    }

    public void setLogSwitcher(CollectScheduleIntentBean logSwitcher) {
        this.logSwitcher = logSwitcher;
    }

    /**
     * show defaults to false and both URLs default to null, so a freshly built switch is hidden
     * and has no target. Nothing checks that a shown switch has a URL.
     */
    public static class CollectScheduleIntentBean {

        private boolean show;
        /**
         * url and imgUrl are stored as raw Strings with no parsing.
         */
        private String url;
        private String imgUrl;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
