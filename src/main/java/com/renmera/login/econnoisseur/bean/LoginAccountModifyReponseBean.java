package com.renmera.login.econnoisseur.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 是否允许修改手机号（checkEditPhone）：data 为 true 时允许。
 */
public class LoginAccountModifyReponseBean extends CommonResponse {

    private Boolean data;

    public Boolean getData() {
        return data;
    }
}
