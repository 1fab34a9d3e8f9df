/*
 * Delegate-based list adapter for a teaching plan with three item types: project blocks, an
 * add-project entry and a remark editor. Its setters only hand each listener to the delegate that
 * raises that event, and two of them target the same project delegate. Every setter reads a field
 * assigned in initDelegatesManager, so it must run after that method.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.delegate.AddProjectDelegate;
import com.renmera.prescription.adapter.delegate.TeachPlanProjectDelegate;
import com.renmera.prescription.adapter.delegate.TeachPlanRemarkDelegate;
import com.renmera.prescription.listener.OnActionUnitItemClickListener;
import com.renmera.prescription.listener.OnClickAddTrainUnitListener;
import com.renmera.prescription.listener.OnTeachPlanMultiplyStatusClickListener;

import java.util.List;

public class TeachPlanAdapter extends BaseDelegateAdapter {
    /**
     * Receives both the action-unit click listener and the multiply-status listener.
     */
    private TeachPlanProjectDelegate mBigProjectDelegate;
    private AddProjectDelegate             mAddProjectDelegate;
    private TeachPlanRemarkDelegate        mTeachPlanRemarkDelegate;

    public TeachPlanAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Creates and registers the three delegates and keeps each one in a field so the setters can
     * reach it later.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> delegatesManager, Activity activity) {
        mBigProjectDelegate = new TeachPlanProjectDelegate(activity);
        delegatesManager.addDelegate(mBigProjectDelegate);
        mAddProjectDelegate = new AddProjectDelegate(activity);
        delegatesManager.addDelegate(mAddProjectDelegate);
        mTeachPlanRemarkDelegate = new TeachPlanRemarkDelegate(activity);
        delegatesManager.addDelegate(mTeachPlanRemarkDelegate);

    }

    /**
     * Forwarded to the project delegate, which owns the action-unit rows.
     */
    public void setOnActionUnitItemClickListener(OnActionUnitItemClickListener onActionUnitItemClickListener){
       mBigProjectDelegate.setOnActionUnitItemClickListener(onActionUnitItemClickListener);
    }

    /**
     * Goes to the same project delegate as the action-unit listener.
     */
    public void setOnMultiplyStatusClickListener(OnTeachPlanMultiplyStatusClickListener onMultiplyStatusClickListener) {
       mBigProjectDelegate.setOnMultiplyStatusClickListener(onMultiplyStatusClickListener);
    }

    /**
     * Remark text changes are reported by the remark delegate.
     */
    public void setOnEditTextChangeListener(TeachPlanRemarkDelegate.OnEditTextChangeListener onEditTextChangeListener) {
       mTeachPlanRemarkDelegate.setOnEditTextChangeListener(onEditTextChangeListener);
    }

    /**
     * The add-train-unit tap is raised by the add-project delegate.
     */
    public void setOnClickAddTrainUnitListener(OnClickAddTrainUnitListener onClickAddTrainUnitListener) {
        mAddProjectDelegate.setOnClickAddTrainUnitListener(onClickAddTrainUnitListener);
    }
}
