/*
 * Builds the history-plan list by registering four item delegates with the shared delegate-adapter
 * base; the delegate manager asks the delegates in the order they were added, and the first one
 * that claims an item renders it.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.delegate.HistoryCircleSettingDelegate;
import com.renmera.prescription.adapter.delegate.LookPlanNewProjectDelegate;
import com.renmera.prescription.adapter.delegate.OnCreateReportDelegate;
import com.renmera.prescription.adapter.delegate.ProjectHistoryLetterDelegate;

import java.util.List;

public class LookHistoryPlanMainAdapter extends BaseDelegateAdapter {
    public LookHistoryPlanMainAdapter(Activity context) {
        super(context);
    }

    /**
     * Registration order also sets each delegate's view type number, so reordering these calls
     * changes the view type ids.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> adapterDelegatesManager, Activity activity) {
        adapterDelegatesManager.addDelegate(new OnCreateReportDelegate(activity));
        adapterDelegatesManager.addDelegate(new HistoryCircleSettingDelegate(activity));
        adapterDelegatesManager.addDelegate(new ProjectHistoryLetterDelegate(activity));
        adapterDelegatesManager.addDelegate(new LookPlanNewProjectDelegate(activity));
    }
}
