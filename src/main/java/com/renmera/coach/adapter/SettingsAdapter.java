/*
 * Binds settings entries into list rows. Each row gets a top spacer only above the first entry,
 * and the entry's name becomes the left text of an ItemRowView.
 */
package com.renmera.coach.adapter;

import android.content.Context;
import android.view.View;

import com.common.business.adapter.CommonAdapter;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.coach.R;
import com.renmera.coach.view.ItemRowView;
import com.renmera.commonui.utils.ViewHolder;

public class SettingsAdapter extends CommonAdapter<SmallPicEntrance.DataBean.PositionListBean> {
    public SettingsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Left empty. The three-argument overload below does all the binding.
     */
    @Override
    public void convert(ViewHolder helper, SmallPicEntrance.DataBean.PositionListBean item) {

    }

    @Override
    public void convert(ViewHolder helper, SmallPicEntrance.DataBean.PositionListBean item, int position) {
        // Both branches set the spacer's visibility, so a view bound earlier for position 0 does
        // not carry its spacer to a later row.
        if (position == 0) {
            helper.getView(R.id.v_top).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_top).setVisibility(View.GONE);
        }
        ItemRowView rl_setting = helper.getView(R.id.rl_setting);
        rl_setting.setLeftText(item.getName());
    }
}
