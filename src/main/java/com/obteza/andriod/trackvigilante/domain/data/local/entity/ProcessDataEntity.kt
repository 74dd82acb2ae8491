/*
 * Room entity for one request record: module, request type, payload, response, creation date and
 * optional last send date; only responseData and lastSendDate are mutable, and the Date and Map
 * columns need Room type converters.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "process_data")
data class ProcessDataEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val module: String,
    val requestType: String,
    val requestPayload: String,
    var responseData: String,
    val creationDate: Date,
    var lastSendDate: Date? = null,
    val additionalConfigurations: Map<String, Any>? = null,
)
