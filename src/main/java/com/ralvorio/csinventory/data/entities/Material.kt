/*
 * Room entity for materials_table: a barcode, a name and a quantity, plus optional unit, category,
 * type and batch number.
 */
package com.ralvorio.csinventory.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "materials_table")
data class Material(
    var barcode: String,
    var name: String,
    var quantity: Double = 0.0,
    var unit: String? = null,
    var category: String? = null,
    var type: String? = null,
    var batchNumber: String? = null,
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
)
