/*
 * Response that wraps one PrescriptionHistoryDetailResp as its public data field.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.PrescriptionHistoryDetailResp;

public class QueryPrescriptionHistoryDetailInfo extends CommonBean{

    public PrescriptionHistoryDetailResp data;
}
