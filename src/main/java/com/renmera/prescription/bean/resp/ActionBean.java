/*
 * Describes one action in a plan or template as plain public fields, with counts, load and rest
 * kept as strings and its images as a nested list. Equality and hashing look only at actCode and
 * position, so one action placed at several positions stays distinct.
 */
package com.renmera.prescription.bean.resp;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ActionBean implements Serializable {
    /**
     * 动作视频（优先）。
     * 注：仅为视频动作的id
     */
    public String id;
    /**
     * 动作视频的缩略图
     */
    public String videoHeadImg;

    public String videoPath;

    /**
     * 动作组数
     */
    public String actGroupNum;

    /**
     * 休息时间
     */
    public String groupRestTime;

    /**
     * 动作个数
     */
    public String actNum;
    public String actNumUnit;


    /**
     * 动作负重
     */
    public String bearLoad;

    public String bearLoadUnit;

    /**
     * 动作图
     */
    public List<ImgBean> imgs;

    public String actCode;
    public String actName;
    public String nameCn;
    /**
     * 动作备注
     */
    public String remark;
    public String actType;

    public int actPattern;

    public int position = -1;

    /**
     * Two beans match when actCode agrees and position is the same; TextUtils.equals treats two
     * null codes as equal, and a bean whose position was never set keeps -1.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ActionBean) {
            ActionBean item = (ActionBean) obj;
            return TextUtils.equals(item.actCode, actCode) && item.position == position;
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Hashes the same two fields that equals compares, so equal beans hash alike; e.g. actCode A1
     * at position 2 hashes the string A1_pos_2, and a null code becomes the text null.
     */
    @Override
    public int hashCode() {
        return (actCode + "_pos_" + position).hashCode();
    }

    public static class ImgBean implements Serializable {
        public String imgPath;
        public String actId;
        public String imgCommon;
    }
}
