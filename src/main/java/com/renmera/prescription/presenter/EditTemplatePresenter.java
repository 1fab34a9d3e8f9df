package com.renmera.prescription.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.act.IEditTemplateView;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.req.ActionBeanReq;
import com.renmera.prescription.bean.req.SaveTechTemplateBase;
import com.renmera.prescription.bean.req.SaveUpdateActionTemplateReq;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.sink.base.CoachCommonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 编辑教练自己的模板（ACTION_CODE 1）：有 template_id 时读取并更新该模板，没有时新建。
 */
public class EditTemplatePresenter implements IEditTechPresenter {

    protected ActionSizeBean.ActionSizeBeanData mActionSizeBeanData;
    protected TechTemplateBean.TechTemplateBeanContent mTechTemplateBeanContent;
    protected IEditTemplateView iEditTemplateView;
    protected String mTemplateId;

    public EditTemplatePresenter(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("template_id")) {
            mTemplateId = bundle.getString("template_id");
        }
        mTechTemplateBeanContent = new TechTemplateBean.TechTemplateBeanContent();
    }

    @Override
    public void attachEditTechView(IEditTemplateView iEditTechView) {
        this.iEditTemplateView = iEditTechView;
    }

    @Override
    public void detechEditTechView() {
        this.iEditTemplateView = null;
    }

    @Override
    public void setActionSize(ActionSizeBean.ActionSizeBeanData actionSizeBeanData) {
        this.mActionSizeBeanData = actionSizeBeanData;
    }

    /**
     * 按 position 找到并删除（加载时 position 按下标编号，之后新加的接着编号）。
     */
    @Override
    public void deleteAction(ActionBean actionBean) {
        if (mTechTemplateBeanContent == null || mTechTemplateBeanContent.actList == null) {
            return;
        }
        for (ActionBean item : mTechTemplateBeanContent.actList) {
            if (item.position == actionBean.position) {
                mTechTemplateBeanContent.actList.remove(item);
                break;
            }
        }
    }

    @Override
    public Call loadData() {
        if (TextUtils.isEmpty(mTemplateId)) {
            return null;
        }
        return loadTemplate(mTemplateId, false);
    }

    /**
     * 读取模板，标出它的部位标签、给动作编号后交给页面；reuse 时清掉动作 id（作为新动作保存）。
     */
    protected Call loadTemplate(String templateId, final boolean reuse) {
        CoachCommonRequest<java.util.Map<String, String>> request = new CoachCommonRequest<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", templateId);
        request.setRequestData(map);
        return PrescriptionApiClient.getTeachTempDetail(request, new ApiRequestCallBack<TechTemplateBean>() {
            @Override
            public void onSuccess(TechTemplateBean temp) {
                if (temp == null || temp.data == null) {
                    return;
                }
                mTechTemplateBeanContent = temp.data;
                markLabels(mTechTemplateBeanContent.lableArray);
                numberActions(reuse);
                if (iEditTemplateView != null) {
                    iEditTemplateView.drawTemplate(mTechTemplateBeanContent);
                }
            }
        });
    }

    /** 选中 lableArray 里的部位，展示用的标签列表指向这些部位 */
    protected void markLabels(List<String> lableArray) {
        if (mActionSizeBeanData == null || mActionSizeBeanData.partTypes == null) {
            return;
        }
        for (TechTemplateBean.BodyPart bodyPart : mActionSizeBeanData.partTypes) {
            bodyPart.select = lableArray != null && lableArray.contains(bodyPart.code);
        }
        mTechTemplateBeanContent.showLableArray = mActionSizeBeanData.partTypes;
    }

    protected void numberActions(boolean clearIds) {
        if (mTechTemplateBeanContent.actList == null) {
            return;
        }
        for (int i = 0; i < mTechTemplateBeanContent.actList.size(); i++) {
            ActionBean actionBean = mTechTemplateBeanContent.actList.get(i);
            actionBean.position = i;
            if (clearIds) {
                actionBean.id = "";
            }
        }
    }

    @Override
    public TechTemplateBean.TechTemplateBeanContent getTechTemplateBeanContent() {
        return mTechTemplateBeanContent;
    }

    @Override
    public Call saveData(SaveTechTemplateBase saveTechTemplateBase, ApiRequestCallBack<CommonResponse> apiRequestCallBack) {
        SaveUpdateActionTemplateReq req = (SaveUpdateActionTemplateReq) saveTechTemplateBase;
        req.id = mTemplateId;
        fillLabelsAndActions(req);
        CoachCommonRequest<SaveUpdateActionTemplateReq> request = new CoachCommonRequest<>();
        request.setRequestData(req);
        return PrescriptionApiClient.saveOrUpdateActionTemplate(request, apiRequestCallBack);
    }

    @Override
    public void onReuseTemplate(String templateId) {
        loadTemplate(templateId, true);
    }

    /** 选中部位的 code 和动作列表写进请求 */
    protected void fillLabelsAndActions(SaveTechTemplateBase req) {
        if (mTechTemplateBeanContent == null) {
            return;
        }
        if (mTechTemplateBeanContent.showLableArray != null) {
            List<String> labels = new ArrayList<>();
            for (TechTemplateBean.BodyPart bodyPart : mTechTemplateBeanContent.showLableArray) {
                if (bodyPart.select) {
                    labels.add(bodyPart.code);
                }
            }
            req.lableArray = labels;
        }
        if (mTechTemplateBeanContent.actList != null) {
            List<ActionBeanReq> actions = new ArrayList<>();
            for (ActionBean actionBean : mTechTemplateBeanContent.actList) {
                ActionBeanReq actionBeanReq = new ActionBeanReq();
                actionBeanReq.actCode = actionBean.actCode;
                actionBeanReq.id = actionBean.id;
                actionBeanReq.actName = actionBean.actName;
                actionBeanReq.actGroupNum = actionBean.actGroupNum;
                actionBeanReq.actNum = actionBean.actNum;
                actionBeanReq.actNumUnit = actionBean.actNumUnit;
                actionBeanReq.actType = actionBean.actType;
                actionBeanReq.bearLoad = actionBean.bearLoad;
                actionBeanReq.bearLoadUnit = actionBean.bearLoadUnit;
                actionBeanReq.groupRestTime = actionBean.groupRestTime;
                actionBeanReq.remark = actionBean.remark;
                actionBeanReq.videoHeadImg = actionBean.videoHeadImg;
                actions.add(actionBeanReq);
            }
            req.actList = actions;
        }
    }

    protected void finishView() {
        if (iEditTemplateView instanceof Activity) {
            ((Activity) iEditTemplateView).finish();
        }
    }
}
