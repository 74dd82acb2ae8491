package com.obteza.andriod.trackvigilante.domain.data.local.entity

import java.util.Date

/**
 * id defaults to null; equals compares id, roundId, roundData and creationDate.
 */
data class RoundDataEntity(
    val id: Long? = null,
    val roundId: Int,
    var roundData: String,
    val creationDate: Date
)
