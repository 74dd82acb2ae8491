/*
 * Room data-access interface for RoundDataEntity rows, pairing generated SQL queries with two
 * transactional batch methods that sync a list by roundId. insertOrUpdate and deleteByRoundIds
 * both look up the stored row through getEntityByUniqueId before calling insert, update or delete.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.obteza.andriod.trackvigilante.domain.data.local.entity.RoundDataEntity

@Dao
interface RoundDataDao {
    @Query("SELECT * FROM RoundDataEntity")
    suspend fun loadAll(): List<RoundDataEntity>

    @Query("SELECT * FROM RoundDataEntity WHERE roundId=:roundId")
    suspend fun loadByRoundId(roundId: Int): RoundDataEntity?

    @Insert
    suspend fun insert(entity: RoundDataEntity): Long

    @Update
    suspend fun update(entity: RoundDataEntity)

    /**
     * Uses Room's default ABORT strategy, so a conflicting row throws instead of being replaced as
     * in saveOrUpdate.
     */
    @Insert
    suspend fun saveAll(processDataEntity: List<RoundDataEntity>)

    @Delete
    suspend fun delete(processDataEntity: RoundDataEntity)

    @Query("DELETE FROM RoundDataEntity")
    suspend fun deleteAll()

    @Query("SELECT * FROM RoundDataEntity WHERE roundId=:roundId")
    suspend fun getEntityByUniqueId(roundId: Int): RoundDataEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveOrUpdate(processDataEntity: RoundDataEntity)

    @Transaction
    suspend fun insertOrUpdate(entities: List<RoundDataEntity>) {
        for (entity in entities) {
            // This lookup runs inside the transaction, so a roundId repeated in the list inserts
            // on its first entry and updates that new row on the second.
            val localEntity = getEntityByUniqueId(entity.roundId)
            if (localEntity == null) {
                insert(entity) // Insert new entity
            } else {
                // Update existing entity
                val updatedEntity = entity.copy(id = localEntity.id)
                update(updatedEntity)
            }
        }
    }

    @Transaction
    suspend fun deleteByRoundIds(missingIds: List<Int>){
        for (item in missingIds){
            val entity = getEntityByUniqueId(item)
            if (entity != null) {
                delete(entity) // Delete entity
            }
        }
    }
}
