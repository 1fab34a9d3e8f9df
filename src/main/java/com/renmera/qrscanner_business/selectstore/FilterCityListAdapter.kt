/*
 * Binds city entries into a filter list where the row at the selected position is drawn in orange
 * (#FF6040) and every other row in black; the lower text line is always hidden.
 */
package com.renmera.qrscanner_business.selectstore

import android.graphics.Color
import android.view.View
import com.renmera.qrscanner_business.R
import com.renmera.qrscanner_business.opencode.base.BaseRecycleAdapter
import com.renmera.qrscanner_business.selectstore.bean.allshop.ApplyStoreResponse
import kotlinx.android.synthetic.main.item_filter_city_zone.view.*

class FilterCityListAdapter(datas: ArrayList<ApplyStoreResponse.DataBean>)
    : BaseRecycleAdapter<ApplyStoreResponse.DataBean>(datas) {
    override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, position: Int) {
        // A null entry returns early and leaves that row's views untouched.
        val t: ApplyStoreResponse.DataBean = datas[position] ?: return
        holder.itemView.tv_text_top.text = t.cityName
        holder.itemView.tv_text_bottom.visibility = View.GONE
        if (selectedPosition == position) {
            holder.itemView.tv_text_top.setTextColor(Color.parseColor("#FF6040"))
            holder.itemView.tv_text_bottom.setTextColor(Color.parseColor("#FF6040"))
        } else {
            holder.itemView.tv_text_top.setTextColor(Color.BLACK)
            holder.itemView.tv_text_bottom.setTextColor(Color.BLACK)
        }
    }

    override fun getLayoutId(): Int = R.layout.item_filter_city_zone

    // Starts at 0, so the first city is highlighted before any selection is made.
    private var selectedPosition: Int = 0

    fun setSelectedPosition(selectedPosition: Int) {
        // notifyDataSetChanged rebinds every row, so selecting 3 after 0 turns row 3 orange and
        // row 0 back to black.
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
