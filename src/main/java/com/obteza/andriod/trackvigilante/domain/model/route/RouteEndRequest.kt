package com.obteza.andriod.trackvigilante.domain.model.route

import com.google.gson.annotations.SerializedName

/**
 * Holds the data to finish an route
 */
data class RouteEndRequest(
    @SerializedName("id_ruta")
    val routeId: Int,

    @SerializedName("lat")
    val latitude: Double,

    @SerializedName("lng")
    val longitude: Double,

    @SerializedName("ac")
    val ac: Int,

    @SerializedName("motivo")
    val motive: String
)
