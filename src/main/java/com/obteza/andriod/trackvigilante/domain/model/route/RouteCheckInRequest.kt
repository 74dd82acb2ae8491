/*
 * Check-in payload for one route point, identified by route and detail ids plus coordinates,
 * serialized by Gson under the annotated keys.
 */
package com.obteza.andriod.trackvigilante.domain.model.route

import com.google.gson.annotations.SerializedName

data class RouteCheckInRequest(
    @SerializedName("id_ruta") val routeId: Int,
    @SerializedName("id_ruta_detalle") val routeDetailId: Int,
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lng") val longitude: Double,
    @SerializedName("ac") val ac: Int
)
