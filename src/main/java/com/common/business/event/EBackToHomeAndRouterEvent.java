package com.common.business.event;

/**
 * 回到首页的某个 tab，并可附带随后要打开的路由。
 */
public class EBackToHomeAndRouterEvent {

    private final int tabIndex;
    private final Object router;

    public EBackToHomeAndRouterEvent(int tabIndex, Object router) {
        this.tabIndex = tabIndex;
        this.router = router;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /** 回到首页后要打开的路由，没有时为 null */
    public Object getRouter() {
        return router;
    }
}
