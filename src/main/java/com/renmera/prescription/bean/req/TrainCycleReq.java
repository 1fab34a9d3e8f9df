/*
 * Public fields setting a user's training cycle count and weekly frequency for a plan.
 */
package com.renmera.prescription.bean.req;

public class TrainCycleReq {
    public String userId;
    public int cycleNum;//训练周期
    public int weekTrainNum;//周训练频次
    public String basicId;
    public String trainPlanSetType;//设置类型

}
