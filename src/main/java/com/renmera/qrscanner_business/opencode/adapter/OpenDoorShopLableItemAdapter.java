/*
 * Shows a store's description tags as coloured chips in a horizontal list. setData replaces the
 * list and refreshes every row, and getItemCount treats a null list as empty. Each holder records
 * the chip's layout text colours when it is created. Because holders are recycled, a later bind
 * with an unparseable colour can restore those colours instead of keeping a previous tag's colour.
 * Null entries hide their chip.
 */
package com.renmera.qrscanner_business.opencode.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class OpenDoorShopLableItemAdapter  extends RecyclerView.Adapter<OpenDoorShopLableItemAdapter.ShopTabItemHolder> {

    /**
     * Held by reference as given by setData; stays null until setData is called.
     */
    List<OpenCodeStorelistResponseData.DataBean.DescTagBean> list;
    private Context mContext;

    public OpenDoorShopLableItemAdapter(Context context) {
        this.mContext = context;
    }


    public void setData(List<OpenCodeStorelistResponseData.DataBean.DescTagBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public OpenDoorShopLableItemAdapter.ShopTabItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_select_shop_lable_item, parent, false);
        return new OpenDoorShopLableItemAdapter.ShopTabItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OpenDoorShopLableItemAdapter.ShopTabItemHolder holder, int position) {

        OpenCodeStorelistResponseData.DataBean.DescTagBean bean = list.get(position);

        // A null entry hides the chip but still occupies a position in the list.
        if (bean == null) {
            holder.customTextView.setVisibility(View.GONE);
        } else {
            holder.customTextView.setVisibility(View.VISIBLE);
            // The "" + concatenation turns a null text into the visible string "null".
            holder.customTextView.setText("" + bean.getText());
            // A colour that Color.parseColor rejects is logged; the chip falls back to its layout
            // text colour and no fill.
            try {
                holder.customTextView.setTextColor(Color.parseColor(bean.getTextColor()));
            } catch (Exception e) {
                holder.customTextView.setTextColor(holder.defaultTextColors);
                LogUtils.e("allshopAdapter", e.getMessage());
            }
            try {
                holder.customTextView.setSolidColor(Color.parseColor(bean.getBgColor()));
            } catch (Exception e) {
                holder.customTextView.setSolidColor(Color.TRANSPARENT);
                LogUtils.e("allshopAdapter", e.getMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero items until setData is given a non-null list.
        return list == null ? 0 : list.size();
    }

    class ShopTabItemHolder extends RecyclerView.ViewHolder {
        public CustomTextView customTextView;
        private ColorStateList defaultTextColors;

        public ShopTabItemHolder(View itemView) {
            super(itemView);
            customTextView = (CustomTextView) itemView.findViewById(R.id.activity_selectshop_lable_cstxt);
            // Captured right after inflation, before any bind changes the colour, so it reflects
            // the layout's own text colour.
            defaultTextColors = customTextView.getTextColors();
        }
    }
}
