/*
 * Carries the same template fields as the data class of TechTemplateBean, as a standalone class.
 */
package com.renmera.prescription.bean.resp;

import java.util.List;

public class TemplateBeanWithName {
    public String id;
    public List<String> lableArray;
    public List<TechTemplateBean.BodyPart> showLableArray;
    public List<ActionBean> actList;
    public String templateName;
}
