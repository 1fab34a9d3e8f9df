/*
 * Fills one row of a store list for open codes, showing each store's image, name, distance text
 * and address. The rows use the layout returned by getLayoutId, and bindData reads the entry at
 * the row's position from datas.
 */
package com.renmera.qrscanner_business.opencode.adapter;

import android.widget.TextView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.base.BaseRecycleAdapter;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.qrscanner_business.opencode.util.CDNUtils;
import com.renmera.sdk.common.utils.DisplayUtil;

import java.util.List;

/**
 * @desc 开门码门店列表适配器
 */
public class OpenCodeListAdapter extends BaseRecycleAdapter<OpenCodeStorelistResponseData.DataBean> {

    public OpenCodeListAdapter(List<OpenCodeStorelistResponseData.DataBean> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        CustomImageView storeImg = (CustomImageView) holder.getView(R.id.iv_store);
        TextView storeName = (TextView) holder.getView(R.id.tv_storename);
        TextView storeDistance = (TextView) holder.getView(R.id.tv_distance);
        TextView storeAddr = (TextView) holder.getView(R.id.tv_addr);
        // The four views are looked up before this null check, so a null entry returns without
        // changing them.
        OpenCodeStorelistResponseData.DataBean bean = datas.get(position);
        if(bean == null)
            return;
        // Both requested image dimensions are 90 dp converted to pixels by dip2px, so the
        // requested size scales with screen density.
        ImageLoadFactory.getLoad().loadRoundImage(storeImg,
                CDNUtils.getImageUrl(bean.getImgFace(), DisplayUtil.dip2px(90), DisplayUtil.dip2px(90)),
                R.mipmap.circle_bg_eeeeee);
        storeName.setText(bean.getStoreName());
        storeDistance.setText(bean.getDistanceTxt());
        storeAddr.setText(bean.getAddr());
    }

    @Override
    public int getLayoutId() {
        // bindData expects this layout to contain iv_store, tv_storename, tv_distance and tv_addr.
        return R.layout.qrscanner_business_item_opencodenew;
    }

}
