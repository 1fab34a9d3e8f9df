package com.renmera.coach.event;

/**
 * 刷新教练日程数据
 */
public class RefreshCoachScheduleEvent {
}
