/*
 * Room data-access interface for the alert_data table, offering bulk and single inserts that
 * replace on conflict, lookups by alertId, and deletes. The two transactional default methods,
 * insertOrUpdate and deleteByRoundIds, build on the interface's own lookup, insert, update and
 * delete calls, so each list is applied as one database transaction.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.obteza.andriod.trackvigilante.domain.data.local.entity.AlertDataEntity

@Dao
interface AlertDataDao {
        /**
         * With REPLACE, an incoming row that breaks a key constraint deletes the stored row and is
         * inserted in its place, rather than failing.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun saveAll(processDataEntity: List<AlertDataEntity>)

        @Query("SELECT * FROM alert_data WHERE alertId = :alertId")
        suspend fun loadByAlertId(alertId: Int): AlertDataEntity?

        @Query("SELECT * FROM alert_data")
        suspend fun loadAll(): List<AlertDataEntity>

        @Delete
        suspend fun delete(processDataEntity: AlertDataEntity)

        @Query("DELETE FROM alert_data")
        suspend fun deleteAll()

    @Query("SELECT * FROM alert_data WHERE alertId = :alertId")
    suspend fun getEntityByUniqueId(alertId: Int): AlertDataEntity?

    @Update
    suspend fun update(entity: AlertDataEntity)

    @Insert
    suspend fun insert(entity: AlertDataEntity): Long

    @Transaction
    suspend fun insertOrUpdate(entities: List<AlertDataEntity>) {
        entities.forEach { entity ->
            val existingEntity = getEntityByUniqueId(entity.alertId)
            // Copying the stored id onto the incoming entity makes @Update, which matches by
            // primary key, overwrite the row already holding this alertId.
            if (existingEntity == null) insert(entity) else update(entity.copy(id = existingEntity.id))
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveOrUpdate(processDataEntity: AlertDataEntity)

    @Transaction
    suspend fun deleteByRoundIds(missingIds: List<Int>) {
        missingIds.forEach { alertId ->
            val entity = getEntityByUniqueId(alertId)
            // An alertId with no stored row is skipped without error.
            entity?.let { delete(it) }
        }
    }

}
