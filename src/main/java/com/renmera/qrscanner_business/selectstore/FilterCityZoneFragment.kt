/*
 * Shows a panel in which the user picks a city and then a zone, to filter stores. On creation it
 * reads its arguments. Based on the scene, it then loads either cities with their zones, or only a
 * flat zone list from the store tab request. The responses fill cityList and zoneList, which the
 * two adapters wrap directly. dealWithSelectZone then chooses the starting selection and posts
 * CityZoneFirstEvent on the bus, and dataWithView lays out the columns once a view exists. Tapping
 * a zone posts ApplyStoreSelectEvent and hides the fragment rather than removing it, so the loaded
 * lists stay in place.
 */
package com.renmera.qrscanner_business.selectstore

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.BaseFragment
import com.common.business.utils.LKLocation
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.commonui.view.loading.LkLoadingView
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.qrscanner_business.R
import com.renmera.qrscanner_business.opencode.base.BaseRecycleAdapter
import com.renmera.qrscanner_business.selectstore.api.ApiClientStore
import com.renmera.qrscanner_business.selectstore.bean.SelectShopTabItemBean
import com.renmera.qrscanner_business.selectstore.bean.allshop.ApplyStoreResponse
import com.renmera.qrscanner_business.selectstore.bean.allshop.ApplyStoreResponse.DataBean
import com.renmera.qrscanner_business.selectstore.bean.allshop.ApplyStoreResponse.DataBean.ZoneListBean
import com.renmera.qrscanner_business.selectstore.event.ApplyStoreSelectEvent
import com.renmera.qrscanner_business.selectstore.event.CityZoneFirstEvent
import com.renmera.qrscanner_business.utils.StoreSceneJudgeUtil
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Request

/**
 * Filter panel fragment. The network request starts in onCreate, before any view exists, so its
 * result may arrive before or after onViewCreated.
 */
class FilterCityZoneFragment : BaseFragment() {

    /**
     * Both adapters are built in initView around the same list instances this class mutates, so
     * changes to the lists appear after a notify or a selection change.
     */
    var cityListAdapter: FilterCityListAdapter? = null
    var zoneListAdapter: FilterZoneListAdapter? = null
    /**
     * Set through setOnHiddenChangeListener; it receives false from initView and every later
     * hidden change from onHiddenChanged.
     */
    var hiddenChangeCallBack: HiddenChangeCallBack? = null

    /**
     * Position in cityList of the city whose id matches the cityId argument, found after the
     * location response; it stays 0 when nothing matches.
     */
    var cityIndex = 0
    /**
     * Row positions applied to the adapters by dataWithView. In the city-and-zone path, zone
     * position 0 is the leading all-city row.
     */
    var selectPositionCity = 0
    var selectPositionZone = 0
    var cityList: ArrayList<DataBean> = ArrayList()
    var zoneList: ArrayList<ZoneListBean> = ArrayList()

    /**
     * Taken from the "sceneType" argument; it decides which request loadData makes and which city
     * id getFrontStoreLocation sends.
     */
    var scene: String? = ""
    var cityId: String? = ""
    /**
     * City id actually sent with the location request, chosen per scene in getFrontStoreLocation.
     */
    var apiParamsCityId: String? = ""
    var cooperationTypes: String? = ""
    var brandTypes: String? = ""
    var gradeType: String? = ""
    var gradeTypes: String? = ""
    var vipCityId: String? = ""
    var cityName: String? = ""
    var zoneId: String? = ""
    var zoneName: String? = ""
    var fromType: String? = ""
    /**
     * Zone id from the "zone_str" argument; when non-empty, dealWithSelectZone preselects the zone
     * with this id instead of the first entry.
     */
    var selectedZoneids: String? = null

    /**
     * Not assigned in this class; passed unchanged into every event it posts.
     */
    var fromFlag: String = ""

