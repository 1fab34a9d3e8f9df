/*
 * Holds the response for one store's details: CommonResponse plus a data payload, a page value and
 * an act string. Every field is nullable and starts as null, so keys missing from the response
 * simply stay null. Most values, including coordinates, IDs and flags, are typed as String, so
 * callers must parse them before using them as numbers.
 */
package com.renmera.coach.main.home.bean

import com.renmera.net.model.CommonResponse

class BaseStoreBean : CommonResponse() {
    var data: DataBean? = null
    var page: Any? = null
    var act: String? = null

    class DataBean {
        var hasLimitedRightTime: String? = null
        var activeStatus: String? = null
        var shopIn: String? = null
        var lat: String? = null
        /**
         * Unlike its sibling fields, distance is typed as Any?, so its runtime type depends on
         * what the parser produces.
         */
        var distance: Any? = null
        var storeName: String? = null
        var inComment: String? = null
        var mainType: String? = null
        var addr: String? = null
        var lng: String? = null
        var shareType: String? = null
        var tenantId: String? = null
        var isAllDayService: String? = null
        var imgFace: String? = null
        var cityId: String? = null
        var levelType: String? = null
        var cityName: String? = null
        var id: String? = null
        var brandType: String? = null
        var cooperationType: String? = null
        var regionZoneName: String? = null
        var regionZoneId: String? = null
        var propertyType: String? = null
        var startBusinessTime: String? = null
        var divideType: String? = null
        var gradeType: String? = null
        var resourcesType: String? = null
    }
}
