/*
 * Drives multi-store picking on a store list screen. It keeps an "all stores" state separate from
 * a count of stores picked one by one. initView wires the reset and confirm buttons, handleAdapter
 * adds a header with the all-select icon, and selectActionListener updates the count as rows are
 * toggled. Each path keeps allSelectState, curStoreSelectedCount, the icon and the button text in
 * step, and while allSelectState is true the count shown equals allShopCount. Confirming in scene
 * "5" closes the screen and posts the choice on the event bus.
 */
package com.renmera.fitness.main.selectstore

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.common.business.utils.LKLocation
import com.renmera.commonui.view.CustomTextView
import com.renmera.qrscanner_business.R
import com.renmera.qrscanner_business.selectstore.AllStoreListAdapter
import com.renmera.qrscanner_business.selectstore.StoreSelectModeListener
import com.renmera.qrscanner_business.selectstore.bean.SelectShopTabItemBean
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2
import com.renmera.qrscanner_business.selectstore.event.GroupSelectShopResultEvent
import com.renmera.qrscanner_business.utils.recycleviewutil.HeaderAndFooterWrapper
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.DisplayUtil

import java.util.ArrayList

/**
 * The reset, confirm and all-select clicks need handleAdapter to have run first, so that
 * shopListAdapter and wrapperAdapter are set; setAllStoreCount supplies the total shown in the all
 * state.
 */
class MultiStoreSelectMode(activity: Activity, storeSelectModeListener: StoreSelectModeListener) : StoreSelectMode(activity,storeSelectModeListener)  {
    /**
     * Confirm button; its text is btnTextFmt filled with the current count and is rewritten after
     * every state change.
     */
    var bottomSelectedShopTxt: CustomTextView? = null
    var layout_bottom:ConstraintLayout? = null
    //记录多店模式最终选中了几家门店
    var curStoreSelectedCount = 0
    //多店模式是否需要展示，底部那层布局
    var needShowLayoutBottom = false
    //当前全选的状态是不是全选
    var allSelectState = true
    /**
     * Created in handleAdapter inside the list header, so it stays null until then and the
     * null-safe calls made before that do nothing.
     */
    var iv_all_select: ImageView? = null
    /**
     * The %1s token is filled in with String.replace rather than String.format; for example, a
     * count of 3 replaces it with "3".
     */
    val btnTextFmt = "确认选择%1s家门店"
    override fun initView(container: View) {
        var tv_reset = container.findViewById<CustomTextView>(R.id.tv_reset)
        bottomSelectedShopTxt = container.findViewById(R.id.tv_yes)
        layout_bottom = container.findViewById(R.id.layout_bottom)
        var srl = container.findViewById<View>(R.id.srl)
        var layoutParams:ViewGroup.MarginLayoutParams = srl.layoutParams as ViewGroup.MarginLayoutParams
        // Gives srl a 56dp bottom margin, which leaves room beneath it for layout_bottom, made
        // visible next.
        layoutParams.bottomMargin = DisplayUtil.dip2px(56)
        //底部布局在多店模式需要显示
        layout_bottom?.visibility = View.VISIBLE
        //多店模式下，底部布局需要显示
        needShowLayoutBottom = true

        tv_reset.visibility = View.VISIBLE
        // Reset goes back to the all state: the icon is set to selected, the adapter gets
        // allSelectOrNot(false), the count returns to allShopCount, and then the listener is
        // notified.
        tv_reset.setOnClickListener {
            allSelectState = true
            iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_s)
            shopListAdapter?.allSelectOrNot(false)
            wrapperAdapter?.notifyDataSetChanged()
            curStoreSelectedCount = allShopCount
            bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s",curStoreSelectedCount.toString())
            storeSelectModeListener.resetAction()
        }

