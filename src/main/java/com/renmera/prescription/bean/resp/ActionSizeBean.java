/*
 * Wraps a response whose data carries body-part choices and separate ActionSize lists for groups,
 * rest, count and load, each held in its own field.
 */
package com.renmera.prescription.bean.resp;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

public class ActionSizeBean extends CommonBean implements Serializable {
    public ActionSizeBeanData data;

    public static class ActionSizeBeanData implements Serializable {
        public List<TechTemplateBean.BodyPart> partTypes;
        public List<ActionSize> gList;
        public List<ActionSize> restList;
        public List<ActionSize> epList;
        public List<ActionSize> loadList;
    }
}
