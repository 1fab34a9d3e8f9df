package com.renmera.sink.base;

import com.renmera.net.model.CommonRequest;

/**
 * 教练端 JSON-RPC 请求体 {coachId, userId, page, requestData}：在 CommonRequest 上加教练 id 和分页。
 */
public class CoachCommonRequest<T> extends CommonRequest<T> {

    private String coachId;
    /** 分页，不分页的接口为 null（不发送） */
    public Page page;

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }
}
