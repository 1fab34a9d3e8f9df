/*
 * Shared base for the save and update requests that extend it, holding the selected actions and
 * the label list.
 */
package com.renmera.prescription.bean.req;

import java.io.Serializable;
import java.util.List;

public class SaveTechTemplateBase implements Serializable{

    public List<ActionBeanReq> actList;//选中的动作列表
    public List<String> lableArray;//训练模块标签列表
}
