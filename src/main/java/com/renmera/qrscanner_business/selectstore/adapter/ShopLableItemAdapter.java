/*
 * Shows a list of store tags as chips in a RecyclerView. setData swaps in the caller's list and
 * redraws all rows, getItemCount sizes from that list, and onBindViewHolder gives each chip its
 * text, text color and fill from the tag's strings. Each holder keeps its view's layout text
 * colors from creation. A chip whose color string fails to parse gets that color back, rather than
 * one left over from a recycled row.
 */
package com.renmera.qrscanner_business.selectstore.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class ShopLableItemAdapter extends RecyclerView.Adapter<ShopLableItemAdapter.ShopTabItemHolder> {
    private Context mContext;
    List<StoreInfoNewResult2.TagBean> list;

    public ShopLableItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy. Passing null empties the view, because
     * getItemCount then reports 0.
     */
    public void setData(List<StoreInfoNewResult2.TagBean> bean) {
        list = bean;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ShopTabItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_shop_lable_item, parent, false);

        return new ShopTabItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopTabItemHolder holder, int position) {
        // A null element is allowed and hides its chip rather than failing.
        StoreInfoNewResult2.TagBean itemBean = list.get(position);
        if (itemBean == null) {
            holder.customTextView.setVisibility(View.GONE);
        } else {
            holder.customTextView.setVisibility(View.VISIBLE);
            // Concatenating with "" turns a null text into the four characters null instead of
            // throwing.
            holder.customTextView.setText(itemBean.getText() + "");
            // Color.parseColor throws on a null or malformed string. The catch logs it and the chip
            // falls back to its layout text color and no fill.
            try {
                holder.customTextView.setTextColor(Color.parseColor(itemBean.getTextColor()));
            } catch (Exception e) {
                holder.customTextView.setTextColor(holder.defaultTextColors);
                LogUtils.e("allshopAdapter", e.getMessage());
            }
            try {
                holder.customTextView.setSolidColor(Color.parseColor(itemBean.getBgColor()));
            } catch (Exception e) {
                holder.customTextView.setSolidColor(Color.TRANSPARENT);
                LogUtils.e("allshopAdapter", e.getMessage());
            }
        }
        // Runs for hidden and shown chips alike, so every bound chip is left non-clickable
        // whatever its layout set.
        holder.customTextView.setClickable(false);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ShopTabItemHolder extends RecyclerView.ViewHolder {
        public CustomTextView customTextView;
        private ColorStateList defaultTextColors;

        public ShopTabItemHolder(@NonNull View itemView) {
            super(itemView);
            customTextView = itemView.findViewById(R.id.activity_selectshop_lable_cstxt);
            // Read before any bind changes the color, so it holds the layout's own value for the
            // parse-failure fallback.
            defaultTextColors = customTextView.getTextColors();
        }
    }
}
