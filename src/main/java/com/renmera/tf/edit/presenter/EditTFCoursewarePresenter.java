/*
 * Holds the editable state of one courseware and moves it between the server and an edit view.
 * loadData fetches the detail for the stored id and replaces the in-memory content. It then marks
 * which body parts from the earlier supplied action-size data appear in the content's label list,
 * numbers each action by its list index, and asks the attached view to draw. deleteAction removes
 * an action from that in-memory list by that number. saveData flattens the current content into a
 * save request: the selected body-part codes and a field copy of each action. setActionSize must
 * run before the detail response arrives for labels to be marked, and the view may be detached at
 * any time.
 */
package com.renmera.tf.edit.presenter;

import android.text.TextUtils;

import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.bean.req.ActionBeanReq;
import com.renmera.prescription.bean.req.SaveTechTemplateBase;
import com.renmera.prescription.bean.req.SaveUpdateActionTemplateReq;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.tf.bean.QueryTFCoursewareDetailBean;
import com.renmera.tf.edit.IEditTFCoursewareView;
import com.renmera.tf.http.TFApiClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EditTFCoursewarePresenter implements IEditTFCoursewarePresenter {

    /**
     * Starts as an empty object so getTechTemplateBeanContent and saveData have something to work
     * on before loadData completes; the detail response replaces it wholesale, possibly with null.
     */
    private TechTemplateBean.TechTemplateBeanContent mTechTemplateBeanContent;
    /**
     * May be null at any time; the load callback checks it before drawing.
     */
    private IEditTFCoursewareView iEditTemplateView;
    /**
     * An empty or null id makes loadData send nothing.
     */
    private String mCoursewareId;

    /**
     * Its partTypes objects are reused directly as the content's showLableArray, so the select
     * flags set in loadData and read in saveData live on these shared objects.
     */
    private ActionSizeBean.ActionSizeBeanData mActionSizeBeanData;

    public EditTFCoursewarePresenter(String coursewareId) {
        this.mCoursewareId = coursewareId;
        mTechTemplateBeanContent = new TechTemplateBean.TechTemplateBeanContent();
    }


    @Override
    public void attachEditTechView(IEditTFCoursewareView iEditTemplateView) {
        this.iEditTemplateView = iEditTemplateView;
    }

    @Override
    public void detechEditTechView() {
        iEditTemplateView = null;
    }

    @Override
    public void setActionSize(ActionSizeBean.ActionSizeBeanData data) {
        mActionSizeBeanData = data;
    }

    @Override
    public void deleteAction(ActionBean data) {
        for (ActionBean actionBean : mTechTemplateBeanContent.actList) {
            // Matches on the index given by loadData, and nothing renumbers after a removal:
            // deleting position 1 from positions 0,1,2 leaves 0 and 2, and a later delete of
            // position 2 still finds the right item. Breaking right after the remove stops the
            // for-each loop from continuing over a list it just changed.
            if (actionBean.position == data.position) {
                mTechTemplateBeanContent.actList.remove(actionBean);
                break;
            }
        }
    }

    @Override
    public Call loadData() {
        // Without an id no request is made and null is returned, so callers must accept a null
        // Call.
        if (!TextUtils.isEmpty(this.mCoursewareId))
            return TFApiClient.getTeachTempDetail(mCoursewareId, new ApiRequestCallBack<QueryTFCoursewareDetailBean>() {

                @Override
                public void onSuccess(QueryTFCoursewareDetailBean methodResult) {
                    mTechTemplateBeanContent = methodResult.data.teachPlanTemplateDTO;
                    if (mTechTemplateBeanContent != null) {
                        List<String> lableArray = mTechTemplateBeanContent.lableArray;
                        if (mActionSizeBeanData != null) {
                            if (lableArray != null) {
                                // For example, label codes a and c against parts a, b, c select a
                                // and c and clear b, overwriting any earlier flags.
                                for (TechTemplateBean.BodyPart bodyPart : mActionSizeBeanData.partTypes) {
                                    if (lableArray.contains(bodyPart.code)) {
                                        bodyPart.select = true;
                                    } else {
                                        bodyPart.select = false;
                                    }
                                }
                            }
                            // Assigned even when the label list is null, in which case the select
                            // flags stay as they were.
                            mTechTemplateBeanContent.showLableArray = mActionSizeBeanData.partTypes;
                        }
                        if (mTechTemplateBeanContent.actList != null) {
                            // Each action's position becomes its index (0, 1, 2, …), the key
                            // deleteAction matches on.
                            for (int i = 0; i < mTechTemplateBeanContent.actList.size(); i++) {
                                ActionBean actionBean = mTechTemplateBeanContent.actList.get(i);
                                actionBean.position = i;
                            }
                        }
                    }
                    if (iEditTemplateView != null) {
                        // The view gets the whole response data, not only the content stored
                        // above.
                        iEditTemplateView.drawTemplate(methodResult.data);
                    }
                }
            });
        else return null;
    }

    @Override
    public TechTemplateBean.TechTemplateBeanContent getTechTemplateBeanContent() {
        return mTechTemplateBeanContent;
    }

    @Override
    public Call saveData(SaveTechTemplateBase saveTechTemplateBase, ApiRequestCallBack<CommonResponse> callBack) {

        CoachCommonRequest<SaveUpdateActionTemplateReq> saveUpdateActionTemplateReqCoachCommonRequest = new CoachCommonRequest<>();
        // The caller must pass a SaveUpdateActionTemplateReq; any other subtype makes this cast
        // throw ClassCastException.
        SaveUpdateActionTemplateReq saveUpdateActionTemplateReq = (SaveUpdateActionTemplateReq) saveTechTemplateBase;

        // With no content the request goes out carrying only the fields the caller already set.
        if (mTechTemplateBeanContent != null) {
            saveUpdateActionTemplateReq.id = mTechTemplateBeanContent.id;

            ArrayList<String> lableArray = new ArrayList<>();
            List<TechTemplateBean.BodyPart> part = mTechTemplateBeanContent.showLableArray;
            // Only selected codes are sent, in showLableArray order; when showLableArray is null
            // the request's lableArray keeps whatever the caller set.
            if (part != null) {
                for (int i = 0; i < part.size(); i++) {
                    TechTemplateBean.BodyPart bodyPart = part.get(i);
                    if (bodyPart.select) {
                        lableArray.add(bodyPart.code);
                    }
                }
                saveUpdateActionTemplateReq.lableArray = lableArray;
            }

            if (mTechTemplateBeanContent.actList != null) {
                ArrayList<ActionBeanReq> actionBeanArrayList = new ArrayList<>();
                // Each action is copied field by field, so position and any field not listed here
                // are not sent.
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
                    actionBeanArrayList.add(actionBeanReq);
                }
                saveUpdateActionTemplateReq.actList = actionBeanArrayList;
            }
        }

        // The coach id is added later by TFApiClient.saveTFCourseware.
        saveUpdateActionTemplateReqCoachCommonRequest.setRequestData(saveUpdateActionTemplateReq);
        return TFApiClient.saveTFCourseware(saveUpdateActionTemplateReqCoachCommonRequest, callBack);
    }


}
