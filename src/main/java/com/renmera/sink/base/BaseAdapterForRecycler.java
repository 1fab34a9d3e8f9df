package com.renmera.sink.base;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一类型列表的适配器：数据在 mData，update 替换或追加后刷新。
 */
public abstract class BaseAdapterForRecycler<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mData = new ArrayList<>();
    protected Activity activity;
    protected LayoutInflater inflater;

    public BaseAdapterForRecycler(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void update(List<T> data) {
        update(data, false);
    }

    /**
     * @param append true 时接在已有数据后面（加载更多），否则替换
     */
    public void update(List<T> data, boolean append) {
        if (!append) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