        bottomSelectedShopTxt?.visibility = View.VISIBLE
        bottomSelectedShopTxt?.setOnClickListener {
            // Nothing is sent until the adapter holds data; this check also keeps the later list!!
            // from being null.
            if (shopListAdapter?.mDatas == null) {
                return@setOnClickListener
            }
            // Only scene "5" acts on confirm; in any other scene the click has no effect.
            if ("5" == storeSelectModeListener.getScene()) {
                //关闭当前页面，并通过事件总线发出选中的门店
                activity?.finish()
                val list = shopListAdapter?.mDatas

                var storeSelectedList = ArrayList<String>()
                //如果不是全都选择，那么可以取出来所有选中那些
                if (!allSelectState) {
                    for (bean in list!!) {
                        if (bean.isSelected) {
                            storeSelectedList.add(bean.id)
                        }
                    }
                }
                // A missing zone id is sent as an empty string.
                val selectedZoneId = storeSelectModeListener.getSelectedZoneId()?:""
                val city_id = LKLocation.getCityId()

                val brand = SelectShopTabItemBean.DataBean.BrandsBean()
                brand.id = storeSelectModeListener.getSelectedBrandId()
                brand.name = storeSelectModeListener.getSelectedBrandName()

                //发送选中的门店数据
                BusProvider.getInstance().post(GroupSelectShopResultEvent(brand,storeSelectedList,city_id,selectedZoneId,false,allShopCount))
            }
        }
    }

    override fun callBeforeShowStoreList(list: List<StoreInfoNewResult2.DataBean>?) {
        super.callBeforeShowStoreList(list)
        // The bottom bar needs both a non-empty list and needShowLayoutBottom, which only initView
        // sets, so a call made before initView, or with a null or empty list, hides it.
        if (list != null && !list.isEmpty() && needShowLayoutBottom) {
            layout_bottom?.visibility = View.VISIBLE
        } else {
            layout_bottom?.visibility = View.GONE
        }
    }

    override fun setAllStoreCount(count: Int) {
        // super runs first so that allShopCount holds the new count before it is copied into
        // curStoreSelectedCount.
        super.setAllStoreCount(count)
        allSelectState = true
        iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_s)
        curStoreSelectedCount = allShopCount
        bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s",curStoreSelectedCount.toString())
    }


    /**
     * super stores both adapters first, so the click handlers below can reach shopListAdapter.
     */
    override fun handleAdapter(adapter: AllStoreListAdapter, wrapperAdapter: HeaderAndFooterWrapper<Any>) {
        super.handleAdapter(adapter, wrapperAdapter)
        val inflater = LayoutInflater.from(activity)
        val headTopView = inflater.inflate(R.layout.item_fragment_all_store_head, null)
        headTopView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(50))
        iv_all_select = headTopView.findViewById<ImageView?>(R.id.iv_all_select)
        //全选点击事件
        iv_all_select?.setOnClickListener {
            //全选点击后，设置为true
            if (!allSelectState) {
                allSelectState = true
                iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_s)
                curStoreSelectedCount = allShopCount
                shopListAdapter?.allSelectOrNot(false)
                wrapperAdapter.notifyDataSetChanged()
                bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s",curStoreSelectedCount.toString())
            }
        }

        // The icon is set from the current state because a new header is built each time adapters
        // are handed in.
        if (allSelectState) {
            iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_s)
        } else {
            iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_n)
        }
        wrapperAdapter.addHeaderView(headTopView)
    }

    /**
     * Example with allShopCount 12: in the all state, selecting a store resets the count to 0 and
     * then adds 1, showing 1. Selecting another shows 2. Deselecting both reaches 0, which
     * restores the all state and shows 12.
     */
    override fun selectActionListener(scene: String, storeInfo: StoreInfoNewResult2.DataBean) {
        // The row's isSelected sets the direction: true counts as a new pick, false as a removal.
        if (storeInfo.isSelected) {
            //当前是全选状态，现在需要全选按钮状态改变
            if (allSelectState) {
                allSelectState = false
                iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_n)
                curStoreSelectedCount = 0
            }
            //一家门店一家门店选择
            curStoreSelectedCount++
        } else {
            curStoreSelectedCount--
            //当前全选按钮状态改变
            if (curStoreSelectedCount == 0) {
                allSelectState = true
                iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_s)
                curStoreSelectedCount = allShopCount
            }
        }
        bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s",curStoreSelectedCount.toString())
    }
}
