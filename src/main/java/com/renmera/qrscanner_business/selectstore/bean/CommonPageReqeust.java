package com.renmera.qrscanner_business.selectstore.bean;

/**
 * 分页 JSON-RPC 请求体：{userId, page{pageSize, currentPage}, requestData}。
 */
public class CommonPageReqeust {

    private String userId;
    private PageBean page;
    private Object requestData;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setRequestData(Object requestData) {
        this.requestData = requestData;
    }

    public static class PageBean {
        private String pageSize;
        private String currentPage;

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }
    }
}
