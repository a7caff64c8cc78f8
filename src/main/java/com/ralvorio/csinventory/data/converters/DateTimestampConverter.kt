/*
 * Room type converter that maps a Date to its millisecond timestamp and back; null on either side
 * gives null.
 */
package com.ralvorio.csinventory.data.converters

import androidx.room.TypeConverter
import java.util.Date

class DateTimestampConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

}
