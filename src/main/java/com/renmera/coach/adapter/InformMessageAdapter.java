/*
 * Binds each notification item into a list row. A top spacer shows only on the first row, and the
 * title and content go into text views. The creation time is treated as seconds, converted to
 * milliseconds and formatted. A right-side arrow icon shows only when the item has a non-empty
 * external URL.
 */
package com.renmera.coach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.business.adapter.CommonAdapter;
import com.renmera.coach.R;
import com.renmera.coach.bean.InformResult;
import com.renmera.commonui.utils.ViewHolder;
import com.renmera.qrscanner_business.utils.ToolsUtil;

public class InformMessageAdapter extends CommonAdapter<InformResult.Inform> {
    public InformMessageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Left empty. All binding for this adapter is done in the position-aware overload below.
     */
    @Override
    public void convert(ViewHolder helper, InformResult.Inform item) {

    }

    @Override
    public void convert(ViewHolder helper, InformResult.Inform item, int position) {
        // Visibility is set explicitly in both branches so a row view bound earlier for position 0
        // does not keep its spacer at another position.
        if (position == 0) {
            helper.getView(R.id.v_top).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_top).setVisibility(View.GONE);
        }
        TextView tv_message_title = helper.getView(R.id.tv_message_title);
        tv_message_title.setText(item.getTitle());
        TextView tv_detail = helper.getView(R.id.tv_detail);
        tv_detail.setText(item.getContent());
        TextView tv_time = helper.getView(R.id.tv_time);
        // The value is taken as seconds and multiplied by the long literal 1000, so the product is
        // computed as a long; for example, 1700000000 becomes 1700000000000 ms rather than
        // overflowing an int.
        tv_time.setText(ToolsUtil.getTime(item.getCtime() * 1000l));
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the arrow.
        if (!TextUtils.isEmpty(item.getExtUrl()))
            helper.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        else {
            helper.getView(R.id.iv_right).setVisibility(View.GONE);
        }
    }

}
