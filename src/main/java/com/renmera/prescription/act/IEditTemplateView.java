/*
 * Callback a view implements to draw one template's content.
 */
package com.renmera.prescription.act;

import com.renmera.prescription.bean.resp.TechTemplateBean;

public interface IEditTemplateView {
    void drawTemplate(TechTemplateBean.TechTemplateBeanContent templateBeanContent);
}
