/*
 * Turns a tap in a single-store list into a result for the caller, chosen by the scene string the
 * listener supplies, and then closes the hosting activity. Depending on the scene, a result is a
 * bus event, a server bind followed by an event, or a launch of OpenCodeActivity. initView reads
 * the layout once and sets needShowLayoutBottom, and callBeforeShowStoreList reads that flag
 * later, so initView must run before any list is shown. setAllStoreCount and the bottom button
 * share tv_look_all_store, which stays null until initView has run.
 */
package com.renmera.qrscanner_business.selectstore

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.common.business.manager.UserInfoManager
import com.common.business.utils.onClick
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.main.selectstore.StoreSelectMode
import com.renmera.qrscanner_business.R
import com.renmera.qrscanner_business.opencode.OpenCodeActivity
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData
import com.renmera.qrscanner_business.opencode.event.OpenCodeSelectStoreEvent
import com.renmera.qrscanner_business.selectstore.api.ApiClientStore
import com.renmera.qrscanner_business.selectstore.bean.BusPrividerBean
import com.renmera.qrscanner_business.selectstore.bean.SelectShopTabItemBean
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2
import com.renmera.qrscanner_business.selectstore.event.BindMyStoreSuccessEvent
import com.renmera.qrscanner_business.selectstore.event.SelectShopResultEvent
import com.renmera.qrscanner_business.selectstore.event.StoreSelectEvent
import com.renmera.qrscanner_business.utils.ContextUtilsApp
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.manager.AppManager
import com.renmera.sdk.common.utils.DisplayUtil

class SingleStoreSelectMode(activity: Activity, storeSelectModeListener: StoreSelectModeListener) : StoreSelectMode(activity, storeSelectModeListener) {

    /**
     * Bottom "view all stores" button. setAllStoreCount rewrites its text, and its click handler
     * is attached only for scenes "6", "7" and "8".
     */
    var tv_look_all_store: CustomTextView? = null
    var layout_bottom: ConstraintLayout? = null
    /**
     * Only initView sets this, for scenes "6", "7" and "8", and nothing here clears it. It keeps
     * the bottom bar hidden in other scenes even when stores are listed.
     */
    var needShowLayoutBottom = false

