/*
 * Carries one vacancy-resource record as the data payload of a CommonResponse. Store, distance,
 * class name and time are all kept as ready-made strings, and three flags are stored as primitive
 * booleans but exposed through boxed Boolean getters and setters.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

public class IntellectDispatchBean extends CommonResponse {

    private IntellectDispatchBeanItem data;


    public IntellectDispatchBeanItem getData() {
        return data;
    }

    public void setData(IntellectDispatchBeanItem data) {
        this.data = data;
    }

    /**
     * Mutable field holder with no validation. String fields stay null when absent, and the three
     * flags default to false.
     */
    public static class IntellectDispatchBeanItem  {

        private String vacancyResourceId;
        private String storeId;
        private String storeName;
        private String distanceText;
        private String className;
        private String startAndEndTime;
        private boolean isNewVacancyResource;
        /**
         * Stored as primitive booleans while the accessors use Boolean. Getters auto-box and never
         * return null, but passing null to a setter throws NullPointerException during unboxing.
         */
        private boolean empty;
        private boolean showWindow;

        /**
         * Boxes the primitive field, so an unset flag returns Boolean.FALSE and never null.
         */
        public Boolean getShowWindow() {
            return showWindow;
        }

        public void setShowWindow(Boolean showWindow) {
            this.showWindow = showWindow;
        }

        public Boolean getEmpty() {
            return empty;
        }

        public void setEmpty(Boolean empty) {
            this.empty = empty;
        }

        public String getVacancyResourceId() {
            return vacancyResourceId;
        }

        public void setVacancyResourceId(String vacancyResourceId) {
            this.vacancyResourceId = vacancyResourceId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getStartAndEndTime() {
            return startAndEndTime;
        }

        public void setStartAndEndTime(String startAndEndTime) {
            this.startAndEndTime = startAndEndTime;
        }

        /**
         * The getter name getIsNewVacancyResource keeps the "is" prefix of the field name, and it
         * returns Boolean.FALSE when the flag was never set.
         */
        public Boolean getIsNewVacancyResource() {
            return isNewVacancyResource;
        }

        public void setIsNewVacancyResource(Boolean isNewVacancyResource) {
            this.isNewVacancyResource = isNewVacancyResource;
        }
    }
}
