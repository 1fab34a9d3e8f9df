/*
 * Renders a SystemSectionInfo row through a SystemSectionView that shows the current difficulty
 * level and appliance and offers filter buttons. Each bind routes the view's filter clicks, by
 * index, to the delegate's OnSectionClickListener. It then sets both texts from the row and calls
 * setTopLineVisiable. A missing difficulty level or appliance is passed to the view as null.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.SystemSectionInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;
import com.renmera.prescription.view.SystemSectionView;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class SystemSectionDelegate extends BaseAdapterDelegate {
    private OnSectionClickListener mOnSectionClickListener;

    public SystemSectionDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof SystemSectionInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SystemSectionViewHolder(inflater.inflate(R.layout.item_system_section, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        SystemSectionViewHolder viewHolder = (SystemSectionViewHolder) holder;
        // A new listener is attached on every bind and reads mOnSectionClickListener at click
        // time. A listener set after binding therefore still gets clicks, and while none is set
        // the clicks are dropped.
        viewHolder.delegate_system_section.setOnFilterClickListener(new SystemSectionView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int filterIndex) {
                if(mOnSectionClickListener!=null){
                    mOnSectionClickListener.onFilterClick(filterIndex);
                }

            }
        });
        SystemSectionInfo info = (SystemSectionInfo) items.get(position);
        QueryActionListFiltersInfo.DataBean.DifficultyLevel difficultyLevel = info.getDifficultyLevel();
        QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean applianceBean = info.getApplianceBean();
        // Null is passed instead of skipping the call, so every bind sets the difficulty text,
        // including on a recycled view that last showed another row.
        if(difficultyLevel!=null){
            viewHolder.delegate_system_section.setDifficultyText(difficultyLevel.levelDesc);
            // Logs the bound value at error level through LogUtils, which is for debugging only
            // and does not affect the view.
            LogUtils.e(TAG,"difficultyLevel.levelDesc == "+difficultyLevel.levelDesc);
        }else{
            viewHolder.delegate_system_section.setDifficultyText(null);
        }
        // The appliance text follows the same rule as the difficulty text: it is set on every
        // bind, with null when the row has no appliance.
        if(applianceBean!=null){
            viewHolder.delegate_system_section.setInstrumentText(applianceBean.applianceName);
            LogUtils.e(TAG,"applianceBean.applianceName == "+applianceBean.applianceName);
        }else{
            viewHolder.delegate_system_section.setInstrumentText(null);
        }
        viewHolder.delegate_system_section.setTopLineVisiable();
    }

    static class SystemSectionViewHolder extends RecyclerView.ViewHolder {
        private SystemSectionView delegate_system_section ;

        public SystemSectionViewHolder(View itemView) {
            super(itemView);

            delegate_system_section  = (SystemSectionView) itemView.findViewById(R.id.delegate_system_section);
        }
    }

    /**
     * filterIndex is passed through unchanged from SystemSectionView.
     */
    public interface OnSectionClickListener{
        public void onFilterClick(int filterIndex);
    }

    public void setOnSectionClickListener(OnSectionClickListener mOnSectionClickListener) {
        this.mOnSectionClickListener = mOnSectionClickListener;
    }
}
