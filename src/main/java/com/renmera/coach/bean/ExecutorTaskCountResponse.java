/*
 * Wraps a set of task counts as the data payload of a CommonResponse. It is a mutable holder with
 * no logic, and data stays null when the payload is absent.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

public class ExecutorTaskCountResponse extends CommonResponse {

    private ExecutorTaskCountBean data;

    public ExecutorTaskCountBean getData() {
        return data;
    }

    public void setData(ExecutorTaskCountBean data) {
        this.data = data;
    }

    /**
     * Five independent int counters that each default to 0. Nothing here requires the parts to add
     * up to totalCount, so code that computes percentages must guard against a totalCount of 0.
     */
    public static class ExecutorTaskCountBean  {

        private int totalCount;
        private int completedCount;
        private int todayCount;
        private int runningCount;
        private int otherCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        public int getTodayCount() {
            return todayCount;
        }

        public void setTodayCount(int todayCount) {
            this.todayCount = todayCount;
        }

        public int getRunningCount() {
            return runningCount;
        }

        public void setRunningCount(int runningCount) {
            this.runningCount = runningCount;
        }

        public int getOtherCount() {
            return otherCount;
        }

        public void setOtherCount(int otherCount) {
            this.otherCount = otherCount;
        }
    }
}
