/*
 * Base for store-picking modes; it holds the adapters and the total store count that subclasses
 * share. The screen passes adapters in through handleAdapter and the total through
 * setAllStoreCount, and it reports each row toggle to selectActionListener. initView and
 * callBeforeShowStoreList are empty hooks for subclasses to fill.
 */
package com.renmera.fitness.main.selectstore

import android.app.Activity
import android.view.View

import com.renmera.qrscanner_business.selectstore.AllStoreListAdapter
import com.renmera.qrscanner_business.selectstore.StoreSelectModeListener
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2
import com.renmera.qrscanner_business.utils.recycleviewutil.HeaderAndFooterWrapper

abstract class StoreSelectMode(var activity: Activity,val storeSelectModeListener:StoreSelectModeListener)  {

    /**
     * Both adapters stay null until handleAdapter runs.
     */
    var shopListAdapter: AllStoreListAdapter?= null
    var wrapperAdapter: HeaderAndFooterWrapper<Any>? = null
    var allShopCount = 0

    open fun initView(container: View) {

    }

    open fun handleAdapter(adapter: AllStoreListAdapter, wrapperAdapter: HeaderAndFooterWrapper<Any>) {
        this.shopListAdapter = adapter
        this.wrapperAdapter = wrapperAdapter
    }

    open fun setAllStoreCount(count:Int) {
        this.allShopCount = count
    }

    open fun callBeforeShowStoreList(list:List<StoreInfoNewResult2.DataBean>?) {

    }

    abstract fun selectActionListener(scene:String,storeInfo:StoreInfoNewResult2.DataBean)
}
