/*
 * Holds a plan's cycle settings: cycle count, weekly sessions, begin and theoretical end times, a
 * list of cycle times, a setup text, a delay flag and a current index. Only the index getter adds
 * logic, turning a null index into 0.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;
import java.util.List;

public class TrainingPlanCycleBean implements Serializable {
    private static final long serialVersionUID = -2163472096015333334L;

    /**
     * Primitive counts read as 0 when never set, unlike the boxed times below.
     */
    private int cycleNum;
    private int weekTrainNum;
    private Long planBeginTime;
    private Long theoryEndTime;
    private Integer currentTimeIndex;
    private List<Long> cycleTimes;
    private String cyCleSetInfo;
    private Integer isDelay;

    public int getCycleNum() {
        return cycleNum;
    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public int getWeekTrainNum() {
        return weekTrainNum;
    }

    public void setWeekTrainNum(int weekTrainNum) {
        this.weekTrainNum = weekTrainNum;
    }

    /**
     * A null index, whether never set or set to null, returns 0, so callers never see null here;
     * e.g. an unset bean gives 0.
     */
    public Integer getCurrentTimeIndex() {
        return currentTimeIndex == null ? 0 : currentTimeIndex;
    }

    public void setCurrentTimeIndex(Integer currentTimeIndex) {
        this.currentTimeIndex = currentTimeIndex;
    }

    public List<Long> getCycleTimes() {
        return cycleTimes;
    }

    public void setCycleTimes(List<Long> cycleTimes) {
        this.cycleTimes = cycleTimes;
    }

    public String getCyCleSetInfo() {
        return cyCleSetInfo;
    }

    public void setCyCleSetInfo(String cyCleSetInfo) {
        this.cyCleSetInfo = cyCleSetInfo;
    }

    /**
     * Boxed and can be null; unboxing it to long throws.
     */
    public Long getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(Long planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

	public Long getTheoryEndTime() {
		return theoryEndTime;
	}

	public void setTheoryEndTime(Long theoryEndTime) {
		this.theoryEndTime = theoryEndTime;
	}

        public Integer getIsDelay() {
            return isDelay;
        }

        public void setIsDelay(Integer isDelay) {
            this.isDelay = isDelay;
        }


	
}
