/*
 * Contract for item storage that pairs LiveData queries for observers with suspend Async variants
 * that return one plain list. Reads cover the whole table or a single file id, and can also return
 * joined MaterialItemTuple rows.
 */
package com.ralvorio.csinventory.data.repositories

import androidx.lifecycle.LiveData
import com.ralvorio.csinventory.data.entities.InventoryItem
import com.ralvorio.csinventory.data.tuples.MaterialItemTuple

interface IInventoryItemsRepository {

    suspend fun insertItem(item: InventoryItem)

    suspend fun updateItem(item: InventoryItem)

    suspend fun deleteItem(item: InventoryItem)

    /**
     * This overload deletes by primary key, for callers that hold only the id.
     */
    suspend fun deleteItem(itemId: Int)

    suspend fun getAllItemsAsync(): List<InventoryItem>

    fun getAllItems(): LiveData<List<InventoryItem>>

    fun getFilesItem(fileId: Int): LiveData<List<InventoryItem>>

    suspend fun getFilesItemAsync(fileId: Int): List<InventoryItem>

    /**
     * The same file filter as getFilesItem, with descending order implied by the name.
     */
    fun getFileItemsDesc(fileId: Int): LiveData<List<InventoryItem>>

    /**
     * Takes no file id, unlike the per-file tuple queries below.
     */
    suspend fun getMaterialItemsAsync(): List<MaterialItemTuple>

    fun getFileMaterialItems(fileId: Int): LiveData<List<MaterialItemTuple>>

    suspend fun getFileMaterialItemsAsync(fileId: Int): List<MaterialItemTuple>

    suspend fun deleteAllItems()
}
