/*
 * Builds the editable courseware list from two delegates: one for the header with template name
 * and labels, and one for each stage of action units, both created with read-only off. The
 * listener setters forward to those delegates, so they only work after initDelegatesManager has
 * run. Before that the fields are null and the setters throw a NullPointerException.
 */
package com.renmera.tf.edit.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.TemplateLabelAdapter;
import com.renmera.tf.edit.delegate.CoursewareContentDelegate;
import com.renmera.tf.edit.delegate.TopLabelDelegate;

import java.util.List;

public class EditCoursewareMainAdapter extends BaseDelegateAdapter {
    /**
     * The fields are protected so the read-only subclass can create the same delegates with the
     * flag set while the setters below keep working.
     */
    protected TopLabelDelegate mTopLabelDelegate;
    protected CoursewareContentDelegate mCoursewareContentDelegate;

    public EditCoursewareMainAdapter(Activity context) {
        super(context);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> adapterDelegatesManager, Activity activity) {
        mTopLabelDelegate = new TopLabelDelegate(activity, false);
        adapterDelegatesManager.addDelegate(mTopLabelDelegate);
        mCoursewareContentDelegate = new CoursewareContentDelegate(activity, false);
        adapterDelegatesManager.addDelegate(mCoursewareContentDelegate);
    }


    public void setOnTopLabelItemClickListener(TemplateLabelAdapter.OnTopLabelItemClickListener onTopLabelItemClickListener) {
        mTopLabelDelegate.setOnTopLabelItemClickListener(onTopLabelItemClickListener);
    }

    public void setOnEditTextChangeListener(TopLabelDelegate.OnEditTextChangeListener onEditTextChangeListener) {
        mTopLabelDelegate.setOnEditTextChangeListener(onEditTextChangeListener);
    }

    public void setOnActionUnitItemClickListener(CoursewareActionUnitAdapter.OnActionUnitItemClickListener onActionUnitItemClickListener) {
        mCoursewareContentDelegate.setOnActionUnitItemClickListener(onActionUnitItemClickListener);
    }

}
