/*
 * Room entity holding a route's data string by routeId; without tableName, Room names its table
 * RouteDataEntity.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class RouteDataEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val routeId: Int,
    var routeData: String,
    val creationDate: Date
)
