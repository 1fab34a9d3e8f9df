package com.common.business.base.delegate;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.DisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表的适配器：子类在 initDelegatesManager 中登记各条目的 delegate，
 * 数据用 update 交进来（保留同一个列表，之后改动列表再 notifyDataSetChanged 即可）。
 */
public abstract class BaseDelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final AdapterDelegatesManager<List<DisplayableItem>> delegatesManager = new AdapterDelegatesManager<>();
    protected List<DisplayableItem> items = new ArrayList<>();
    /** 构造时传入、给 delegate 用的附加数据；initDelegatesManager 调用前已赋值 */
    protected Object obj;

    public BaseDelegateAdapter(Activity activity) {
        this(activity, null);
    }

    public BaseDelegateAdapter(Activity activity, Object obj) {
        this.obj = obj;
        initDelegatesManager(delegatesManager, activity);
    }

    public abstract void initDelegatesManager(AdapterDelegatesManager<List<DisplayableItem>> adapterDelegatesManager, Activity activity);

    public void update(List<DisplayableItem> items) {
        this.items = items == null ? new ArrayList<DisplayableItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewRecycled(holder);
    }
}
