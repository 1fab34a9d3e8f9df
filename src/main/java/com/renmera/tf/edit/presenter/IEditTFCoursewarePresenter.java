/*
 * Declares the presenter contract for editing one courseware. It covers attaching and detaching
 * the view, supplying body-part data, removing an action, loading the detail, reading the
 * in-memory content and saving it. Both network methods return their Call.
 */
package com.renmera.tf.edit.presenter;

import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.bean.req.SaveTechTemplateBase;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.tf.edit.IEditTFCoursewareView;

import okhttp3.Call;

/**
 * 课件管理模块
 */
public interface IEditTFCoursewarePresenter {
    public void attachEditTechView(IEditTFCoursewareView iEditTechView);
    public void detechEditTechView();

    public void setActionSize(ActionSizeBean.ActionSizeBeanData data);
    public void deleteAction(ActionBean data);
    public Call loadData();
    public TechTemplateBean.TechTemplateBeanContent getTechTemplateBeanContent();
    public Call saveData(SaveTechTemplateBase saveTechTemplateBase, ApiRequestCallBack<CommonResponse> callBack);

}
