/*
 * Declares the Room database for five entity tables at schema version 9, with Converters
 * registered so Date and Map fields can be stored. Room generates the class behind the abstract
 * DAO getters, and DataStoreManager builds it with the SQLCipher helper and destructive migration
 * fallback.
 */
package com.obteza.andriod.trackvigilante.domain.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obteza.andriod.trackvigilante.domain.data.local.dao.AlertDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.dao.ProcessDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.dao.ReportDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.dao.RoundDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.dao.RouteDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.entity.AlertDataEntity
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ProcessDataEntity
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ReportDataEntity
import com.obteza.andriod.trackvigilante.domain.data.local.entity.RoundDataEntity
import com.obteza.andriod.trackvigilante.domain.data.local.entity.RouteDataEntity

/**
 * Changing any listed entity needs a higher version; because DataStoreManager enables destructive
 * fallback, a bump with no migration wipes the stored data.
 */
@Database(entities = [AlertDataEntity::class, ProcessDataEntity::class, ReportDataEntity::class,
          RoundDataEntity::class, RouteDataEntity::class], version = 9)
/**
 * Registering Converters here applies them to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class TrackDatabase : RoomDatabase() {
    /**
     * Each getter returns the Room-generated DAO for one entity table.
     */
    abstract fun alertDataDao(): AlertDataDao
    abstract fun roundDataDao(): RoundDataDao
    abstract fun processDataDao(): ProcessDataDao
    abstract fun routeDataDao(): RouteDataDao
    abstract fun reportsDataDao(): ReportDataDao
}
