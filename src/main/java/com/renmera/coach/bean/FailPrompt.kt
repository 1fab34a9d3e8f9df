/*
 * Gson-mapped failure prompt that pairs a message with a list of actions.
 */
package com.renmera.coach.bean

import com.google.gson.annotations.SerializedName

data class FailPrompt(
    @SerializedName("actions")
    val actions: List<Action>,
    @SerializedName("message")
    val message: String
)
