/*
 * Room entity for items_table: one barcode entry with a quantity, linked to a file by its id.
 */
package com.ralvorio.csinventory.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

@Entity(tableName = "items_table")
data class InventoryItem(
    var barcode: String,
    @ColumnInfo(name = "file_id")
    var parent_file: Int,
    var quantity: Double = 1.0,
    var createDate: Date = Calendar.getInstance().getTime(),
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
)
