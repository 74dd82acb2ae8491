/*
 * Pairs a report id with one ReportDataComponent in a single request value.
 */
package com.obteza.andriod.trackvigilante.domain.model.report

data class ReportDetailRequest(
    val reportId: Int,
    val component: ReportDataComponent,
)
