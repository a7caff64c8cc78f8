/*
 * Gives the UI layer inventory item writes and per-file reads. Each write launches a coroutine in
 * viewModelScope and returns its Job, so callers can join or cancel it; the work ends when the
 * ViewModel is cleared. Reads go to the items or materials repository by file id, and item lists
 * are memoized per file.
 */
package com.ralvorio.csinventory.ui.main.inventoryItems

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvorio.csinventory.data.entities.InventoryItem
import com.ralvorio.csinventory.data.entities.Material
import com.ralvorio.csinventory.data.repositories.IInventoryItemsRepository
import com.ralvorio.csinventory.data.repositories.IInventoryMaterialsRepository
import com.ralvorio.csinventory.data.tuples.MaterialItemTuple
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class InventoryItemsViewModel @Inject constructor(
    private val itemsRepository: IInventoryItemsRepository,
    private val materialsRepository: IInventoryMaterialsRepository
) : ViewModel() {

    init {
        Log.d(TAG, "InventoryItemsViewModel has been created.")
    }

    fun insertItem(item: InventoryItem): Job = viewModelScope.launch {
        itemsRepository.insertItem(item)
    }

    fun updateItem(item: InventoryItem): Job = viewModelScope.launch {
        itemsRepository.updateItem(item)
    }

    fun deleteItem(item: InventoryItem): Job = viewModelScope.launch {
        itemsRepository.deleteItem(item)
    }

    /**
     * Deletes by id through the repository, so the caller does not need the entity.
     */
    fun deleteItem(itemId: Int): Job = viewModelScope.launch {
        itemsRepository.deleteItem(itemId)
    }

    // LiveData per file id is cached so repeated calls share one source
    private val allMaterialItems = mutableMapOf<Int, LiveData<List<MaterialItemTuple>>>()
    fun getFileMaterialItems(fileId: Int) = allMaterialItems.getOrPut(fileId) {
        itemsRepository.getFileMaterialItems(fileId)
    }

    private val allItems = mutableMapOf<Int, LiveData<List<InventoryItem>>>()
    /**
     * Uses the descending query. The map gains one entry for each distinct fileId and is never
     * pruned while the ViewModel lives.
     */
    fun getFileItems(fileId: Int) = allItems.getOrPut(fileId) {
        itemsRepository.getFileItemsDesc(fileId)
    }


    /**
     * Unlike the item getters this is not cached, so each call returns whatever LiveData the
     * repository hands back.
     */
    fun getAllMaterials(fileId: Int): LiveData<List<Material>> {
        return materialsRepository.getAllMaterials(fileId)
    }

    companion object {
        private const val TAG = "InventoryItemsViewModel"
    }
}
