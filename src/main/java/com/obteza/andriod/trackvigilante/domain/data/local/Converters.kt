/*
 * Room type converters that store Date values as epoch-millisecond Longs and Map<String, Any>
 * values as JSON text through Gson; a null on either side converts to null.
 */
package com.obteza.andriod.trackvigilante.domain.data.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromString(value: String?): Map<String, Any>? {
        if (value == null) {
            return null
        }
        // The TypeToken keeps the generic Map type at runtime so Gson can build a map, and numbers
        // read into Any come back as Double.
        val mapType = object : TypeToken<Map<String, Any>>() {}.type
        return Gson().fromJson(value, mapType)
    }

    @TypeConverter
    fun fromStringMap(map: Map<String, Any>?): String? {
        if (map == null) {
            return null
        }
        val gson = Gson()
        return gson.toJson(map)
    }

}
