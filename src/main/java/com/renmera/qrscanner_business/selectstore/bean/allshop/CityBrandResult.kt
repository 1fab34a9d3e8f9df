/*
 * Holds a city brand list response, made of the brand entries plus a message string and a code
 * string.
 */
package com.renmera.qrscanner_business.selectstore.bean.allshop

data class CityBrandResult(
    val data: List<BrandBean>,
    var msg: String,
    var code: String
)
