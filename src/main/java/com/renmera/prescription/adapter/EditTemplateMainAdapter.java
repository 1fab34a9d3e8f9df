/*
 * Delegate adapter for the template editing screen that combines a top label delegate with a
 * template content delegate and passes listener setters through to them.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.delegate.TemplateContentDelegate;
import com.renmera.prescription.adapter.delegate.TopLabelDelegate;

import java.util.List;

public class EditTemplateMainAdapter extends BaseDelegateAdapter{
    /**
     * Both delegate fields are assigned only in initDelegatesManager; the setters dereference
     * them, so listeners can be set only after that has run.
     */
    private TopLabelDelegate mTopLabelDelegate;
    private TemplateContentDelegate mTemplateContentDelegate;

    public EditTemplateMainAdapter(Activity context){
        super(context);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> adapterDelegatesManager, Activity activity) {
        // Keeping the registered instances lets listeners set later reach the delegates that
        // actually bind the rows.
        adapterDelegatesManager.addDelegate(mTopLabelDelegate = new TopLabelDelegate(activity));
        adapterDelegatesManager.addDelegate(mTemplateContentDelegate = new TemplateContentDelegate(activity));
    }

    public void setOnTopLabelItemClickListener(TemplateLabelAdapter.OnTopLabelItemClickListener l){
        mTopLabelDelegate.setOnTopLabelItemClickListener(l);
    }

    public void setOnEditTextChangeListener(TopLabelDelegate.OnEditTextChangeListener l){
        mTopLabelDelegate.setOnEditTextChangeListener(l);
    }

    public void setOnActionUnitItemClickListener(TemplateActionUnitAdapter.OnActionUnitItemClickListener l){
        mTemplateContentDelegate.setOnActionUnitItemClickListener(l);
    }

}
