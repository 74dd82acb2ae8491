/*
 * Gson request body for a round check-in, carrying the round id, a detail id, coordinates and an
 * ac value.
 */
package com.obteza.andriod.trackvigilante.domain.model.round

import com.google.gson.annotations.SerializedName

/**
 * Unlike the report requests, no field has a default, so callers must supply all five.
 */
data class RoundCheckInRequest(
    @SerializedName("id_rondin")         val roundId: Int,
    @SerializedName("id_rondin_detalle") val roundDetailId: Int,
    @SerializedName("lat")               val latitude: Double,
    @SerializedName("lng")               val longitude: Double,
    @SerializedName("ac")                val ac: Int,
)
