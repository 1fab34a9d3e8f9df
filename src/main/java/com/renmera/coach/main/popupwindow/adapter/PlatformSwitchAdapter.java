/*
 * Shows tenant entries as rows with an icon, a name and a selection marker, and keeps exactly one
 * entry selected when a row is clicked. The selected state is stored on the data beans themselves.
 * A click clears every bean's flag, sets the clicked bean's flag and redraws the whole list. Only
 * after that does it notify the optional ItemClick, so the listener reads flags that are already
 * updated in the shared list.
 */
package com.renmera.coach.main.popupwindow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.adapter.BaseRecycleAdapter;
import com.renmera.coach.R;
import com.renmera.coach.bean.CoachPlatformBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PlatformSwitchAdapter extends BaseRecycleAdapter<CoachPlatformBean.DataBean> {

    public int selectedPosition = -1;
    private ItemClick itemClick;
    /**
     * Captured in onCreateViewHolder, which runs before any bindData, so bindData can use it to
     * load drawables.
     */
    private Context mContext;

    public PlatformSwitchAdapter(List<CoachPlatformBean.DataBean> datas, ItemClick itemClick) {
        super(datas);
        this.itemClick = itemClick;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // The click listener below captures this bean, so a click marks the entry bound at this
        // moment, not whatever the position later holds.
        CoachPlatformBean.DataBean dataBean = datas.get(position);
        final ImageView platformImg = holder.getView(R.id.popup_platform_switch_img);
        final TextView platformTxt = holder.getView(R.id.popup_platform_switch_txt);
        ImageView platformSelect = holder.getView(R.id.popup_platform_switch_select);
        ConstraintLayout platformRel = holder.getView(R.id.popup_platform_switch_leke_rel);
        // Only tenant id "2" gets the alternative icon; every other id falls back to the default
        // icon. Calling equals on the literal also keeps a null id from throwing.
        if("2".equals(dataBean.getTenantId())){
            platformImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_platform_switch_17));
        }else{
            platformImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_platform_switch_leke));
        }

        platformTxt.setText(dataBean.getTenantName());
        platformSelect.setSelected(dataBean.isSelected());
        platformRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // single selection: clear all, then mark the clicked one
                for (CoachPlatformBean.DataBean bean : datas) {
                    bean.setSelected(false);
                }

                dataBean.setSelected(true);
                // A full refresh is needed because the previously selected row, possibly elsewhere
                // in the list, must also be redrawn without its marker.
                notifyDataSetChanged();

                // The listener is optional; it fires after the flags have changed.
                if(null!=itemClick){
                    itemClick.onClickItem();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Stores the position and redraws every row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_platform_single_layout;
    }

    /**
     * The callback carries no position; a receiver finds the chosen entry by its selected flag in
     * the data list.
     */
    public interface ItemClick {
        void onClickItem();
    }
}
