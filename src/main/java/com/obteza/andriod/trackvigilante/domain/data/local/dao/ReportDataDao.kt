/*
 * Room data-access interface for report_data, where a row is found by the pair of reportType and
 * reportId rather than by its primary key. insertOrUpdate runs in one transaction, looking each
 * entity up by that pair and then either inserting it or updating the stored row under its
 * existing id.
 */
package com.obteza.andriod.trackvigilante.domain.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ReportDataEntity

@Dao
interface ReportDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAll(processDataEntity: List<ReportDataEntity>)

    /**
     * Returns null when no row has both values.
     */
    @Query("SELECT * FROM report_data WHERE reportId = :reportId  AND reportType = :reportType")
    suspend fun loadByReportTypeAndId(reportType: Int, reportId: Int): ReportDataEntity?

    @Query("SELECT * FROM report_data WHERE reportType = :reportType")
    suspend fun loadAllByType(reportType: Int): List<ReportDataEntity>

    @Delete
    suspend fun delete(processDataEntity: ReportDataEntity)

    @Query("SELECT * FROM report_data WHERE reportType = :reportType AND reportId = :reportId")
    suspend fun getEntityByUniqueTypeAndId(reportType: Int, reportId: Int): ReportDataEntity?

    @Update
    suspend fun update(entity: ReportDataEntity)

    @Insert
    suspend fun insert(entity: ReportDataEntity): Long

    @Transaction
    suspend fun insertOrUpdate(entities: List<ReportDataEntity>) {
        entities.forEach { entity ->
            val existingEntity = getEntityByUniqueTypeAndId(entity.reportType, entity.reportId)
            // Update matches by primary key, so the copy carrying the stored id is what makes it
            // overwrite the row found by type and id, keeping that id unchanged.
            if (existingEntity == null) insert(entity) else update(entity.copy(id = existingEntity.id))
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveOrUpdate(processDataEntity: ReportDataEntity)

}
