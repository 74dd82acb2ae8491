package com.obteza.andriod.trackvigilante.domain.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Every field feeds equals and hashCode, so reassigning reportData changes both.
 */
@Entity(tableName = "report_data")
data class ReportDataEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val reportId: Int,
    val reportType: Int,
    var reportData: String,
    val creationDate: Date
)
