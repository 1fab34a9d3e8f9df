package com.renmera.sink.base;

/**
 * 分页参数 {currentPage, pageSize}，页码从 1 开始。
 */
public class Page {

    public int currentPage;
    public int pageSize;

    public Page() {
    }

    public Page(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }
}
