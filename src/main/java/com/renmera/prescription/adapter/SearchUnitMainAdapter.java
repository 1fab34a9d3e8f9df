/*
 * Shows search results through one SystemResultDelegate, which receives the selected-action list
 * given to the constructor and reports selection changes to the listener set here.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.delegate.SystemResultDelegate;
import com.renmera.prescription.bean.resp.ActionBean;

import java.util.List;

public class SearchUnitMainAdapter extends BaseDelegateAdapter {
    private SystemResultDelegate mSystemResultDelegate;

    public SearchUnitMainAdapter(Activity context, List<ActionBean> selectedIds) {
        super(context, selectedIds);
    }




    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> adapterDelegatesManager, Activity activity) {
        // obj holds the selectedIds handed to the base constructor
        adapterDelegatesManager.addDelegate(mSystemResultDelegate = new SystemResultDelegate(activity, (List) obj));
    }

    /**
     * Works only after initDelegatesManager has created the delegate; before that the field is
     * null.
     */
    public void setOnSelectChangedListener(SystemResultDelegate.OnSelectChangedListener onSelectChangedListener) {
        mSystemResultDelegate.setOnSelectChangedListener(onSelectChangedListener);
    }
}
