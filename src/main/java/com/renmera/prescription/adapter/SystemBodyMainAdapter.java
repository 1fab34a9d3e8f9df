/*
 * Delegate-based list adapter that registers four item-type delegates (grid, section, result and
 * spacing) and forwards each listener setter to the delegate that fires it. The result delegate
 * also receives the base adapter's obj, cast to a raw List, as its selection list. The listener
 * setters dereference delegate fields that are only assigned in initDelegatesManager, so they must
 * not run before it.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.delegate.SystemGirdDelegate;
import com.renmera.prescription.adapter.delegate.SystemResultDelegate;
import com.renmera.prescription.adapter.delegate.SystemSectionDelegate;
import com.renmera.prescription.adapter.delegate.SystemSpaceDelegate;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.listener.OnBodyPartSelectListener;

import java.util.List;

public class SystemBodyMainAdapter extends BaseDelegateAdapter {

    private SystemResultDelegate           mSystemResultDelegate;
    private SystemGirdDelegate             mSystemGirdDelegate;
    private SystemSectionDelegate          mSystemSectionDelegate;

    public SystemBodyMainAdapter(Activity activity, List<ActionBean> selectedIds) {
        super(activity, selectedIds);
    }


    /**
     * Assigns the three delegate fields the setters below rely on; a setter called before this
     * runs throws NullPointerException.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> delegatesManager, Activity activity) {

        mSystemGirdDelegate = new SystemGirdDelegate(activity);
        delegatesManager.addDelegate(mSystemGirdDelegate);

        mSystemSectionDelegate = new SystemSectionDelegate(activity);
        delegatesManager.addDelegate(mSystemSectionDelegate);

        // selected actions handed to the base adapter's constructor
        mSystemResultDelegate = new SystemResultDelegate(activity, (List) obj);
        delegatesManager.addDelegate(mSystemResultDelegate);

        // The spacing delegate is not kept in a field because no listener is routed to it.
        delegatesManager.addDelegate(new SystemSpaceDelegate(activity));
    }

    /**
     * Selection changes are raised by the result delegate, so the listener is attached there.
     */
    public void setOnSelectChangedListener(SystemResultDelegate.OnSelectChangedListener onSelectChangedListener) {
        mSystemResultDelegate.setOnSelectChangedListener(onSelectChangedListener);

    }


    /**
     * Section clicks are handled by the section delegate only.
     */
    public void setOnSectionClickListener(SystemSectionDelegate.OnSectionClickListener onSectionClickListener) {
        mSystemSectionDelegate.setOnSectionClickListener(onSectionClickListener);

    }

    /**
     * Body-part picks come from the grid delegate.
     */
    public void setOnBodyPartSelectListener(OnBodyPartSelectListener onBodyPartSelectListener) {
        mSystemGirdDelegate.setOnBodyPartSelectListener(onBodyPartSelectListener);

    }
}
