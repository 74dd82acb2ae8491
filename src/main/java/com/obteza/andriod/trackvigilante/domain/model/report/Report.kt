/*
 * Maps a report's id, name, instruction, status and category from Spanish JSON keys using Gson
 * names.
 */
package com.obteza.andriod.trackvigilante.domain.model.report

import com.google.gson.annotations.SerializedName
import com.obteza.andriod.trackvigilante.domain.model.Category

data class Report (
    val id: Int,
    @SerializedName("nombre") val name : String,
    @SerializedName("instruccion") val instruction : String,
    @SerializedName("estatus") var status : String,
    @SerializedName("categoria") val category: Category
)
