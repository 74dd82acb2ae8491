/*
 * Payload for starting a round; Gson writes each property under its @SerializedName key, not its
 * Kotlin name.
 */
package com.obteza.andriod.trackvigilante.domain.model.round

import com.google.gson.annotations.SerializedName

data class RoundStartRequest(
    @SerializedName("id_rondin") val roundId: Int,
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lng") val longitude: Double,
    @SerializedName("ac") val ac: Int
)
