/*
 * Declares the operations a template or training-unit editing screen uses on its presenter: attach
 * and detach the view, supply body-part data, load, read and delete content, save with a callback,
 * and reuse a template.
 */
package com.renmera.prescription.presenter;

import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.act.IEditTemplateView;
import com.renmera.prescription.bean.req.SaveTechTemplateBase;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;

import okhttp3.Call;

public interface IEditTechPresenter {

    public void attachEditTechView(IEditTemplateView iEditTechView);

    public void detechEditTechView();

    public void setActionSize(ActionSizeBean.ActionSizeBeanData actionSizeBeanData);

    public void deleteAction(ActionBean actionBean);

    /**
     * Returns the network call so the caller can cancel it; EditTrainUnitPresenter returns null
     * when there is nothing to load.
     */
    public Call loadData();

    public TechTemplateBean.TechTemplateBeanContent getTechTemplateBeanContent();

    /**
     * The callback is told of a successful save; EditTrainUnitPresenter then also closes the view.
     */
    public Call saveData(SaveTechTemplateBase saveTechTemplateBase, ApiRequestCallBack<CommonResponse> apiRequestCallBack);

    public void onReuseTemplate(String templateId);

}
