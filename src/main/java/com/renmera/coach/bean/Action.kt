/*
 * Holds a text and a urlRouter pair, read by Gson from JSON keys of the same names.
 */
package com.renmera.coach.bean

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("text")
    val text: String,
    @SerializedName("urlRouter")
    val urlRouter: String
)
