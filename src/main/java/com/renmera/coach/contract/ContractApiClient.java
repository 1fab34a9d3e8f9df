/*
 * Builds JSON-RPC calls to an electronic contract service and returns them as RxJava Observables
 * through BizRxHttpEmitter.post. One call checks a coach's contract signing status and the other
 * fetches the signing action. Both add the coach id when a coach account is logged in.
 */
package com.renmera.coach.contract;

import com.common.business.api.RequestParamsHelper;
import com.common.business.http.BizRxHttpEmitter;
import com.common.business.manager.UserInfoManager;
import com.renmera.coach.api.CoachApiInfoForJsonRpc;
import com.renmera.coach.contract.bean.SignAction;
import com.renmera.coach.contract.bean.SignStatus;

import io.reactivex.Observable;

public class ContractApiClient {
    public static Observable<SignStatus> checkSignContract() {
        CoachApiInfoForJsonRpc coachApiInfo = new CoachApiInfoForJsonRpc("com.lefit.ia.api.electronicContract.ElectronicContractService",
                "checkSignContract", "v2");
        RequestParamsHelper.RequestParamsBuilder builder = RequestParamsHelper.builder();
        // checkSignContract always sends a coachId, the empty string when no coach account is
        // logged in; a logged-in coach's id is set after it.
        builder.coachId("");

        if (UserInfoManager.isCoachAccountLogin()) {
            builder.coachId("" + UserInfoManager.getInstance().getCoachInfo().getId());
        }

        return BizRxHttpEmitter.post(coachApiInfo, builder.build(), SignStatus.class);
    }

    public static Observable<SignAction> handlerUserSignTask() {
        CoachApiInfoForJsonRpc coachApiInfo = new CoachApiInfoForJsonRpc("com.lefit.ia.api.electronicContract.ElectronicContractService",
                "handlerUserSignTask", "v2");
        RequestParamsHelper.RequestParamsBuilder builder = RequestParamsHelper.builder();

        // Unlike checkSignContract, no coachId is set at all when no coach account is logged in.
        if (UserInfoManager.isCoachAccountLogin()) {
            builder.coachId("" + UserInfoManager.getInstance().getCoachInfo().getId());
        }

        return BizRxHttpEmitter.post(coachApiInfo, builder.build(), SignAction.class);
    }
}
