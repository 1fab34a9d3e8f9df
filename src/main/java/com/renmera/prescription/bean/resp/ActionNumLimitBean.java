/*
 * Carries minimum, maximum and step values for group count, rest, repetitions, time and load as
 * ints, so any bound absent from the data reads as 0.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;

public class ActionNumLimitBean implements Serializable {
    private static final long serialVersionUID = 335528188209264083L;
    public int  groupMin;
    public int  groupMax;
    public int  groupIncrease;
    public int  restMin;
    public int  restMax;
    public int  restIncrease;
    public int  numMin;
    public int  numMax;
    public int  numIncrease;
    public int  timeMin;
    public int  timeMax;
    public int  timeIncrease;
    public int  bearLoadMin;
    public int  bearLoadMax;
    public int  bearLoadIncrease;


}
