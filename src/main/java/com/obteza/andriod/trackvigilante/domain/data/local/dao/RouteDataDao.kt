/*
 * Room data-access interface for RouteDataEntity rows, matching rows by routeId. insertOrUpdate
 * looks up each entity through getEntityByUniqueId, then inserts it or updates the stored row, all
 * inside one transaction.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.obteza.andriod.trackvigilante.domain.data.local.entity.RouteDataEntity

@Dao
interface RouteDataDao {
    @Query("SELECT * FROM RouteDataEntity")
    suspend fun loadAll(): List<RouteDataEntity>

    @Query("SELECT * FROM RouteDataEntity WHERE routeId=:routeId")
    suspend fun loadByRouteId(routeId: Int): RouteDataEntity?

    @Insert
    suspend fun insert(entity: RouteDataEntity): Long

    @Update
    suspend fun update(entity: RouteDataEntity)

    @Insert
    suspend fun saveAll(processDataEntity: List<RouteDataEntity>)

    @Delete
    suspend fun delete(processDataEntity: RouteDataEntity)

    @Query("DELETE FROM RouteDataEntity")
    suspend fun deleteAll()

    /**
     * Binds the roundId parameter to the routeId column, and returns null when no row has that
     * routeId.
     */
    @Query("SELECT * FROM RouteDataEntity WHERE routeId=:roundId")
    suspend fun getEntityByUniqueId(roundId: Int): RouteDataEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveOrUpdate(processDataEntity: RouteDataEntity)

    /**
     * An empty list does nothing, and if any insert or update throws, the whole batch rolls back.
     */
    @Transaction
    suspend fun insertOrUpdate(entities: List<RouteDataEntity>) {
        for (entity in entities) {
            val localEntity = getEntityByUniqueId(entity.routeId)
            if (localEntity == null) {
                insert(entity) // Insert new entity
            } else {
                // Update existing entity
                val updatedEntity = entity.copy(id = localEntity.id)
                update(updatedEntity)
            }
        }
    }
}
