/*
 * Declares one method through which an implementer receives the open-state result, the API
 * response and two ad box responses, to show the landing UI.
 */
package com.renmera.qrscanner_business.opencode.util;

import com.renmera.net.api.ApiResponse;
import com.renmera.qrscanner_business.opencode.bean.AdBoxResponse;
import com.renmera.qrscanner_business.opencode.bean.QueryOpenStateResultBean;

public interface  NewShowOpenLandingUIInterface {

    void showOpenLandingUI(QueryOpenStateResultBean resultBean, ApiResponse serverJsonBean, AdBoxResponse firstAdBox, AdBoxResponse secondAdBox);
}
