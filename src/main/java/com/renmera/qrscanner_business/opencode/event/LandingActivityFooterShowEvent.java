/*
 * An event carrying whether the landing activity should show its bottom footer.
 */
package com.renmera.qrscanner_business.opencode.event;

/**
 * LandingActivity底部导航栏显示事件
 */

public class LandingActivityFooterShowEvent {

    public boolean showActivityFooter;

    public LandingActivityFooterShowEvent(boolean showActivityFooter) {
        this.showActivityFooter = showActivityFooter;
    }

}
