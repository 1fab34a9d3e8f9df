/*
 * Response holder that adds one data block: a count waiting for confirmation and the isGrayCity
 * flag, both returned unchanged.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

public class WaitConfirmNumResponse extends CommonResponse {


    private WaitConfirmNumBean data;

    public WaitConfirmNumBean getData() {
        return data;
    }

    public void setData(WaitConfirmNumBean data) {
        this.data = data;
    }

    public static class WaitConfirmNumBean {

        private boolean isGrayCity;
        private int waitConfirmNum;

        /**
         * The accessors follow the boolean pattern, so bean introspection sees a property named
         * grayCity while the field is named isGrayCity.
         */
        public boolean isGrayCity() {
            return isGrayCity;
        }

        public void setGrayCity(boolean grayCity) {
            isGrayCity = grayCity;
        }

        public int getWaitConfirmNum() {
            return waitConfirmNum;
        }

        public void setWaitConfirmNum(int waitConfirmNum) {
            this.waitConfirmNum = waitConfirmNum;
        }
    }
}
