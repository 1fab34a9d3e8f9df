/*
 * Binds zone entries into the shared city/zone item layout. The row at the selected position gets
 * orange text and a visible select tag, while all other rows get black text and a hidden tag.
 */
package com.renmera.qrscanner_business.selectstore

import android.graphics.Color
import android.view.View
import com.renmera.qrscanner_business.R
import com.renmera.qrscanner_business.opencode.base.BaseRecycleAdapter
import com.renmera.qrscanner_business.selectstore.bean.allshop.ApplyStoreResponse
import kotlinx.android.synthetic.main.item_filter_city_zone.view.*

class FilterZoneListAdapter(datas: ArrayList<ApplyStoreResponse.DataBean.ZoneListBean>)
    : BaseRecycleAdapter<ApplyStoreResponse.DataBean.ZoneListBean>(datas) {
    override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, position: Int) {
        // Null entries return before any view is set.
        val t: ApplyStoreResponse.DataBean.ZoneListBean = datas[position] ?: return
        holder.itemView.tv_text_top.text = t.zoneName
        holder.itemView.tv_text_bottom.visibility = View.GONE
        if (selectedPosition == position) {
            holder.itemView.tv_text_top.setTextColor(Color.parseColor("#FF6040"))
            holder.itemView.iv_select_tag.visibility = View.VISIBLE
        } else {
            holder.itemView.tv_text_top.setTextColor(Color.BLACK)
            holder.itemView.iv_select_tag.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.item_filter_city_zone

    // Defaults to 0, so the first zone shows the tag until setSelectedPosition is called.
    private var selectedPosition: Int = 0

    fun setSelectedPosition(selectedPosition: Int) {
        // The full rebind is what clears the tag from the previously selected row; moving from 1
        // to 4 hides the tag on row 1 and shows it on row 4.
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
