/*
 * Field-less event class; receivers react to its type alone.
 */
package com.renmera.coach.event;

public class CloseScheduleDialogEvent {
    // 关闭日程对话框
}
