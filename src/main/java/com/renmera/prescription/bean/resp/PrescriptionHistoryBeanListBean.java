/*
 * Lists one past training plan for a user as public fields: counts paired with message strings, a
 * completeness value kept as BigDecimal for exact decimals, and begin and end times as long
 * values.
 */
package com.renmera.prescription.bean.resp;

import java.math.BigDecimal;

public class PrescriptionHistoryBeanListBean {
    public String basicId;
    public long  userId;
    public int  coachLessonNum;
    public int  frequencyNum;
    public int  cycleNum;
    public String cyCleSetInfo;
    public String coachLessonMsg;
    public String frequencyMsg;
    public String cycleMsg;
    public BigDecimal completeness;
    public String completenessMsg;
    public String selfTraingMsg;
    public int selfTraingNum;
    public String userNick;
    public String userCap;
    public String trainingPlanName;
    /**训练计划介绍*/
    public String trainingPlanIntroduction;
    public long planBeginTime;
    public long planEndTime;
}
