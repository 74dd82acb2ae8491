package com.obteza.andriod.trackvigilante.domain.data.local.entity

import java.util.Date

/**
 * id defaults to null; equals compares id, routeId, routeData and creationDate.
 */
data class RouteDataEntity(
    val id: Long? = null,
    val routeId: Int,
    var routeData: String,
    val creationDate: Date
)
