/*
 * Adapter for a row of Bitmap thumbnails in which at most one item shows a delete button.
 * showDelete records the chosen position and redraws every row. The position-aware convert then
 * shows the delete icon only on that row, and wires a click on it to the registered DeleteListener
 * with the row's position.
 */
package com.renmera.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.adapter.CommonAdapter;
import com.renmera.commonui.utils.ViewHolder;
import com.renmera.commonui.view.RoundCornerImageView;
import com.renmera.im.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class IMSelectImageAdapter extends CommonAdapter<Bitmap> {


    /**
     * -1 matches no row, so no delete icon is visible until showDelete is called with a real
     * position.
     */
    int delete_position = -1;
    DeleteListener listener;

    public void showDelete(int position) {
        this.delete_position = position;
        notifyDataSetChanged();
    }

    public IMSelectImageAdapter(Context context, int layoutID) {
        super(context, layoutID);
    }


    /**
     * Does nothing; all binding is done by the position-aware overload below.
     */
    @Override
    public void convert(ViewHolder holder, Bitmap item) {

    }

    @Override
    public void convert(ViewHolder holder, Bitmap item, final int position) {
        RoundCornerImageView imageView = (RoundCornerImageView) holder.getView(R.id.item_image);
        imageView.setImageBitmap(item);
        if (delete_position == position) {
            holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        }
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // With no listener set, a click on the delete icon only records the two analytics
                // click events.
                if (listener != null) {
                    listener.deleteByPosition(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface DeleteListener {
        void deleteByPosition(int position);
    }

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }
}
