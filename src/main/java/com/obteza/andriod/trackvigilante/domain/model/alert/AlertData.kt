/*
 * Maps an alert's id, name and detail from JSON through Gson serialized names.
 */
package com.obteza.andriod.trackvigilante.domain.model.alert

import com.google.gson.annotations.SerializedName

data class AlertData(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("detail") val detail: String
)
