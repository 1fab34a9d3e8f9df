/*
 * Lets the user pick a store for an open-door code. onCreate builds the adapter, wires the click
 * handlers and then loads stores near the current location; pull-to-refresh repeats the same
 * request. Tapping a store starts OpenCodeActivity with the store id and name if that activity is
 * not already on the stack. In every case the tap then posts the choice as an
 * OpenCodeSelectStoreEvent and closes this screen.
 */
package com.renmera.qrscanner_business.opencode

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.business.base.BaseActivity
import com.common.business.router.UrlRouter
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiRequestCallBack
import com.renmera.qrscanner_business.R
import com.renmera.qrscanner_business.opencode.adapter.OpenDoorListShopAdapter
import com.renmera.qrscanner_business.opencode.api.ApiClientOpenCode
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData
import com.renmera.qrscanner_business.opencode.constant.UserWebViewUrl
import com.renmera.qrscanner_business.opencode.event.OpenCodeSelectStoreEvent
import com.renmera.qrscanner_business.utils.ContextUtilsApp
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.manager.AppManager
import kotlinx.android.synthetic.main.act_open_code_select_store.*

class SelectStoreForOpencodeActvity : BaseActivity() {
    var adapter: OpenDoorListShopAdapter? = null
    var mContext: Activity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_open_code_select_store)
        // The adapter must exist before setOnclick, because its listener is attached through a
        // null-safe call that would otherwise be skipped. setOnclick also sets mContext, which the
        // success callback uses for the layout manager.
        adapter = OpenDoorListShopAdapter(this)
        setOnclick()
        getStoreList()
    }

    private fun getStoreList() {
        val requestMap = HashMap<String,String>()
        // Without a known address, the request still sends lng and lat, both set to "0".
        if (LKLocationManager.getInstance().address != null){
            requestMap["lng"] = LKLocationManager.getInstance().address.lng.toString()
            requestMap["lat"] = LKLocationManager.getInstance().address.lat.toString()
        } else {
            requestMap["lng"] = "0"
            requestMap["lat"] = "0"
        }
        requestMap["isActive"] = "1"

        pend(ApiClientOpenCode.getLocationDoorStore(requestMap,
                object : ApiRequestCallBack<OpenCodeStorelistResponseData>() {
                    override fun onSuccess(response: OpenCodeStorelistResponseData?) {
                        // The refresh spinner stops on every successful load, whether or not any
                        // stores came back.
                        act_opencode_selectstore_recycleview_srl.isRefreshing = false
                        // A null response, null data or an empty list shows the no-data layout.
                        // Otherwise the list is shown, and the layout manager and adapter are
                        // assigned again on each load before setData passes in the rows.
                        if (response?.data != null && response.data.size > 0) {
                            act_opencode_selectstore_recycleview.visibility = View.VISIBLE
                            act_opencode_selectstore_nodata_layout.visibility = View.GONE
                            act_opencode_selectstore_recycleview.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                            act_opencode_selectstore_recycleview.adapter = adapter
                            adapter?.setData(response.data)
                        } else {
                            act_opencode_selectstore_recycleview.visibility = View.GONE
                            act_opencode_selectstore_nodata_layout.visibility = View.VISIBLE
                        }
                    }
                }))
    }

    private fun setOnclick() {
        mContext = this
        val actvity: Activity = this
        tv_help.setOnClickListener {
            UrlRouter(actvity).router(UserWebViewUrl.openDoorHelpUrl)
        }
        iv_back.setOnClickListener {
            actvity.finish()
        }
        act_opencode_selectstore_recycleview_srl.setOnRefreshListener {
            // The reload starts 200 ms after the pull rather than at once.
            act_opencode_selectstore_recycleview_srl.postDelayed({ getStoreList() }, 200)
        }
        adapter?.setListener { _, bean ->
            if (!AppManager.getAppManager().isHasStack(OpenCodeActivity::class.java)) {
                val bundle = Bundle()
                bundle.putString("select_storeid", bean.storeId)
                bundle.putString("select_storename", bean.storeName)
                ContextUtilsApp.goToOpenCodeActivity(mContext, bundle)
            }
            BusProvider.getInstance().postSticky(OpenCodeSelectStoreEvent(bean))
            finish()
        }

    }

}
