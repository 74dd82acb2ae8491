package com.obteza.andriod.trackvigilante.domain.data.local.entity

import java.util.Date

/**
 * Equality covers all fields, so changing responseData or lastSendDate changes hashCode.
 */
data class ProcessDataEntity(
    val id: Long? = null,
    val module: String,
    val requestType: String,
    val requestPayload: String,
    var responseData: String,
    val creationDate: Date,
    var lastSendDate: Date? = null,
    val additionalConfigurations: Map<String, Any>? = null,
)
