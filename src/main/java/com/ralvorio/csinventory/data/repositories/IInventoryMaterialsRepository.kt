/*
 * Contract for material storage: suspend insert and deletes, and LiveData lookups by barcode or by
 * a like string.
 */
package com.ralvorio.csinventory.data.repositories

import androidx.lifecycle.LiveData
import com.ralvorio.csinventory.data.entities.Material

interface IInventoryMaterialsRepository {

    suspend fun insertMaterial(material: Material)

    suspend fun deleteMaterial(material:Material)

    /**
     * fileId defaults to 0, so callers may omit it; the overrides inherit this default.
     */
    fun getMaterial(barcode: String, fileId: Int = 0): LiveData<Material>

    fun getAllMaterials(fileId: Int = 0): LiveData<List<Material>>

    fun getAllMaterials(like: String, fileId: Int = 0): LiveData<List<Material>>

    suspend fun deleteAllMaterials()

}
