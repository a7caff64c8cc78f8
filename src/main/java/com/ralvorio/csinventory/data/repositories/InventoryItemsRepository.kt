/*
 * Injected IInventoryItemsRepository that delegates every method one-to-one to AppDao with the
 * same arguments. Query rules, ordering and joins therefore all live in the DAO. LiveData methods
 * hand back the DAO's observable queries, and the Async suspend methods return a single snapshot
 * list, so they must be called from a coroutine.
 */
package com.ralvorio.csinventory.data.repositories

import androidx.lifecycle.LiveData
import com.ralvorio.csinventory.data.AppDao
import com.ralvorio.csinventory.data.entities.InventoryItem
import com.ralvorio.csinventory.data.tuples.MaterialItemTuple
import javax.inject.Inject

class InventoryItemsRepository @Inject constructor(private val dao: AppDao)
    : IInventoryItemsRepository {

    override suspend fun insertItem(item: InventoryItem) = dao.insertItem(item)

    override suspend fun updateItem(item: InventoryItem) = dao.updateItem(item)

    override suspend fun deleteItem(item: InventoryItem) = dao.deleteItem(item)

    /**
     * Kotlin picks this overload or the entity one by argument type.
     */
    override suspend fun deleteItem(itemId: Int) = dao.deleteItem(itemId)

    override suspend fun getAllItemsAsync(): List<InventoryItem> = dao.getAllItemsAsync()

    override fun getAllItems(): LiveData<List<InventoryItem>> = dao.getAllItems()

    override fun getFilesItem(fileId: Int): LiveData<List<InventoryItem>> =
        dao.getFilesItem(fileId)

    override suspend fun getFilesItemAsync(fileId: Int): List<InventoryItem> =
        dao.getFilesItemAsync(fileId)

    override fun getFileItemsDesc(fileId: Int): LiveData<List<InventoryItem>> =
        dao.getFileItemsDesc(fileId)

    /**
     * Passes no file id, so this is not limited to one file.
     */
    override suspend fun getMaterialItemsAsync(): List<MaterialItemTuple> =
        dao.getMaterialItemsAsync()

    override fun getFileMaterialItems(fileId: Int): LiveData<List<MaterialItemTuple>> =
        dao.getFileMaterialItems(fileId)

    override suspend fun getFileMaterialItemsAsync(fileId: Int): List<MaterialItemTuple> =
        dao.getFileMaterialItemsAsync(fileId)

    override suspend fun deleteAllItems() = dao.deleteAllItems()

}
