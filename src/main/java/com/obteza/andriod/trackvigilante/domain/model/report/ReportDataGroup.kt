/*
 * Gson-mapped group of report components read from the JSON keys "grupo" and "componentes", and
 * Serializable.
 */
package com.obteza.andriod.trackvigilante.domain.model.report

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ReportDataGroup(
    @SerializedName("grupo")         val group: String,
    @SerializedName("componentes")   val components: Array<ReportDataComponent>
): Serializable
