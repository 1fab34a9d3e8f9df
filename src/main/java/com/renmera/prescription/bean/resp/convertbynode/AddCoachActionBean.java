/*
 * Response whose data is a single ActionBean, exposed as a public field with no accessors.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.ActionBean;

public class AddCoachActionBean extends CommonBean{

    public ActionBean data;
}
