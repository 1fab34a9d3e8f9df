/*
 * Carries an action type code and a list of selected actions in two public, mutable fields with no
 * checks.
 */
package com.renmera.prescription.event;

import com.renmera.prescription.bean.resp.ActionBean;

import java.util.ArrayList;

/**
 * refresh action list select
 */
public class FreshPrescriptionEvent {
    public int actionTypeCode;
    public ArrayList<ActionBean> selectedIds;
}
