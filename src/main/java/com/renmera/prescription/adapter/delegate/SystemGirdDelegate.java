/*
 * Renders a SystemGirdInfo row as a grid of body parts, one cell per PartPojoBean, with the cell
 * at the selected index highlighted. onBindViewHolder builds a new BodyPartAdapter for the row's
 * CustomGridView, gives it the delegate's OnBodyPartSelectListener and loads the row's parts and
 * selected index. A cell click reports its position and part to that listener. The grid never
 * moves the highlight itself: it changes only when the row is bound again with a new selected
 * index.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.SystemGirdInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;
import com.renmera.prescription.listener.OnBodyPartSelectListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SystemGirdDelegate extends BaseAdapterDelegate {
    /**
     * Copied into each adapter created during bind. Set it before rows are bound, because an
     * adapter built earlier keeps the listener it was given.
     */
    private OnBodyPartSelectListener mOnBodyPartSelectListener;


    public void setOnBodyPartSelectListener(OnBodyPartSelectListener mOnBodyPartSelectListener) {
        this.mOnBodyPartSelectListener = mOnBodyPartSelectListener;
    }


    public SystemGirdDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof SystemGirdInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SystemGirdViewHolder(inflater.inflate(R.layout.item_system_grid, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        SystemGirdInfo info = (SystemGirdInfo) items.get(position);
        SystemGirdViewHolder gridViewHolder = (SystemGirdViewHolder) holder;
        // A new adapter on every bind means nothing carries over from the row a recycled holder
        // showed before.
        BodyPartAdapter adapter = new BodyPartAdapter(activity);
        gridViewHolder.gv_body_part.setAdapter(adapter);
        // Cells read this listener only when clicked, not when they are drawn.
        adapter.setOnBodyPartSelectListener(mOnBodyPartSelectListener);
        adapter.update(info.getPartPojos(), info.getSelectedIndex());
    }

    static class SystemGirdViewHolder extends RecyclerView.ViewHolder {
        private CustomGridView gv_body_part;

        public SystemGirdViewHolder(View itemView) {
            super(itemView);

            gv_body_part = (CustomGridView) itemView.findViewById(R.id.gv_body_part);
        }
    }

    static class BodyPartAdapter extends BaseAdapter {
        private List<QueryActionListFiltersInfo.DataBean.PartPojoBean> partPojos;
        /**
         * The cell at this position is drawn at full opacity with blue text. A value that matches
         * no position, such as -1, leaves every cell dimmed.
         */
        private int selectedIndex;//把选中的点为蓝色
        private LayoutInflater inflater;
        private Activity activity;
        private OnBodyPartSelectListener mOnBodyPartSelectListener;


        public void setOnBodyPartSelectListener(OnBodyPartSelectListener mOnBodyPartSelectListener) {
            this.mOnBodyPartSelectListener = mOnBodyPartSelectListener;
        }

        public BodyPartAdapter(Activity activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        /**
         * 设置选中的位置
         *
         * @param selectedIndex
         */
        public void setSelectedIndex(int selectedIndex) {
            // Only stores the index. Unlike update it does not call notifyDataSetChanged, so cells
            // already drawn keep their old highlight until the grid redraws.
            this.selectedIndex = selectedIndex;
        }

        public void update(List<QueryActionListFiltersInfo.DataBean.PartPojoBean> partPojos, int selectedIndex) {
            this.partPojos = partPojos;
            this.selectedIndex = selectedIndex;
            // Notifying makes the grid call getCount and getView again against the new list and
            // index.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells, so the grid draws nothing before update is called.
            return partPojos == null ? 0 : partPojos.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            // A new cell is inflated on every call and the recycled view argument is ignored, so
            // no state from an earlier cell has to be cleared.
            View convertView = inflater.inflate(R.layout.item_gv_body_part, parent, false);
            CustomImageView iv_body_part = (CustomImageView) convertView.findViewById(R.id.iv_body_part);
            TextView tv_body_part_name = (TextView) convertView.findViewById(R.id.tv_body_part_name);

            // i is final so the click listener below can report this exact position together with
            // its part.
            final QueryActionListFiltersInfo.DataBean.PartPojoBean part = partPojos.get(i);
            tv_body_part_name.setText(part.desc);
            ImageLoadFactory.getLoad().loadImageFadeAway(iv_body_part, part.img);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // With no listener set, the click is only tracked.
                    if (mOnBodyPartSelectListener != null) {
                        mOnBodyPartSelectListener.onBodyPartSelected(i, part);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Example: with selectedIndex 2 and five parts, cell 2 gets alpha 1 and main blue
            // text, while cells 0, 1, 3 and 4 get alpha 0.3 and the text_color_black30 color.
            if (selectedIndex == i) {
                convertView.setAlpha(1f);
                tv_body_part_name.setTextColor(activity.getResources().getColor(R.color.color_main_blue));
            } else {
                convertView.setAlpha(0.3f);
                tv_body_part_name.setTextColor(activity.getResources().getColor(R.color.text_color_black30));
            }
            return convertView;
        }


    }


}
