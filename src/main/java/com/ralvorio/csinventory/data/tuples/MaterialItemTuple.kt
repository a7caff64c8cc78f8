/*
 * Room maps each query row into this holder, and the item_id column fills item.
 */
package com.ralvorio.csinventory.data.tuples

import androidx.room.ColumnInfo
import androidx.room.Ignore
import java.util.Date

data class MaterialItemTuple (
    var barcode: String,
    var name: String? = null,
    var quantity: Double,
    var unit: String? = null,
    var createDate: Date,
    @ColumnInfo(name = "item_id")
    var item: Int
) {
    @Ignore
    var material: Int = 0
}
