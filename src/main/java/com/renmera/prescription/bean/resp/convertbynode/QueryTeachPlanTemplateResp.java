/*
 * Response whose data field is directly a list of TemplateBeanWithName, with no wrapper bean.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.TemplateBeanWithName;

import java.util.List;

public class QueryTeachPlanTemplateResp extends CommonBean {

    public List<TemplateBeanWithName> data;
}
