package com.obteza.andriod.trackvigilante.domain.data.local.entity

import java.util.Date

/**
 * Every field feeds equals and hashCode, so reassigning reportData changes both.
 */
data class ReportDataEntity(
    val id: Long? = null,
    val reportId: Int,
    val reportType: Int,
    var reportData: String,
    val creationDate: Date
)
