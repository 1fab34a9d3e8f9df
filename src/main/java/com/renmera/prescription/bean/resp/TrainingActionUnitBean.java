/*
 * Describes one action inside a training unit through private fields and plain accessors, with
 * counts and loads kept as strings and flags and order kept as boxed integers. The count unit is
 * the only primitive int, so when it is never set it reads as 0, which its note calls seconds,
 * while the boxed fields stay null.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;

public class TrainingActionUnitBean implements Serializable {
	private static final long serialVersionUID = 7778783401928924927L;
	

	private int actNumUnit;//训练 个数 单位0-秒 1-次
    private String actNumUnitMsg;//训练 个数 单位描述
	private String id;
	/*训练计划单元id*/
	private String traingUnitId;
	/*是否存在负重*/
	private Integer isBearLoad;
	/*是否组间休息*/
	private Integer isGroupRestTime;
	/*动作类型 0-表示动作视频  1-展示动作图 */
	private Integer actType;
	/*动作类型描述   当actType=0时值为视频路径 否则表示文字流程*/
	private String actTypeDesc;
	/*排序*/
	private Integer sortValue;
	/*动作代码*/
	private String actCode;
	/*动作名称*/
	private String actName;
	/*动作要领*/
	private String actionInfoDesc;
	/*训练数:次/秒*/
	private String actNum;
	/*组数*/
	private Integer actGroupNum;
	/*负重*/
	private String bearLoad;
	/*组间休息*/
	private String groupRestTime;
	/*备注*/
	private String remark;
	private String instruction;//动作说明

	/**
	 * Never null; a bean whose unit was never set returns 0.
	 */
	public int getActNumUnit() {
		return actNumUnit;
	}

	public void setActNumUnit(int actNumUnit) {
		this.actNumUnit = actNumUnit;
	}

	public String getActNumUnitMsg() {
		return actNumUnitMsg;
	}

	public void setActNumUnitMsg(String actNumUnitMsg) {
		this.actNumUnitMsg = actNumUnitMsg;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTraingUnitId() {
        return traingUnitId;
    }

    public void setTraingUnitId(String traingUnitId) {
        this.traingUnitId = traingUnitId;
    }

    /**
     * Returns the boxed flag as stored; it may be null, so compare with equals or check for null
     * before unboxing.
     */
    public Integer getIsBearLoad() {
        return isBearLoad;
    }

    public void setIsBearLoad(Integer isBearLoad) {
        this.isBearLoad = isBearLoad;
    }

    public Integer getIsGroupRestTime() {
        return isGroupRestTime;
    }

    public void setIsGroupRestTime(Integer isGroupRestTime) {
        this.isGroupRestTime = isGroupRestTime;
    }

    /**
     * Per the field note, 0 means actTypeDesc holds a video path and any other value means it
     * holds text steps; the value can be null, so unboxing it throws.
     */
    public Integer getActType() {
        return actType;
    }

    public void setActType(Integer actType) {
        this.actType = actType;
    }

    public String getActTypeDesc() {
        return actTypeDesc;
    }

    public void setActTypeDesc(String actTypeDesc) {
        this.actTypeDesc = actTypeDesc;
    }

    /**
     * Boxed sort key that can be null; a comparator built on it must handle null before unboxing.
     */
    public Integer getSortValue() {
        return sortValue;
    }

    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActionInfoDesc() {
        return actionInfoDesc;
    }

    public void setActionInfoDesc(String actionInfoDesc) {
        this.actionInfoDesc = actionInfoDesc;
    }

    /**
     * Group count is a boxed Integer while the count and load are strings, so callers convert them
     * differently.
     */
    public Integer getActGroupNum() {
        return actGroupNum;
    }

    public void setActGroupNum(Integer actGroupNum) {
        this.actGroupNum = actGroupNum;
    }

    public String getBearLoad() {
        return bearLoad;
    }

    public void setBearLoad(String bearLoad) {
        this.bearLoad = bearLoad;
    }

    /**
     * Returns the count as text; its unit comes from getActNumUnit.
     */
    public String getActNum() {
        return actNum;
    }

    public void setActNum(String actNum) {
        this.actNum = actNum;
    }

    public String getGroupRestTime() {
        return groupRestTime;
    }

    public void setGroupRestTime(String groupRestTime) {
        this.groupRestTime = groupRestTime;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
