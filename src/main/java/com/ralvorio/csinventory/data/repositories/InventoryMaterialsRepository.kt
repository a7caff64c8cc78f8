/*
 * Injected IInventoryMaterialsRepository that forwards each call to AppDao.
 */
package com.ralvorio.csinventory.data.repositories

import androidx.lifecycle.LiveData
import com.ralvorio.csinventory.data.AppDao
import com.ralvorio.csinventory.data.entities.Material
import javax.inject.Inject

class InventoryMaterialsRepository @Inject constructor(
    private val dao: AppDao
) : IInventoryMaterialsRepository {

    override suspend fun insertMaterial(material: Material) = dao.insertMaterial(material)

    override suspend fun deleteMaterial(material: Material) = dao.deleteMaterial(material)

    /**
     * fileId satisfies the interface but is not passed on, so the lookup is by barcode alone.
     */
    override fun getMaterial(barcode: String, fileId: Int): LiveData<Material> =
        dao.getMaterial(barcode)

    /**
     * fileId is ignored here too, so every material is returned.
     */
    override fun getAllMaterials(fileId: Int): LiveData<List<Material>> =
        dao.getAllMaterials()

    /**
     * Only the like string reaches the DAO, and fileId is dropped.
     */
    override fun getAllMaterials(like: String, fileId: Int): LiveData<List<Material>> =
        dao.getAllMaterials(like)

    override suspend fun deleteAllMaterials() = dao.deleteAllMaterials()

}
