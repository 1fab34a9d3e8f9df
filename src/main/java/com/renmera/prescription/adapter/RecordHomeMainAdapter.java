/*
 * Backs the record-home list with eight item delegates. Seven of them are kept in fields so the
 * setters can forward click and text-change listeners to the delegate that renders the matching
 * row; ProjectLetterDelegate is added without a field and gets no listener here. Each setter
 * dereferences its field, so it works only after initDelegatesManager has run.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.delegate.AddProjectDelegate;
import com.renmera.prescription.adapter.delegate.BigProjectDelegate;
import com.renmera.prescription.adapter.delegate.CircleSettingDelegate;
import com.renmera.prescription.adapter.delegate.EditProjectDelegate;
import com.renmera.prescription.adapter.delegate.NoBodyRecordDelegate;
import com.renmera.prescription.adapter.delegate.NoTrainPlanDelegate;
import com.renmera.prescription.adapter.delegate.OnCreateReportDelegate;
import com.renmera.prescription.adapter.delegate.ProjectLetterDelegate;
import com.renmera.prescription.listener.OnActionUnitItemClickListener;
import com.renmera.prescription.listener.OnCircleSettingClickListener;
import com.renmera.prescription.listener.OnClickAddTrainUnitListener;
import com.renmera.prescription.listener.OnMultiplyStatusClickListener;

import java.util.List;

public class RecordHomeMainAdapter extends BaseDelegateAdapter {

    private NoBodyRecordDelegate mNoBodyRecordDelegate;
    private NoTrainPlanDelegate mNoTrainPlanDelegate;
    private EditProjectDelegate mEditProjectDelegate;
    private BigProjectDelegate mBigProjectDelegate;
    private AddProjectDelegate mAddProjectDelegate;
    private CircleSettingDelegate mCircleSettingDelegate;
    private OnCreateReportDelegate mOnCreateReportDelegate;


    public RecordHomeMainAdapter(Activity context) {
        super(context);
    }





    /**
     * Order matters: the manager checks delegates in this order and the first whose type test
     * accepts an item renders it, so NoBodyRecordDelegate is tried first and AddProjectDelegate
     * last.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> adapterDelegatesManager, Activity activity) {
        // The assignment inside each call stores the instance that the matching setter below
        // configures.
        adapterDelegatesManager.addDelegate(mNoBodyRecordDelegate = new NoBodyRecordDelegate(activity));
        adapterDelegatesManager.addDelegate(mNoTrainPlanDelegate = new NoTrainPlanDelegate(activity));
        adapterDelegatesManager.addDelegate(mOnCreateReportDelegate = new OnCreateReportDelegate(activity));
        adapterDelegatesManager.addDelegate(mCircleSettingDelegate = new CircleSettingDelegate(activity));
        adapterDelegatesManager.addDelegate(mEditProjectDelegate = new EditProjectDelegate(activity));
        adapterDelegatesManager.addDelegate(new ProjectLetterDelegate(activity));
        adapterDelegatesManager.addDelegate(mBigProjectDelegate = new BigProjectDelegate(activity));
        adapterDelegatesManager.addDelegate(mAddProjectDelegate = new AddProjectDelegate(activity));
    }

    public void setOnButtonClickListener(NoBodyRecordDelegate.OnButtonClickListener onButtonClickListener) {
        mNoBodyRecordDelegate.setOnButtonClickListener(onButtonClickListener);
    }


    public void setNoTrainPlanClickListener(NoTrainPlanDelegate.NoTrainPlanClickListener onButtonClickListener) {
        mNoTrainPlanDelegate.setNoTrainPlanClickListener(onButtonClickListener);
    }

    public void setOnEditTextChangeListener(EditProjectDelegate.OnEditTextChangeListener onEditTitleFocusChangeListener) {
        mEditProjectDelegate.setOnEditTextChangeListener(onEditTitleFocusChangeListener);
    }

    /**
     * The multiply-status listener and the action-unit listener both go to the same
     * BigProjectDelegate.
     */
    public void setOnMultiplyStatusClickListener(OnMultiplyStatusClickListener onMultiplyStatusClickListener) {
        mBigProjectDelegate.setOnMultiplyStatusClickListener(onMultiplyStatusClickListener);
    }

    public void setOnActionUnitItemClickListener(OnActionUnitItemClickListener onActionUnitItemClickListener) {
        mBigProjectDelegate.setOnActionUnitItemClickListener(onActionUnitItemClickListener);
    }

    public void setOnClickAddTrainUnitListener(OnClickAddTrainUnitListener onClickAddTrainUnitListener) {
        mAddProjectDelegate.setOnClickAddTrainUnitListener(onClickAddTrainUnitListener);
    }

    public void setOnCircleSettingClickListener(OnCircleSettingClickListener onCircleSettingClickListener) {
        mCircleSettingDelegate.setOnCircleSettingClickListener(onCircleSettingClickListener);
    }

    /**
     * Takes an OnCircleSettingClickListener but routes it to the report delegate's look-history
     * hook, not to the cycle-setting delegate.
     */
    public void setOnLookHistoryPlanClickListener(OnCircleSettingClickListener onCircleSettingClickListener) {
        mOnCreateReportDelegate.setOnLookHistoryPlanClickListener(onCircleSettingClickListener);
    }
}