    override fun initView(container: View) {
        tv_look_all_store = container.findViewById(R.id.tv_look_all_store)
        val view: TextView = container.findViewById(R.id.tv_location_name)
        layout_bottom = container.findViewById(R.id.layout_bottom)
        val view2: View = container.findViewById(R.id.srl)

        // Other scenes leave the button and bottom bar with whatever visibility the layout
        // declares, and they add no margin.
        when (storeSelectModeListener.scene) {
            "6", "7", "8" -> {
                tv_look_all_store?.visibility = View.VISIBLE
                layout_bottom?.visibility = View.VISIBLE
                needShowLayoutBottom = true
                // The cast throws if the srl view's layout params are not margin params. The 56 dp
                // bottom margin leaves room below the list for the bottom bar made visible above.
                val layoutParams = view2.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = DisplayUtil.dip2px(56)
                tv_look_all_store?.onClick {
                    val builder = StringBuilder()
                    for (it2 in shopListAdapter?.mDatas!!) {
                        if (it2.isSelected) {
                            if (builder.isEmpty()) {
                                builder.append("${it2.id}")
                            } else {
                                builder.append(",${it2.id}")
                            }
                        }
                    }
                    // The store name comes from the location label's current text. The store id,
                    // distance and area are sent as null, unlike a single-store tap in
                    // selectActionListener.
                    val storeName = view.text.toString()
                    // Any SelectStoreActivity still on the stack is finished first, and then the
                    // current activity closes itself after posting.
                    if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                        AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                    }
                    val brandsBean = SelectShopTabItemBean.DataBean.BrandsBean()
                    brandsBean.id = storeSelectModeListener.selectedBrandId
                    brandsBean.name = storeSelectModeListener.selectedBrandName
                    val brandsBean2 = SelectShopTabItemBean.DataBean.BrandsBean()
                    brandsBean2.id = storeSelectModeListener.selectedZoneId
                    brandsBean2.name = storeSelectModeListener.selectedZoneName
                    // The third criterion is fixed to id "0" with the label meaning "no limit".
                    // The scene "4"/"6"/"7"/"8" path of selectActionListener sends the same
                    // values, so both paths give the receiver the same brand, zone and criterion
                    // shape.
                    val brandsBean3 = SelectShopTabItemBean.DataBean.BrandsBean()
                    brandsBean3.id = "0"
                    brandsBean3.name = "不限"
                    BusProvider.getInstance().post(SelectShopResultEvent(brandsBean, brandsBean2, brandsBean3, "", null, storeName, null, null, ""))
                    activity?.finish()
                }

            }
        }
    }


    /**
     * The tapped store is dispatched by scene. An empty scene, or a value with no branch such as
     * "2" or "5", does nothing and leaves the activity open.
     */
    override fun selectActionListener(scene: String, storeData: StoreInfoNewResult2.DataBean) {
        if (!TextUtils.isEmpty(scene)) {
            when (scene) {
                "1" -> {
                    BusProvider.getInstance().post(StoreSelectEvent(storeData))
                    if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                        AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                    }
                    activity?.finish()
                }
                "3" -> {
                    // For a logged-in user the choice is first saved through ApiClientStore. The
                    // success event is posted only from onSuccess, and onError and onFailure just
                    // close the activity without posting anything. A user who is not logged in
                    // gets the event at once, with no server call.
                    if (UserInfoManager.isLogin()) {
                        ApiClientStore.chooseMyStore(storeData.id, object : ApiClientStore.ChooseMyStoreListener {
                            override fun onSuccess() {
                                BusProvider.getInstance().post(BindMyStoreSuccessEvent(storeData.id, storeData.storeName))
                                if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                                    AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                                }
                                activity?.finish()
                            }

                            override fun onError() {
                                activity?.finish()
                            }

                            override fun onFailure() {
                                activity?.finish()
                            }

                        })
                    } else {
                        BusProvider.getInstance().post(BindMyStoreSuccessEvent(storeData.id, storeData.storeName))
                        if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                            AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                        }
                        activity?.finish()
                    }

                }
                "0" -> {
                    // OpenCodeActivity is started only when it is not already on the stack. In
                    // both cases the store is then posted as a sticky event and this activity
                    // finishes.
                    if (!AppManager.getAppManager().isHasStack(OpenCodeActivity::class.java)) {
                        val bundle = Bundle()
                        bundle.putString("select_storeid", storeData.id)
                        bundle.putString("select_storename", storeData.storeName)
                        ContextUtilsApp.goToOpenCodeActivity(activity, bundle)
                    }
                    // The store fields are copied into the open-code bean type. The distance goes
                    // through a string template, so a numeric distance such as 1.5 arrives as the
                    // text "1.5".
                    val dataBean = OpenCodeStorelistResponseData.DataBean()
                    dataBean.storeId = storeData.id
                    dataBean.activeStatus = storeData.activeStatus
                    dataBean.addr = storeData.addr
                    dataBean.distance = "${storeData.distance}"
                    dataBean.distanceTxt = storeData.distanceText
                    dataBean.imgFace = storeData.imgFace
                    dataBean.nearest = storeData.nearest
                    dataBean.type = storeData.type
                    dataBean.qrcodeSerial = storeData.qrcodeSerial
                    dataBean.distanceTxt = storeData.distanceText
                    dataBean.storeName = storeData.storeName

                    // Each tag is copied into the open-code tag type. A null or empty tag list
                    // leaves descTag unset on the new bean instead of setting an empty list.
                    if (storeData.descTag != null && storeData.descTag.size > 0) {
                        val list = ArrayList<OpenCodeStorelistResponseData.DataBean.DescTagBean>()
                        for (item in storeData.descTag) {
                            val descTagBean = OpenCodeStorelistResponseData.DataBean.DescTagBean()
                            descTagBean.bgColor = item.bgColor
                            descTagBean.textColor = item.textColor
                            descTagBean.text = item.text
                            list.add(descTagBean)
                        }
                        dataBean.descTag = list
                    }
                    BusProvider.getInstance().postSticky(OpenCodeSelectStoreEvent(dataBean))
                    activity?.finish()
                }
                "4", "6", "7", "8" -> {
                    if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                        AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                    }
                    // A null store name becomes an empty string before it is placed in the event.
                    val storeName = storeData.storeName ?: ""
                    val brandsBean = SelectShopTabItemBean.DataBean.BrandsBean()
                    brandsBean.id = storeSelectModeListener.selectedBrandId
                    brandsBean.name = storeSelectModeListener.selectedBrandName
                    val brandsBean2 = SelectShopTabItemBean.DataBean.BrandsBean()
                    brandsBean2.id = storeSelectModeListener.selectedZoneId
                    brandsBean2.name = storeSelectModeListener.selectedZoneName
                    val brandsBean3 = SelectShopTabItemBean.DataBean.BrandsBean()
                    brandsBean3.id = "0"
                    brandsBean3.name = "不限"
                    // Unlike the bottom-button path, this event carries the tapped store's id,
                    // name, distance text and privateUsableArea.
                    BusProvider.getInstance().post(SelectShopResultEvent(brandsBean, brandsBean2, brandsBean3, "", storeData.id, storeName, storeData.distanceText, storeData.privateUsableArea, ""))
                    activity?.finish()
                }
                "9" -> {
                    // Scene "9" sends the store id, name and classPrice in a bundle wrapped in a
                    // BusPrividerBean of type STORE_ID with a fixed label. Any SelectStoreActivity
                    // on the stack is then closed along with this one.
                    val bundle = Bundle()
                    bundle.putString("storeId", storeData.id)
                    bundle.putString("storeName", storeData.storeName)
                    bundle.putInt("classPrice", storeData.classPrice)
                    BusProvider.getInstance().post(BusPrividerBean(BusPrividerBean.STORE_ID, bundle, "活动场地2"))
                    if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                        AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                    }
                    activity?.finish()
                }
            }
        }
    }


    /**
     * The base call runs first, and the text is then formatted from allShopCount rather than from
     * count, so it shows what that field holds afterward. If it holds 12, the button reads as a
     * prompt to view the courses of the 12 stores above.
     */
    override fun setAllStoreCount(count: Int) {
        super.setAllStoreCount(count)
        tv_look_all_store?.text = String.format("查看以上%s家门店课程", allShopCount)
    }


    override fun callBeforeShowStoreList(list: List<StoreInfoNewResult2.DataBean>?) {
        super.callBeforeShowStoreList(list)
        // The bar is shown only when the list has at least one store and the scene set
        // needShowLayoutBottom. For example, scene "7" with 3 stores shows it, scene "7" with an
        // empty list hides it, and scene "1" with 3 stores hides it.
        if ((list == null || list.isEmpty()) || !needShowLayoutBottom) {
            layout_bottom?.visibility = View.GONE
        } else {
            layout_bottom?.visibility = View.VISIBLE
        }
    }

}
