/*
 * Room data-access interface for process_data rows, used to save a row with replace on conflict,
 * fetch it by id and delete it.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ProcessDataEntity

@Dao
interface ProcessDataDao {

    /**
     * The returned Long is the new row's id, the value getProcessDataById takes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveData(processDataEntity: ProcessDataEntity): Long

    @Query("SELECT * FROM process_data WHERE id = :id")
    suspend fun getProcessDataById(id: Long): ProcessDataEntity?

    @Delete
    suspend fun delete(processDataEntity: ProcessDataEntity)
}
