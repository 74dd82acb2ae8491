package com.obteza.andriod.trackvigilante.domain.data.local.entity

import java.util.Date

/**
 * Equality and hashCode cover every field, including id and mutable alertData.
 */
data class AlertDataEntity(
    val id: Long? = null,
    val alertId: Int,
    var alertData: String,
    val creationDate: Date
)
