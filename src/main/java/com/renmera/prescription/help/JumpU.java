/*
 * Static helpers that open the prescription screens. Some build an Intent with extras under fixed
 * string keys and start an activity. Others create a popup, attach the caller's listener and show
 * it anchored to a view. The key strings must match the ones the target screen reads, so renaming
 * a key here needs the same change there. Only some helpers check the activity first; the others
 * expect a live, non-null one.
 */
package com.renmera.prescription.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.renmera.prescription.act.ActionLibActivity;
import com.renmera.prescription.act.ActionSettingAct;
import com.renmera.prescription.act.EditTemplateAct;
import com.renmera.prescription.act.HistoryPlanAct;
import com.renmera.prescription.act.SimpleSelectAct;
import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.dialog.CoachCommentPop;
import com.renmera.prescription.dialog.TrainBaseInfoSettingPop;
import com.renmera.prescription.listener.OnTrainBaseInfoSettingSucceedListener;

public class JumpU {

    public static void openTrainUnitSetting(Activity act, View tokenView, Integer type, String basicId, TrainingUnitBean unitBean, boolean isMorePart, OnTrainBaseInfoSettingSucceedListener listener) {
        // Delegates with a null exercise dictionary id, for callers that have none.
        openTrainUnitSetting(act,tokenView,type,basicId,null,unitBean,isMorePart,listener);
    }

    public static void openTrainUnitSetting(Activity act, View tokenView, Integer type, String basicId,String exerciseDictId, TrainingUnitBean unitBean, boolean isMorePart, OnTrainBaseInfoSettingSucceedListener listener) {
        // Null or finishing activities are ignored, so nothing is shown once the activity is
        // closing.
        if (act != null && !act.isFinishing()) {
            TrainBaseInfoSettingPop popup = new TrainBaseInfoSettingPop(basicId, type,exerciseDictId, unitBean, isMorePart, act);
            popup.setOnSettingSucceedListener(listener);
            // NO_GRAVITY with offsets 0,0 places the popup at the window's top-left; the view only
            // supplies the window to attach to.
            popup.showAtLocation(tokenView, Gravity.NO_GRAVITY,0,0);
        }
    }

    public static void openSimpleSelectAct(Activity act, String lessonNum, String trainUnitId, String from) {
        if (act != null && !act.isFinishing()) {
            Intent intent = new Intent(act, SimpleSelectAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("lesson_num", lessonNum);
            bundle.putString("train_unit_id", trainUnitId);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            act.startActivity(intent);
        }
    }

    public static void openHistoryPlanAct(Activity act) {
        // Only a null activity is skipped here; a finishing one still starts the history screen.
        if (act != null) {
            act.startActivity(new Intent(act, HistoryPlanAct.class));
        }
    }

    /**
     * @param from 来源于哪个页面
     */
    public static void openActionSetting(Activity act, TrainingActionUnitBean actionBean, ActionNumLimitBean actionNumLimitBean, String lessonNum, String trainingUnitId, String from) {
        // act must be non-null, as no check is made before building the Intent.
        Intent intent = new Intent(act, ActionSettingAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_action_unit_key", actionBean);
        bundle.putSerializable("update_limit_time_key", actionNumLimitBean);
        bundle.putString("from", from);
        bundle.putString("lesson_num", lessonNum);
        bundle.putString("train_unit_id", trainingUnitId);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    public static void openCoachCommentPage(Activity act, View tokeView, TrainingUnitWrapper trainingUnitWrapper, CoachCommentPop.OnCoachCommentTrainingUnitSucceedListener listener) {
        // Unlike openTrainUnitSetting, this shows the popup without checking the activity state.
        CoachCommentPop popup = new CoachCommentPop(act, trainingUnitWrapper);
        popup.setOnOperateItemClickListener(listener);
        popup.showAtLocation(tokeView, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void openActionUnitDetailAct(Activity act, String actionUnitId) {
        // The id is the only extra passed; the action library screen gets nothing else from here.
        Intent intent = new Intent(act, ActionLibActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("action_unit_id", actionUnitId);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }


    public static void openEditTemplateAct(Activity act,EditTemplateActExtras extras) {
        Intent intent = new Intent(act,EditTemplateAct.class);
        // A null extras object opens the editor with no extras at all.
        if (extras != null) {
            // Null or empty strings are skipped rather than put, so the editor sees such keys as
            // absent, not blank.
            if (!TextUtils.isEmpty(extras.pageTitle)) {
                intent.putExtra("TEMPLATE_PAGE_TITLE",extras.pageTitle);
            }
            if (!TextUtils.isEmpty(extras.templateId)) {
                intent.putExtra("template_id",extras.templateId);
            }
            if (!TextUtils.isEmpty(extras.basicId)) {
                intent.putExtra("basicId",extras.basicId);
            }
            if (!TextUtils.isEmpty(extras.userId)) {
                intent.putExtra("userId",extras.userId);
            }
            if (!TextUtils.isEmpty(extras.trainingPlanUnitId)) {
                intent.putExtra("trainingPlanUnitId",extras.trainingPlanUnitId);
            }
            // Zero (the int default) and negatives mean no action code; for example, a holder with
            // only templateId set yields a single template_id extra.
            if (extras.actionCode > 0) {
                intent.putExtra("ACTION_CODE",extras.actionCode);
            }
        }
        act.startActivity(intent);
    }

    /**
     * Mutable holder for openEditTemplateAct; fields left null, empty or not positive are not
     * passed on.
     */
    public static class EditTemplateActExtras{
        public String pageTitle;
        public String templateId;
        public String basicId;
        public String userId;
        public String trainingPlanUnitId;
        public int actionCode;
    }

}
