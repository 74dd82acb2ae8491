/*
 * Room entity holding a round's data string by roundId; without tableName, Room names its table
 * RoundDataEntity.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class RoundDataEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val roundId: Int,
    var roundData: String,
    val creationDate: Date
)
