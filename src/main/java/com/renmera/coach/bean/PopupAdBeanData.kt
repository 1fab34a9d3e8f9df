/*
 * Carries one popup ad, the value of PopupAdBean's data field; each property is mapped by
 * @SerializedName to a JSON key of the same text, so renaming a property keeps its JSON key
 * unchanged.
 */
package com.renmera.coach.bean

import com.google.gson.annotations.SerializedName

data class PopupAdBeanData(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("popupImg") val popupImg: String,
    @SerializedName("popupUrl") val popupUrl: String,
    @SerializedName("sceneCode") val sceneCode: String,
    @SerializedName("showFrequency") val showFrequency: String
)
