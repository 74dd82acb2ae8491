/*
 * Gson request body for ending a report, with id, coordinates and an ac value under the JSON keys
 * shown.
 */
package com.obteza.andriod.trackvigilante.domain.model.report

import com.google.gson.annotations.SerializedName

/**
 * inOutId defaults to reportId, so "id_entradasalida" equals "id_informe" unless the caller passes
 * another value.
 */
data class ReportEndRequest(
    @SerializedName("id_informe")       val reportId: Int,
    @SerializedName("lat")              val latitude: Double,
    @SerializedName("lng")              val longitude: Double,
    @SerializedName("ac")               val ac: Int,
    @SerializedName("id_entradasalida") val inOutId: Int = reportId,
)
