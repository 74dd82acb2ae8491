/*
 * Pairs a report with its component groups read through Gson, and adds an expanded flag and a
 * reset that returns the report and every component to a starting state.
 */
package com.obteza.andriod.trackvigilante.domain.model.report

import com.google.gson.annotations.SerializedName

data class ReportData(
    @SerializedName(value = "informe",alternate = arrayOf("entradaSalida")) val report: Report,
    @SerializedName("detalle") val detail : Array<ReportDataGroup>
){
    var expanded : Boolean = false

    /**
     * Marks the report END and each component UNCHECKED, clearing media paths, saved flags and
     * newValue.
     */
    fun reset(){
        expanded = false
        report.status = "END"
        detail.forEach { util -> util.components.forEach {
            it.status = "UNCHECKED"
            it.imageLocalPath

            it.saving = false
            it.photoPath = null
            it.videoPath = null
            it.signaturePath = null

            it.imageLocalPath = null
            it.saved = false
            it.newValue = ""
        }  }
    }
}
