package com.ralvorio.csinventory.data.tuples

import java.util.Date

/**
 * One scanned entry; material is 0 unless given, and name and unit may be null.
 */
data class MaterialItemTuple (
    var barcode: String,
    var name: String? = null,
    var quantity: Long,
    var unit: String? = null,
    var createDate: Date,
    var item: Int,
    var material: Int = 0
)
