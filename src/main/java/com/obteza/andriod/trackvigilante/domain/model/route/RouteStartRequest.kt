package com.obteza.andriod.trackvigilante.domain.model.route

import com.google.gson.annotations.SerializedName

/**
 * Holds the initial data to start an route
 */
data class RouteStartRequest(
    @SerializedName("id_ruta")
    val routeId: Int,

    @SerializedName("lat")
    val latitude: Double,

    @SerializedName("lng")
    val longitude: Double,

    @SerializedName("ac")
    val ac: Int,

    @SerializedName("cliente")
    val client: String
)
