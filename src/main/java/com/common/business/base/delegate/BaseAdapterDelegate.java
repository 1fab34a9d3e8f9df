package com.common.business.base.delegate;

import android.app.Activity;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;

import java.util.List;

/**
 * 多类型列表中一种条目的 delegate：持有所在页面和它的 LayoutInflater。
 */
public abstract class BaseAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;
    protected LayoutInflater inflater;

    public BaseAdapterDelegate(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
}