    /**
     * Arguments must be parsed before loadData, because the request parameters and the choice of
     * request come from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseBundle()
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_filter_city_zone, container, false)
        return mRootView
    }

    /**
     * initView must create the adapters before initListener attaches click listeners to them.
     * dataWithView here covers data that arrived before the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        dataWithView()
    }

    private fun loadData() {
        // scenes 4 to 8 load zones from the store tab, the rest load cities with zones
        if (scene != "6" && scene != "7" && scene != "8" && scene != "5" && scene != "4") {
            // Cities-with-zones request; the other scenes get only a zone list, with no city
            // column.
            getFrontStoreLocation()
        } else {
            getStoreTab()
        }
    }

    private fun initListener() {
        // A city tap rebuilds zoneList for that city: an all-city row (zoneId "") followed by its
        // zones. A city with a null zoneList leaves the zone column empty. No event is posted
        // until a zone is tapped.
        cityListAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                if (cityList[position] == null) return
                cityListAdapter?.setSelectedPosition(position)
                cityId = cityList[position].cityId.toString()
                cityName = cityList[position].cityName.toString()
                zoneList.clear()
                cityList[position].zoneList?.let {
                    val zoneAll = ZoneListBean()
                    if (!TextUtils.isEmpty(cityList[position].cityName)) {
                        zoneAll.zoneName = "全城"
                        zoneAll.zoneId = ""
                    }
                    // The leading row is added even when the city name is empty; in that case it
                    // keeps the ZoneListBean defaults.
                    zoneList.add(zoneAll)
                    zoneList.addAll(it)
                }
                zoneListAdapter?.setSelectedPosition(0)
                zoneListAdapter?.notifyDataSetChanged()
            }
        })
        zoneListAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // Guards against RecyclerView's NO_POSITION (-1) reaching the list lookup.
                if (position < 0) return
                if (zoneList[position] == null) return
                zoneListAdapter?.setSelectedPosition(position)
                zoneId = zoneList[position].zoneId
                zoneName = zoneList[position].zoneName
                // cityId and cityName here are those of the last tapped city, or else those chosen
                // when the data loaded; the last flag tells the receiver whether only zones were
                // shown.
                BusProvider.getInstance().post(
                    ApplyStoreSelectEvent(
                        cityId,
                        cityName,
                        zoneId,
                        zoneName,
                        fromFlag,
                        isOnlyShowZone())
                )
                close()
            }
        })
    }

    /**
     * If arguments is null, every field becomes null. Bundle.getString with a default returns the
     * located city name when "storeCityName" is missing or mapped to null.
     */
    private fun parseBundle() {
        scene = arguments?.getString("sceneType")
        vipCityId = arguments?.getString("vipStoreCityId")
        cooperationTypes = arguments?.getString("cooperationTypes")
        cityId = arguments?.getString("storeCityId")
        cityName = arguments?.getString("storeCityName", LKLocation.getCityName())
        brandTypes = arguments?.getString("brandTypes")
        gradeType = arguments?.getString("gradeType")
        gradeTypes = arguments?.getString("gradeTypes")
        selectedZoneids = arguments?.getString("zone_str")
        fromType = arguments?.getString("origin_type")
    }

