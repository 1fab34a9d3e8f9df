/*
 * Adds a unit id, a name and an int sync flag to the inherited action and label lists.
 */
package com.renmera.prescription.bean.req;

public class UpdateTrainUnitReq extends SaveTechTemplateBase {

    public String id;
    public int isSyncToTemplate;
    public String traingUnitName;

}
