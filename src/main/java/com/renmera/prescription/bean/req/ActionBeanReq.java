/*
 * Carries one action as sent in a request, with every value held as a public string; equality
 * against an ActionBean is decided by action code alone, and the hash follows the same code.
 */
package com.renmera.prescription.bean.req;

import com.renmera.prescription.bean.resp.ActionBean;

import java.io.Serializable;

public class ActionBeanReq implements Serializable {

    public String id;
    public String actName;
    public String actType;
    /**
     * 动作编号
     */
    public String actCode;

    /**
     * 动作组数
     */
    public String actGroupNum;
    /**
     * 组数单位
     */
    public String actNumUnit;
    /**
     * 动作每组次数
     */
    public String actNum;
    /**
     * 动作每组负重
     */
    public String bearLoad;
    /**
     * 动作每组负重单位
     */
    public String bearLoadUnit;
    /**
     * 动作每组间休息数
     */
    public String groupRestTime;
    /**
     * 动作备注
     */
    public String remark;
    /**
     * 动作视频封面
     */
    public String videoHeadImg;

    @Override
    public boolean equals(Object obj) {
        // Only an ActionBean is compared by code; its null code becomes "", so it matches an empty
        // actCode here but never a null one, since String.equals(null) is false.
        if (obj instanceof ActionBean) {
            ActionBean actionBean = (ActionBean) obj;
            final String toCompareCode = actionBean.actCode == null ? "" : actionBean.actCode;
            return toCompareCode.equals(actCode);
        } else {
            // Any other object, including another ActionBeanReq, falls back to Object identity.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0; otherwise the string hash of actCode is used, so requests
        // sharing a code land in the same bucket.
        return actCode == null ? 0 : actCode.hashCode();

    }

}
