/*
 * Wraps a template with its name, labels, body parts and actions; BodyPart pairs a code with
 * display text and a select flag that is false unless set, and other beans here reuse it.
 */
package com.renmera.prescription.bean.resp;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

public class TechTemplateBean extends CommonBean implements Serializable {
    public TechTemplateBeanContent data;

    public static class TechTemplateBeanContent implements Serializable {
        public String id;
        public String templateName;
        public List<String> lableArray;
        public List<BodyPart> showLableArray;
        public List<ActionBean> actList;
    }

    public static class BodyPart implements Serializable {
        public String desc;
        public String code;
        public boolean select;
    }
}
