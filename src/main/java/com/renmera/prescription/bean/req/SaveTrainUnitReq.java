/*
 * Adds a template id, plan basicId, name and sync flag to the inherited action and label lists.
 */
package com.renmera.prescription.bean.req;

public class SaveTrainUnitReq extends SaveTechTemplateBase {

    public String id;//模板id
    public String basicId;
    public String templateName;//训练课节名称
    public boolean sync;
}
