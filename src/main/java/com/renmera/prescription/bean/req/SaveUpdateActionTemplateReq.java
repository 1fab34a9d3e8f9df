/*
 * Adds only a template name and id to the inherited action and label lists.
 */
package com.renmera.prescription.bean.req;

public class SaveUpdateActionTemplateReq extends SaveTechTemplateBase {

    public String templateName;//训练课节名称
    public String id;//模板id
}
