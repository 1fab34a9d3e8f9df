/*
 * Row types stored in AdBoxBean.type and used as RecyclerView view types, so the four values must
 * stay distinct.
 */
package com.renmera.qrscanner_business.opencode.view;

public class AdBoxTypeConfig {

    /*** 单图 ***/
    public static final int TYPE_ONE_IMG = 0;

    /*** 双图 ***/
    public static final int TYPE_TWO_IMG = 1;

    /*** 四短图 ***/
    public static final int TYPE_FOUR_SHORT_IMG = 2;

    /*** 四长图 ***/
    public static final int TYPE_FOUR_LONG_IMG = 3;

}
