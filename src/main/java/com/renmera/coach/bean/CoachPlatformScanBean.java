/*
 * Carries page-view statistics: a total view count, a day count, a collected count, and a per-day
 * list pairing a date with a view count. These sit inside a response that extends CommonResponse
 * and also holds a page object and an act string. All counts are kept as text, so code that adds
 * or charts them must parse each value and handle one that is null or not a number.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class CoachPlatformScanBean extends CommonResponse implements Serializable {

    private DataBean data;
    /**
     * Typed as Object, so it holds whatever value is assigned, and readers must check its runtime
     * type before casting.
     */
    private Object page;
    private String act;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public static class DataBean {
        private String pageViews;
        private String dayNum;
        private String collectedNum;
        private List<SevenDayPageViewsListBean> sevenDayPageViewsList;

        public String getPageViews() {
            return pageViews;
        }

        public void setPageViews(String pageViews) {
            this.pageViews = pageViews;
        }

        public String getDayNum() {
            return dayNum;
        }

        public void setDayNum(String dayNum) {
            this.dayNum = dayNum;
        }

        public String getCollectedNum() {
            return collectedNum;
        }

        public void setCollectedNum(String collectedNum) {
            this.collectedNum = collectedNum;
        }

        public List<SevenDayPageViewsListBean> getSevenDayPageViewsList() {
            return sevenDayPageViewsList;
        }

        public void setSevenDayPageViewsList(List<SevenDayPageViewsListBean> sevenDayPageViewsList) {
            this.sevenDayPageViewsList = sevenDayPageViewsList;
        }

        /**
         * One day's entry, with date and pageViews as unparsed strings. The list keeps whatever
         * order the setter received, since nothing here sorts it.
         */
        public static class SevenDayPageViewsListBean {
            private String date;
            private String pageViews;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getPageViews() {
                return pageViews;
            }

            public void setPageViews(String pageViews) {
                this.pageViews = pageViews;
            }
        }
    }
}
