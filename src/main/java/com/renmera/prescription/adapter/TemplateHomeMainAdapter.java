/*
 * Home-screen list for training templates, built from eight item-type delegates: empty body-record
 * and empty training-plan placeholders, report creation, cycle setting, project editing, template
 * adding, template projects and a bottom item. Seven delegates are kept in fields so the setters
 * below can pass listeners to them; the bottom delegate takes no listener. Each setter only
 * forwards its argument and reads a field set in initDelegatesManager, so it must not be called
 * before that method has run. The cycle-setting listener type is used by two setters that reach
 * two different delegates.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.delegate.AddTemplateDelegate;
import com.renmera.prescription.adapter.delegate.CircleSettingDelegate;
import com.renmera.prescription.adapter.delegate.EditProjectDelegate;
import com.renmera.prescription.adapter.delegate.NoBodyRecordDelegate;
import com.renmera.prescription.adapter.delegate.NoTrainPlanDelegate;
import com.renmera.prescription.adapter.delegate.OnCreateReportDelegate;
import com.renmera.prescription.adapter.delegate.TemplateBottomDelegate;
import com.renmera.prescription.adapter.delegate.TemplateProjectDelegate;
import com.renmera.prescription.listener.OnCircleSettingClickListener;

import java.util.List;

public class TemplateHomeMainAdapter extends BaseDelegateAdapter {

    /**
     * Each field is assigned once in initDelegatesManager and only read by the matching setter.
     */
    private NoBodyRecordDelegate     mNoBodyRecordDelegate;
    private NoTrainPlanDelegate      mNoTrainPlanDelegate;
    private CircleSettingDelegate    mCircleSettingDelegate;
    private OnCreateReportDelegate   mOnCreateReportDelegate;
    private EditProjectDelegate      mEditProjectDelegate;
    private AddTemplateDelegate      mAddTemplateDelegate;
    private TemplateProjectDelegate  mTemplateProjectDelegate;

    public TemplateHomeMainAdapter(Activity activity) {
        super(activity);
    }


    /**
     * The delegates are added in a fixed sequence and one instance of each is created per adapter.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> delegatesManager, Activity activity) {
        mNoBodyRecordDelegate = new NoBodyRecordDelegate(activity);
        delegatesManager.addDelegate(mNoBodyRecordDelegate);
        mNoTrainPlanDelegate = new NoTrainPlanDelegate(activity);
        delegatesManager.addDelegate(mNoTrainPlanDelegate);
        mOnCreateReportDelegate = new OnCreateReportDelegate(activity);
        delegatesManager.addDelegate(mOnCreateReportDelegate);
        mCircleSettingDelegate = new CircleSettingDelegate(activity);
        delegatesManager.addDelegate(mCircleSettingDelegate);
        mEditProjectDelegate = new EditProjectDelegate(activity);
        delegatesManager.addDelegate(mEditProjectDelegate);
        mAddTemplateDelegate = new AddTemplateDelegate(activity);
        delegatesManager.addDelegate(mAddTemplateDelegate);
        mTemplateProjectDelegate = new TemplateProjectDelegate(activity);
        delegatesManager.addDelegate(mTemplateProjectDelegate);
        // Not stored, because nothing needs to reach the bottom delegate afterwards.
        delegatesManager.addDelegate(new TemplateBottomDelegate(activity));

    }

    /**
     * Button taps on the empty body-record item are raised by its delegate.
     */
    public void setOnButtonClickListener(NoBodyRecordDelegate.OnButtonClickListener onButtonClickListener) {
        mNoBodyRecordDelegate.setOnButtonClickListener(onButtonClickListener);
    }

    /**
     * The listener is named for completion, but it is the empty training-plan delegate's click
     * listener.
     */
    public void setNoTrainPlanClickListener(NoTrainPlanDelegate.NoTrainPlanClickListener onCompleteClickListener) {
        mNoTrainPlanDelegate.setNoTrainPlanClickListener(onCompleteClickListener);
    }

    /**
     * Text edits in a project item are reported by the edit-project delegate.
     */
    public void setOnEditTextChangeListener(EditProjectDelegate.OnEditTextChangeListener onEditTextChangeListener) {
        mEditProjectDelegate.setOnEditTextChangeListener(onEditTextChangeListener);

    }

    /**
     * Attached to the cycle-setting delegate.
     */
    public void setOnCircleSettingClickListener(OnCircleSettingClickListener onCircleSettingClickListener) {
        mCircleSettingDelegate.setOnCircleSettingClickListener(onCircleSettingClickListener);

    }

    /**
     * This listener is of the cycle-setting type but goes to the report-creation delegate, which
     * raises the view-history-plan event.
     */
    public void setOnLookHistoryPlanClickListener(OnCircleSettingClickListener onCircleSettingClickListener) {
        mOnCreateReportDelegate.setOnLookHistoryPlanClickListener(onCircleSettingClickListener);
    }

    /**
     * The add-template tap comes from the add-template delegate.
     */
    public void setOnAddTemplateListener(AddTemplateDelegate.OnAddTemplateListener onAddTemplateListener) {
        mAddTemplateDelegate.setOnAddTemplateListener(onAddTemplateListener);
    }

    /**
     * Template project events come from the template-project delegate.
     */
    public void setOnTemplateProjectListener(TemplateProjectDelegate.OnTemplateProjectListener onTemplateProjectListener){
        mTemplateProjectDelegate.setOnTemplateProjectListener(onTemplateProjectListener);
    }
}
