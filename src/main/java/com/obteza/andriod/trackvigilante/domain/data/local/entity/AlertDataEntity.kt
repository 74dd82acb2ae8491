/*
 * Room entity storing one alert's data as a string, tagged with alertId; a null id lets Room
 * assign the row id on insert.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "alert_data")
data class AlertDataEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val alertId: Int,
    var alertData: String,
    val creationDate: Date
)
