/*
 * Payload for ending a round, with a motive string; Gson writes each property under its annotated
 * JSON key.
 */
package com.obteza.andriod.trackvigilante.domain.model.round

import com.google.gson.annotations.SerializedName

data class RoundEndRequest(
    @SerializedName("id_rondin") val roundId: Int,
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lng") val longitude: Double,
    @SerializedName("ac") val ac: Int,
    @SerializedName("motivo") val motive: String
)
