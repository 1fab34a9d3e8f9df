/*
 * Serializable response bean for checkSignContract. It holds the signing result and overdue flag
 * as ints and the signing deadline as a string. Each field is read and written through plain
 * getters and setters.
 */
package com.renmera.coach.contract.bean;

import java.io.Serializable;

public class SignStatus implements Serializable {
    /**
     * 签约结果
     */
    private int signResult;

    /**
     * 是否过期
     */
    private int isOverdue;

    /**
     * 签约截止日期
     */
    private String deadlineTime;

    public int getSignResult() {
        return signResult;
    }

    public void setSignResult(int signResult) {
        this.signResult = signResult;
    }

    public int getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }
}
