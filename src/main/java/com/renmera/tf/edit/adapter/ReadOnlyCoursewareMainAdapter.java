/*
 * Builds the same two delegates as the editable adapter, but read-only. The header name field is
 * disabled, label taps get no listener, and action rows lose delete, edit and add, while folding
 * and the look-action tap still work. The inherited setters keep forwarding to these delegates.
 */
package com.renmera.tf.edit.adapter;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.tf.edit.delegate.CoursewareContentDelegate;
import com.renmera.tf.edit.delegate.TopLabelDelegate;

import java.util.List;

public class ReadOnlyCoursewareMainAdapter extends EditCoursewareMainAdapter {
    public ReadOnlyCoursewareMainAdapter(Activity context) {
        super(context);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> adapterDelegatesManager, Activity activity) {
        mTopLabelDelegate = new TopLabelDelegate(activity, true);
        adapterDelegatesManager.addDelegate(mTopLabelDelegate);
        mCoursewareContentDelegate = new CoursewareContentDelegate(activity, true);
        adapterDelegatesManager.addDelegate(mCoursewareContentDelegate);
    }
}