    private fun initView() {
        // Tells the host the panel is now visible before the lists are bound.
        hiddenChangeCallBack?.onHiddenChanged(false)

        (mRootView.findViewById<View>(R.id.layout_content) as RoundRelativeLayout).setRadius(
            DisplayUtil.dip2px(12))
        cityListAdapter = FilterCityListAdapter(cityList)
        (mRootView.findViewById<View>(R.id.rv_city) as RecyclerView).layoutManager =
            LinearLayoutManager(context)
        (mRootView.findViewById<View>(R.id.rv_city) as RecyclerView).adapter = cityListAdapter
        cityListAdapter?.notifyDataSetChanged()
        zoneListAdapter = FilterZoneListAdapter(zoneList)
        (mRootView.findViewById<View>(R.id.rv_zone) as RecyclerView).layoutManager =
            LinearLayoutManager(context)
        (mRootView.findViewById<View>(R.id.rv_zone) as RecyclerView).adapter = zoneListAdapter
        zoneListAdapter?.notifyDataSetChanged()
        (mRootView.findViewById<View>(R.id.layout_container) as FrameLayout).setOnClickListener { v ->
            Tracker.onClick(v)
            // Tapping the surrounding container outside the content card closes the panel; the
            // tracker calls around it only record the click.
            close()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /***
     * 按scene来判断调用接口是否有localCityId的参数
     *
     **/
    private fun getFrontStoreLocation() {
        // Vip scenes send vipCityId, scenes "1" and "0" send an empty id, and scene "3" falls back
        // to the located city id when no cityId was passed. Every other scene sends cityId as
        // given, which may be null or empty.
        when {
            StoreSceneJudgeUtil.isVipScene(scene) -> {
                // vip
                apiParamsCityId = vipCityId
            }
            scene == "1" || scene == "0" -> {
                apiParamsCityId = ""
            }
            scene == "3" -> {
                apiParamsCityId = if (TextUtils.isEmpty(cityId)) {
                    LKLocation.getCityId()
                    LKLocation.getCityId().toString()
                } else {
                    cityId
                }
            }
            else -> {
                apiParamsCityId = cityId
            }
        }
        // The returned call handle goes to pend, which is part of BaseFragment.
        val call = ApiClientStore.getFrontStoreLocation(
            scene,
            apiParamsCityId,
            cooperationTypes,
            brandTypes,
            gradeType,
            gradeTypes,
            object : ApiRequestCallBack<String>() {
                override fun onSuccess(netData: String) {
                    // An empty body returns without posting any event or hiding the loading view.
                    if (TextUtils.isEmpty(netData)) return
                    try {
                        // Malformed JSON is caught below and only printed, so the panel also stays
                        // in the loading state.
                        val storeResponse: ApplyStoreResponse? = Gson().fromJson(netData, ApplyStoreResponse::class.java)
                        if (storeResponse == null || storeResponse.data == null) {
                            // No data: posts an all-null CityZoneFirstEvent; dataWithView is not
                            // called, so loading stays visible.
                            dealWithSelectZone(true)
                        } else {
                            val data = storeResponse.data as ArrayList<DataBean>
                            if (data.isNotEmpty()) {
                                // The last city whose id equals the located city id wins. For
                                // cities [A, B, C] with C located at index 2, the list becomes [C,
                                // A, B]. Index 0 or -1 leaves the order unchanged.
                                var localCityPosition = -1
                                for ((index, cityBean) in data.withIndex()) {
                                    if (LKLocation.getCityId().toString() == cityBean.cityId) {
                                        localCityPosition = index
                                    }
                                }
                                // move the located city to the top of the list
                                if (localCityPosition > 0) {
                                    data.add(0, data.removeAt(localCityPosition))
                                }
                                // Appended, not replaced, so cityList only holds one response's
                                // cities while this request runs once per instance.
                                cityList.addAll(data)
                                // Searched after reordering, so cityIndex refers to the reordered
                                // positions; the last match wins.
                                for ((i, bean) in cityList.withIndex()) {
                                    if (!TextUtils.isEmpty(cityId) && cityId == bean.cityId) {
                                        cityIndex = i
                                    }
                                }
                            }
                            // Builds zoneList for the matched city, or for the first city when
                            // cityIndex is 0. Both branches also reset cityId and cityName to the
                            // chosen city's values.
                            if (cityIndex != 0) {
                                if (cityList.isNotEmpty()) {
                                    if (cityIndex < cityList.size) {
                                        if (cityList[cityIndex] != null && cityList[cityIndex].zoneList != null) {
                                            zoneList.clear()
                                            val zoneAll = ZoneListBean()
                                            cityName = cityList[cityIndex].cityName.toString()
                                            cityId = cityList[cityIndex].cityId.toString()
                                            if (!TextUtils.isEmpty(cityName)) {
                                                if (isOnlyShowZone()) {
                                                    // With a single city the city column is hidden, so
                                                    // the all-city row carries the city name, as
                                                    // cityName followed by "全城".
                                                    zoneAll.zoneName = "${cityName}全城"
                                                } else {
                                                    zoneAll.zoneName = "全城"
                                                }
                                                zoneAll.zoneId = ""
                                            }
                                            zoneList.add(zoneAll)
                                            zoneList.addAll(
                                                cityList[cityIndex].zoneList!!)
                                        }
                                    }
                                }
                            } else {
                                if (cityList.isNotEmpty()) {
                                    if (cityList[0] != null && cityList[0].zoneList != null) {
                                        zoneList.clear()
                                        val zoneAll = ZoneListBean()
                                        // cityIndex is 0 in this branch, so this reads the same
                                        // city as cityList[0].
                                        cityName = cityList[cityIndex].cityName.toString()
                                        cityId = cityList[cityIndex].cityId.toString()
                                        if (!TextUtils.isEmpty(cityName)) {
                                            if (isOnlyShowZone()) {
                                                zoneAll.zoneName = "${cityName}全城"
                                            } else {
                                                zoneAll.zoneName = "全城"
                                            }
                                            zoneAll.zoneId = ""
                                        }
                                        zoneList.add(zoneAll)
                                        // With an empty data array, cityList stays empty, so
                                        // neither branch builds zones and zoneList remains empty.
                                        zoneList.addAll(cityList[0].zoneList!!)
                                    }
                                }
                            }
                            // Must run before dataWithView, because it sets the selection
                            // positions that dataWithView applies.
                            dealWithSelectZone(false)
                            dataWithView()
                        }
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                }

                override fun onFailure(request: ApiRequest, apiRequestCallBack: ApiRequestCallBack<*>,
                                       httpRequest: Request) {
                    super.onFailure(request, apiRequestCallBack, httpRequest)
                }
            })
        pend(call)
    }

    /**
     * Zones come from the store tab response and are mapped into ZoneListBean with no all-city
     * row. cityList is never filled here, so isOnlyShowZone is true and the city column is hidden.
     */
    fun getStoreTab() {
        val onCancel = ApiClientStore.storeTab(cityId, null, cityName, fromType, object : ApiRequestCallBack<SelectShopTabItemBean>() {
            override fun onSuccess(tabItemBean: SelectShopTabItemBean?) {
                zoneList.clear()
                // A missing data object or zone list leaves zoneList cleared and posts the
                // all-null CityZoneFirstEvent; the loading view stays.
                if (tabItemBean?.data == null || tabItemBean.data.zones == null) {
                    dealWithSelectZone(true)
                } else {
                    for (bean in tabItemBean.data.zones) {
                        val zoneBean = DataBean.ZoneListBean()
                        zoneBean.zoneId = bean.id
                        zoneBean.zoneName = bean.name
                        zoneList.add(zoneBean)
                    }
                    dealWithSelectZone(false)
                    dataWithView()
                }
            }


            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }

            override fun onFailure(request: ApiRequest, apiRequestCallBack: ApiRequestCallBack<*>?, httpRequest: Request) {
                super.onFailure(request, apiRequestCallBack, httpRequest)
            }
        })
        pend(onCancel)
    }

    /**
     * Returns early until both the view and the adapters exist, which is why it is called from
     * onViewCreated and from each success callback.
     */
    fun dataWithView() {
        if ((view?.findViewById<View>(R.id.rv_city) == null)) return
        if (cityListAdapter == null) return
        // Zone-only mode hides the city column and lets the card wrap its content. The two-column
        // mode fixes the card at 500dp and makes both columns fill it.
        if (isOnlyShowZone()) {
            (view?.findViewById<View>(R.id.rv_city) as RecyclerView).visibility = View.GONE
            val layoutParams = (view?.findViewById<View>(R.id.layout_content) as RoundRelativeLayout).layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            (view?.findViewById<View>(R.id.layout_content) as RoundRelativeLayout).layoutParams = layoutParams
            var layoutParams1 = (view?.findViewById<View>(R.id.rv_city) as RecyclerView).layoutParams
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT
            (view?.findViewById<View>(R.id.rv_city) as RecyclerView).layoutParams = layoutParams1
            var layoutParams2 = (view?.findViewById<View>(R.id.rv_zone) as RecyclerView).layoutParams
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT
            (view?.findViewById<View>(R.id.rv_zone) as RecyclerView).layoutParams = layoutParams2
        } else {
            (view?.findViewById<View>(R.id.rv_city) as RecyclerView).visibility = View.VISIBLE
            val layoutParams = (view?.findViewById<View>(R.id.layout_content) as RoundRelativeLayout).layoutParams
            layoutParams.height = DisplayUtil.dip2px(500)
            (view?.findViewById<View>(R.id.layout_content) as RoundRelativeLayout).layoutParams = layoutParams
            var layoutParams1 = (view?.findViewById<View>(R.id.rv_city) as RecyclerView).layoutParams
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT
            (view?.findViewById<View>(R.id.rv_city) as RecyclerView).layoutParams = layoutParams1
            var layoutParams2 = (view?.findViewById<View>(R.id.rv_zone) as RecyclerView).layoutParams
            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT
            (view?.findViewById<View>(R.id.rv_zone) as RecyclerView).layoutParams = layoutParams2
        }
        // Applies the positions chosen by dealWithSelectZone or the defaults; then hides the
        // loading view.
        cityListAdapter?.setSelectedPosition(selectPositionCity)
        zoneListAdapter?.setSelectedPosition(selectPositionZone)
        showContentView()
    }

    /**
     * selectPositionCity starts as cityIndex and is changed only when a preselected zone is found
     * in the two-column mode.
     */
    fun dealWithSelectZone(emptyData: Boolean) {
        selectPositionCity = cityIndex
        if (emptyData) {
            LogUtils.e("AllShopListFragment", "dealWithSelectZone 1 post CityZoneFirstEvent | scene:$scene")
            BusProvider.getInstance().post(
                CityZoneFirstEvent(null, null, null, null, fromFlag, false)
            )
        } else {
            if (StringUtils.isEmpty(selectedZoneids)) {
                // Without a preselected zone, the first entry is chosen: the all-city row with
                // zoneId "" in the location path, or the first tab zone. An empty list yields ""
                // for both id and name.
                zoneId = zoneList.getOrNull(0)?.zoneId ?: ""
                zoneName = zoneList.getOrNull(0)?.zoneName ?: ""
                selectPositionZone = 0
                LogUtils.e("AllShopListFragment", "dealWithSelectZone 2 post CityZoneFirstEvent | scene:$scene")
                BusProvider.getInstance().post(
                    CityZoneFirstEvent(cityId, cityName, zoneId, zoneName, fromFlag, isOnlyShowZone())
                )
            } else {
                // In zone-only mode the first zone whose id matches is selected. If none matches,
                // no event is posted and the positions keep their earlier values.
                if (isOnlyShowZone()) {
                    for ((i, zoneBean) in zoneList.withIndex()) {
                        if (selectedZoneids == zoneBean.zoneId) {
                            zoneId = zoneBean.zoneId
                            zoneName = zoneBean.zoneName
                            selectPositionZone = i
                            LogUtils.e("AllShopListFragment", "dealWithSelectZone 3 post CityZoneFirstEvent | scene:$scene")
                            BusProvider.getInstance().post(
                                CityZoneFirstEvent(cityId, cityName, zoneId, zoneName, fromFlag, isOnlyShowZone())
                            )
                            break
                        }
                    }
                } else {
                    // Searches every city's zones. A match switches zoneList to that city, with
                    // the all-city row first.
                    for ((i, cityBean) in cityList.withIndex()) {
                        for ((i2, zoneBean) in cityBean.zoneList.orEmpty().withIndex()) {
                            if (selectedZoneids == zoneBean.zoneId) {
                                zoneId = zoneBean.zoneId
                                zoneName = zoneBean.zoneName
                                cityId = cityBean.cityId
                                cityName = cityBean.cityName
                                zoneList.clear()
                                val zoneAll = ZoneListBean()
                                if (!TextUtils.isEmpty(cityBean.cityName)) {
                                    zoneAll.zoneName = "全城"
                                    zoneAll.zoneId = ""
                                }
                                zoneList.add(zoneAll)
                                zoneList.addAll(cityBean.zoneList.orEmpty())
                                selectPositionCity = i
                                // Adds one to skip the all-city row. A match at the third zone (i2
                                // = 2) of the second city gives city position 1 and zone position
                                // 3.
                                selectPositionZone = i2 + 1
                                LogUtils.e("AllShopListFragment", "dealWithSelectZone 4 post CityZoneFirstEvent | scene:$scene")
                                BusProvider.getInstance().post(
                                    CityZoneFirstEvent(cityId, cityName, zoneId, zoneName, fromFlag, isOnlyShowZone())
                                )
                                // Leaves only the inner loop. A later city holding the same zone
                                // id is matched too, which rebuilds zoneList again and posts a
                                // second event.
                                break
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * True for zero or one city, so the store tab path, which leaves cityList empty, always counts
     * as zone-only.
     */
    fun isOnlyShowZone(): Boolean {
        return cityList.size <= 1
    }

    fun showContentView() {
        (view?.findViewById<View>(R.id.sdv_loading) as LkLoadingView).visibility = View.GONE
    }

    /**
     * Hides rather than removes, so the lists and selections persist and onHiddenChanged(true)
     * reaches the callback. requireFragmentManager throws if the fragment is not attached.
     */
    fun close() {
        val fragmentTransaction: FragmentTransaction = requireFragmentManager().beginTransaction()
        fragmentTransaction.hide(this)
        // Allowing state loss lets the panel close even after the host's state was saved, at the
        // cost of the hide possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun setOnHiddenChangeListener(callBack: HiddenChangeCallBack) {
        hiddenChangeCallBack = callBack
    }

    /**
     * Forwards every show or hide to the registered callback, if any.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenChangeCallBack?.onHiddenChanged(hidden)
    }

    /**
     * Moves only the highlighted rows back to the first entry; the lists, the stored ids and the
     * names are left as they are, and no event is posted.
     */
    fun reset() {
        cityListAdapter?.setSelectedPosition(0)
        zoneListAdapter?.setSelectedPosition(0)
    }

    /**
     * Lets the host react when this panel is shown or hidden.
     */
    interface HiddenChangeCallBack {
        fun onHiddenChanged(hidden: Boolean)
    }
}
