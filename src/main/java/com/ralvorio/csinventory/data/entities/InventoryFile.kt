package com.ralvorio.csinventory.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "files_table")
data class InventoryFile(
    var name: String,
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "date_time")
    var dateTime: Date = Calendar.getInstance().getTime())
