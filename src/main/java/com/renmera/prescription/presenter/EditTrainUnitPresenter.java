/*
 * Drives a screen that edits one training-plan unit: it loads the unit, can replace its content
 * with a reusable template, and saves it as a new unit or as an update to the existing one. The
 * constructor reads the unit and basic ids from the intent; whether a unit id is present decides
 * both whether loadData fetches anything and which save request saveData sends. All methods share
 * one content object, which the attached view draws and edits, and one body-part list from
 * setActionSize, whose select flags become the saved labels. A successful save posts a refresh
 * event and closes the attached view when it is an Activity.
 */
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
import com.renmera.prescription.bean.req.SaveTrainUnitReq;
import com.renmera.prescription.bean.req.UpdateTrainUnitReq;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.prescription.bean.resp.TrainingPlanUnitBean;
import com.renmera.prescription.event.FreshPrescriptionEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sink.base.CoachCommonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class EditTrainUnitPresenter implements IEditTechPresenter {

    /**
     * Body-part options from setActionSize; their select flags are set from loaded or reused
     * labels and read back by selectedLabels, so it should be set before a load or reuse response
     * arrives.
     */
    private ActionSizeBean.ActionSizeBeanData mActionSizeBeanData;
    /**
     * Content being edited; the constructor, loadData and onReuseTemplate each assign a non-null
     * object, so the save helpers and getTechTemplateBeanContent can read it directly.
     */
    private TechTemplateBean.TechTemplateBeanContent mTechTemplateBeanContent;
    private IEditTemplateView iEditTemplateView;
    private String mBasicId;
    private String trainingPlanUnitId;
    private TrainingPlanUnitBean mTrainingPlanUnitBean;

    @Override
    public void attachEditTechView(IEditTemplateView iEditTemplateView) {
        this.iEditTemplateView = iEditTemplateView;
    }

    @Override
    public void detechEditTechView() {
        this.iEditTemplateView = null;
    }

    /**
     * An absent or empty trainingPlanUnitId puts the presenter in create mode: loadData returns
     * null and saveData submits a new unit under mBasicId.
     */
    public EditTrainUnitPresenter(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("basicId")) {
            mBasicId = bundle.getString("basicId");
        }
        if (bundle != null && bundle.containsKey("trainingPlanUnitId")) {
            trainingPlanUnitId = bundle.getString("trainingPlanUnitId");
        }
        // Starts with empty content so that deleting, reading or saving before any load still has
        // an object to work on.
        mTechTemplateBeanContent = new TechTemplateBean.TechTemplateBeanContent();
    }

    @Override
    public void setActionSize(ActionSizeBean.ActionSizeBeanData actionSizeBeanData) {
        this.mActionSizeBeanData = actionSizeBeanData;
    }

    @Override
    public void deleteAction(ActionBean actionBean) {
        // Matches on the position index that loadData assigns, not on object identity.
        for (ActionBean actionBean1 : mTechTemplateBeanContent.actList) {
            if (actionBean1.position == actionBean.position) {
                mTechTemplateBeanContent.actList.remove(actionBean1);
                // Leaving the loop right after the removal keeps the for-each iterator from being
                // advanced over the changed list, which would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public Call loadData() {
        // 请求训练课详情
        if (!TextUtils.isEmpty(trainingPlanUnitId)) {
            CoachCommonRequest<HashMap<String, String>> coachCommonRequest = new CoachCommonRequest<>();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id", trainingPlanUnitId);
            coachCommonRequest.setRequestData(hashMap);
            // The response replaces the content only when it carries data; the returned call lets
            // the caller cancel the request.
            Call call = PrescriptionApiClient.getTraingUnit(coachCommonRequest, new ApiRequestCallBack<TrainingPlanUnitBean>() {
                @Override
                public void onSuccess(TrainingPlanUnitBean temp) {
                    mTrainingPlanUnitBean = temp;
                    if (temp.data != null) {
                        mTechTemplateBeanContent = new TechTemplateBean.TechTemplateBeanContent();
                        mTechTemplateBeanContent.actList = temp.data.actList;
                        // 先赋值label给展示的layboard
                        List<String> tempLableArray = temp.data.lableArray;
                        if (tempLableArray == null) {
                            tempLableArray = new ArrayList<>();
                        }

                        // The select flags are written into the shared body-part objects, and
                        // showLableArray points at that same list, so a unit labelled with codes A
                        // and C marks exactly those two options.
                        if (mActionSizeBeanData != null) {
                            for (TechTemplateBean.BodyPart bodyPart : mActionSizeBeanData.partTypes) {
                                if (tempLableArray.contains(bodyPart.code)) {
                                    bodyPart.select = true;
                                } else {
                                    bodyPart.select = false;
                                }
                            }
                            mTechTemplateBeanContent.showLableArray = mActionSizeBeanData.partTypes;
                        }

                        // Numbers the actions 0, 1, 2 in list order so that deleteAction can find
                        // an action by its position.
                        if (mTechTemplateBeanContent.actList != null) {
                            for (int i = 0; i < mTechTemplateBeanContent.actList.size(); i++) {
                                mTechTemplateBeanContent.actList.get(i).position = i;
                            }
                        }
                        mTechTemplateBeanContent.lableArray = temp.data.lableArray;
                        mTechTemplateBeanContent.templateName = temp.data.lessonName;
                        mTechTemplateBeanContent.id = temp.data.id;
                        if (iEditTemplateView != null) {
                            iEditTemplateView.drawTemplate(mTechTemplateBeanContent);
                        }
                    }
                }
            });
            return call;
        }
        return null;
    }


    @Override
    public TechTemplateBean.TechTemplateBeanContent getTechTemplateBeanContent() {
        return mTechTemplateBeanContent;
    }

    @Override
    public Call saveData(SaveTechTemplateBase saveTechTemplateBase, ApiRequestCallBack<CommonResponse> apiRequestCallBack) {
        // A request that is not a SaveTrainUnitReq leaves the name empty and the sync flag 0.
        String templateName = "";
        int isSyncToTemplate = 0;
        if (saveTechTemplateBase instanceof SaveTrainUnitReq) {
            SaveTrainUnitReq saveTrainUnitReq = (SaveTrainUnitReq) saveTechTemplateBase;
            templateName = saveTrainUnitReq.templateName;
            // The boolean sync choice becomes the 1 or 0 the update request carries.
            isSyncToTemplate = saveTrainUnitReq.sync ? 1 : 0;
        }
        // Create mode casts the request to SaveTrainUnitReq, so in this mode callers must pass
        // that type or a ClassCastException is thrown.
        if (TextUtils.isEmpty(trainingPlanUnitId)) {
            SaveTrainUnitReq saveTrainUnitReq = (SaveTrainUnitReq) saveTechTemplateBase;
            saveTrainUnitReq.templateName = templateName;
            saveTrainUnitReq.basicId = mBasicId;
            CoachCommonRequest<SaveTrainUnitReq> coachCommonRequest = new CoachCommonRequest<>();
            if (mTechTemplateBeanContent != null) {
                // Both create and update rebuild labels and actions from the edited content rather
                // than sending what the caller put in the request.
                saveTrainUnitReq.lableArray = selectedLabels();
                saveTrainUnitReq.actList = selectedActions();
            }
            coachCommonRequest.setRequestData(saveTrainUnitReq);
            return PrescriptionApiClient.submitTeachPlanUnit(coachCommonRequest, new ApiRequestCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse data) {
                    if (apiRequestCallBack != null) {
                        apiRequestCallBack.onSuccess(data);
                    }
                    // The caller's callback runs before the refresh event and finish, so it still
                    // sees the view alive.
                    sendEventAndFinish();
                }
            });
        } else {
            // Update mode builds a fresh request keyed by the unit id, carrying the name and sync
            // flag taken from the caller's request.
            UpdateTrainUnitReq updateTrainUnitReq = new UpdateTrainUnitReq();
            updateTrainUnitReq.traingUnitName = templateName;
            updateTrainUnitReq.isSyncToTemplate = isSyncToTemplate;
            updateTrainUnitReq.id = trainingPlanUnitId;
            CoachCommonRequest<UpdateTrainUnitReq> coachCommonRequest = new CoachCommonRequest<>();
            if (mTechTemplateBeanContent != null) {
                updateTrainUnitReq.lableArray = selectedLabels();
                updateTrainUnitReq.actList = selectedActions();
            }
            coachCommonRequest.setRequestData(updateTrainUnitReq);
            return PrescriptionApiClient.updateTraingUnitById(coachCommonRequest, new ApiRequestCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse data) {
                    if (apiRequestCallBack != null) {
                        apiRequestCallBack.onSuccess(data);
                    }
                    sendEventAndFinish();
                }
            });
        }
    }

    @Override
    public void onReuseTemplate(String templateId) {
        CoachCommonRequest<HashMap<String, String>> coachCommonRequest = new CoachCommonRequest<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", templateId);
        coachCommonRequest.setRequestData(hashMap);
        PrescriptionApiClient.getTeachTempDetail(coachCommonRequest, new ApiRequestCallBack<TechTemplateBean>() {
            @Override
            public void onSuccess(TechTemplateBean temp) {
                // A template without data leaves the unit's current content as it is.
                if (temp.data == null) {
                    return;
                }
                // The template's content becomes the unit's content as a whole, replacing any
                // loaded actions.
                mTechTemplateBeanContent = temp.data;
                List<String> tempLableArray = mTechTemplateBeanContent.lableArray;
                // With no labels on the template every option is deselected; without body-part
                // data the label display is left unset.
                if (mActionSizeBeanData != null && mActionSizeBeanData.partTypes != null) {
                    mTechTemplateBeanContent.showLableArray = mActionSizeBeanData.partTypes;
                    if (tempLableArray != null) {
                        for (TechTemplateBean.BodyPart bodyPart : mActionSizeBeanData.partTypes) {
                            if (tempLableArray.contains(bodyPart.code)) {
                                bodyPart.select = true;
                            } else {
                                bodyPart.select = false;
                            }
                        }
                    } else {
                        for (TechTemplateBean.BodyPart bodyPart : mActionSizeBeanData.partTypes) {
                            bodyPart.select = false;
                        }
                    }
                }
                if (mTechTemplateBeanContent.actList != null) {
                    for (ActionBean actionBean : mTechTemplateBeanContent.actList) {
                        // Clearing each action id means selectedActions sends the reused actions
                        // with empty ids instead of the template's own ids.
                        actionBean.id = "";
                    }
                }
                if (iEditTemplateView != null) {
                    iEditTemplateView.drawTemplate(mTechTemplateBeanContent);
                }
            }
        });
    }

    /**
     * Subscribers to FreshPrescriptionEvent on the shared bus can reload their lists after a save.
     */
    private void sendEventAndFinish() {
        BusProvider.getInstance().post(new FreshPrescriptionEvent());
        if (iEditTemplateView instanceof Activity) {
            ((Activity) iEditTemplateView).finish();
        }
    }


    /**
     * Returns the codes of the options marked selected, in display order: options A, B, C with
     * only B selected give ["B"]. Returns an empty list when none are selected and null when no
     * options were shown.
     */
    private List<String> selectedLabels() {
        List<String> selectedLabels = new ArrayList<>();
        List<TechTemplateBean.BodyPart> temp = mTechTemplateBeanContent.showLableArray;
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                TechTemplateBean.BodyPart bodyPart = temp.get(i);
                if (bodyPart.select) {
                    selectedLabels.add(bodyPart.code);
                }
            }
            return selectedLabels;
        }
        return null;
    }

    /**
     * Copies each action into a request bean field by field, keeping list order, and returns null
     * when there is no action list.
     */
    private List<ActionBeanReq> selectedActions() {
        if (mTechTemplateBeanContent.actList != null) {
            List<ActionBeanReq> selectedActions = new ArrayList<>();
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
                selectedActions.add(actionBeanReq);
            }
            return selectedActions;

        }
        return null;
    }


}
