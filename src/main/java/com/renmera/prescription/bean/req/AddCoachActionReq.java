package com.renmera.prescription.bean.req;

/**
 * 教练新增自己的动作：动作名称。
 */
public class AddCoachActionReq {

    private String actName;

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }
}
