/*
 * Delegate-based list adapter that pairs a banner delegate with a bottom delegate and forwards
 * lifecycle, mute and volume calls to the banner delegate alone.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.adapter.delegate.ActionBannerDelegate;
import com.renmera.prescription.adapter.delegate.ActionBottomDelegate;

import java.util.List;

/**
 * 动作库adapter
 *
 */

public class ActionLibMainAdapter extends BaseDelegateAdapter {
    /**
     * Set only inside initDelegatesManager; every forwarding method below dereferences it, so they
     * rely on that setup having run first.
     */
    private ActionBannerDelegate actionBannerDelegate;


    public ActionLibMainAdapter(Activity context){
        super(context);
    }

    public void destory(){
        actionBannerDelegate.destory();
    }

    public void onResume(){
        actionBannerDelegate.onResume();
    }

    public void onPause(){
        actionBannerDelegate.onPause();
    }


    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> adapterDelegatesManager, Activity activity) {
        // Assigning inside addDelegate keeps a reference to the same banner instance the manager
        // uses, so forwarded calls reach the banner being shown.
        adapterDelegatesManager.addDelegate(actionBannerDelegate  = new ActionBannerDelegate(activity));
        adapterDelegatesManager.addDelegate(new ActionBottomDelegate(activity));
    }

    public void setMuteState(boolean muteState){
        actionBannerDelegate.setMuteState(muteState);
    }

    public void setNormalVolume(){
        actionBannerDelegate.setNormalVolume();
    }
}
