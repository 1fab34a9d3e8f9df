/*
 * Describes one scheduled training unit for display: stage, date and week as ready-made text,
 * lesson details, feedback, like and comment, the unit's actions and the buttons to show. Coded
 * values such as type, status and like are boxed integers that may be null, while ButtonBean codes
 * are strings, so they are compared as text such as "1" rather than as numbers. All members are
 * plain accessors that store and return references unchanged.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;
import java.util.List;

public class TrainingUnitBean implements Serializable {
	private static final long serialVersionUID = 4376884616570969402L;

	private String id;
	/*预约带课id：覆盖了（训练计划单元id,让教授填写学员反馈，就是有这个字段就能填）*/
	private String appointmentId;
	/*学习阶段描述（暖身期、体适期、塑形期、减脂期）*/
	private String trainStageMsg;
	/*学习阶段标识 BUMYF、TSQ、SXQ、JZQ*/
	private String trainStageCode;
	/*训练日期 （格式为例：10月26日 ）*/
	private String scheduleTime;
	/*周数（格式如 ：第四周）*/
	private String weekNum;
	/*按钮展示*/
	private List<ButtonBean> buttonBeans;
	/*学员反馈*/
	private String learnerFeedback;
	/*训练类型 1-门店体适能训练 2-门店运动康复 3-门店功能性训练 4-门店团课训练 5-居家训练*/
	private Integer trainingType;
	/*课程描述*/
	private String lessonName;
	/*门店训练单元状态 0-未完成,1-已完成,2-未提交'*/
	private Integer trainingUnitStatus;
	/*赞*/
	private Integer trainingLike;
	/*返回点评内容*/
	private String trainingComment;
	/*训练阶段  课程编号（第几课）*/
	private String lessonNum;
	/*训练阶段  课程名称*/
	private String trainStage;
	/*动作句子描述*/
	private List<TrainingActionUnitBean> actionBeans;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppointmentId() {
		return appointmentId;
	}

	public void setAppointmentId(String appointmentId) {
		this.appointmentId = appointmentId;
	}

	public String getTrainStageMsg() {
		return trainStageMsg;
	}

	public void setTrainStageMsg(String trainStageMsg) {
		this.trainStageMsg = trainStageMsg;
	}

	public String getTrainStageCode() {
		return trainStageCode;
	}

	public void setTrainStageCode(String trainStageCode) {
		this.trainStageCode = trainStageCode;
	}

	/**
	 * Returns text already formatted as in the field note, not a numeric time value.
	 */
	public String getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getWeekNum() {
		return weekNum;
	}

	public void setWeekNum(String weekNum) {
		this.weekNum = weekNum;
	}

	/**
	 * Returns the stored list itself, or null if never set; each entry carries a code string
	 * listed in ButtonBean.
	 */
	public List<ButtonBean> getButtonBeans() {
		return buttonBeans;
	}

	public void setButtonBeans(List<ButtonBean> buttonBeans) {
		this.buttonBeans = buttonBeans;
	}

	public String getLearnerFeedback() {
		return learnerFeedback;
	}

	public void setLearnerFeedback(String learnerFeedback) {
		this.learnerFeedback = learnerFeedback;
	}

	public Integer getTrainingType() {
		return trainingType;
	}

	public void setTrainingType(Integer trainingType) {
		this.trainingType = trainingType;
	}

	/**
	 * Per the field note 0 is unfinished, 1 finished and 2 not submitted; a null status has to be
	 * checked before unboxing or switching on it.
	 */
	public Integer getTrainingUnitStatus() {
		return trainingUnitStatus;
	}

	public void setTrainingUnitStatus(Integer trainingUnitStatus) {
		this.trainingUnitStatus = trainingUnitStatus;
	}

	/**
	 * Boxed like count; null until set.
	 */
	public Integer getTrainingLike() {
		return trainingLike;
	}

	public void setTrainingLike(Integer trainingLike) {
		this.trainingLike = trainingLike;
	}

	public String getTrainingComment() {
		return trainingComment;
	}

	public void setTrainingComment(String trainingComment) {
		this.trainingComment = trainingComment;
	}

	public String getLessonNum() {
		return lessonNum;
	}

	public void setLessonNum(String lessonNum) {
		this.lessonNum = lessonNum;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public String getTrainStage() {
		return trainStage;
	}

	public void setTrainStage(String trainStage) {
		this.trainStage = trainStage;
	}

	/**
	 * Actions of this unit as TrainingActionUnitBean entries, returned as the stored list or null.
	 */
	public List<TrainingActionUnitBean> getActionBeans() {
		return actionBeans;
	}

	public void setActionBeans(List<TrainingActionUnitBean> actionBeans) {
		this.actionBeans = actionBeans;
	}

	/**
	 * One button with a code, a display message and an extra info string, declared after its
	 * accessors.
	 */
	public static class ButtonBean implements Serializable {
		public String getExUrl() {
			return exUrl;
		}

		public void setExUrl(String exUrl) {
			this.exUrl = exUrl;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		/**
		 * Codes 0 to 6 are strings per the field note, so compare with equals, e.g. "5" for the
		 * generate-report button.
		 */
		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		/**
		 * 按钮状态 0-教授反馈，1-立即签到，2-自主训练，3-预约课程，4-查看课程，5-生成报告，6-查看报告
		 */
		private String code;
		/**
		 * 按钮展示信息
		 */
		private String msg;
		/**
		 * 扩展信息
		 */
		private String exUrl;

	}
}
