package com.renmera.qrscanner_business.opencode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.qrscanner_business.R;
import com.renmera.sdk.common.config.SdkConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 适配器的基类，查看列表 Adapter 都可以使用，而且集成了普通 view 的点击事件和 Footer view 的显示功能
 */
public abstract class BaseRecyclerFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item data only; the footer has no entry here and exists only through the extra slot in
     * getItemCount.
     */
    public List<T> mDatas = new ArrayList<>();

    public boolean mShowFooter = false;
    /**
     * item的type: 普通 item
     */
    private static final int TYPE_ITEM = 0;

    /**
     * item的type: footer
     */
    private static final int TYPE_FOOTER = 1;

    public OnItemClickListener mListener;

    /**
     * 单击事件回调 总的监听
     */
    public interface OnItemClickListener<T> {

        void onItemClick(int position, T item);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置数据并刷新列表
     *
     * @param loadMoreDatas 新的数据集合
     */
    public void setData(List<T> loadMoreDatas) {
        // Keeps the caller's list itself, and null is accepted; getItemCount then reports only the
        // footer slot, if it is shown.
        this.mDatas = loadMoreDatas;
        notifyDataSetChanged();
    }

    /**
     * 获取 item 的类型
     *
     * @param position 数据position
     * @return 最后一项且显示 footer 时为 footer 类型，否则为普通 item 类型
     */
    @Override
    public int getItemViewType(int position) {
        // 没有Foot
        if (!mShowFooter) {
            return TYPE_ITEM;
        } else {//有Foot
            // With the footer on, the last adapter position is the footer. For example, 3 items
            // give a count of 4, so position 3 is the footer.
            if ((position + 1) == this.getItemCount()) {//判断集合的position是否和RecycleView的position一致的,也就是集合和adapter的数量差1
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        //TYPE_ITEM
        if (viewType == TYPE_ITEM) {
            return onCreate(parent, viewType);
        } else {//TYPE_FOOTER
            // Inflated without a parent, so the root params from the layout are dropped; the
            // full-width params set below replace them.
            View v = LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.footer, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(v);
        }
    }

    /**
     * 创建普通 item 的 viewHolder，由 {@link BaseRecyclerFooterAdapter#onCreateViewHolder(ViewGroup, int)} 调用
     *
     * @param parent   父布局
     * @param viewType item 的 type
     * @return item 的 viewHolder
     */
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, final int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // The footer position has no entry in mDatas, so returning here keeps get(position) from
        // reading past the end of the list.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        if (mDatas != null && mDatas.size() > 0) {
            // The data is captured at bind time, but the position passed to the listener is read
            // at click time, so it follows later moves.
            final T data = this.mDatas.get(position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (null != mListener)
                        mListener.onItemClick(viewHolder.getAdapterPosition(), data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            onBind(viewHolder, position, data);
        }
    }

    /**
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)} 中的 footer 处理完之后，会调用该方法
     *
     * @param viewHolder item 的 view 所绑定的 viewHolder
     * @param position   item 的索引
     * @param data       数据
     */
    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int position, T data);

    @Override
    public int getItemCount() {
        // One extra slot while the footer is shown, even when the list is null or empty.
        int begin = mShowFooter ? 1 : 0;
        if (mDatas == null) {
            return begin;
        }
        return mDatas.size() + begin;
    }

    /**
     * 底部的 viewHolder
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }


    /**
     * 设置是否显示 footer
     *
     * @param isShowFooter footer
     */
    public void isShowFooter(boolean isShowFooter) {
        // Only sets the flag; the count and footer position change at the next notify call.
        this.mShowFooter = isShowFooter;
    }

    /**
     * 获得是否显示 footer
     *
     * @return true 显示，false 不显示
     */
    public boolean isShowFooter() {
        return this.mShowFooter;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

}
