package com.ralvorio.csinventory.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "files")
data class InventoryFile(
    var name: String,
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0)
