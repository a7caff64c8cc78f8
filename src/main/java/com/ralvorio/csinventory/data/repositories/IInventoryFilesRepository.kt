/*
 * Contract for file storage: suspend functions for writes and deletes, and LiveData queries that
 * read the file list in either order.
 */
package com.ralvorio.csinventory.data.repositories

import androidx.lifecycle.LiveData
import com.ralvorio.csinventory.data.entities.InventoryFile

interface IInventoryFilesRepository {

    suspend fun insertFile(file: InventoryFile)

    suspend fun updateFile(file: InventoryFile)

    suspend fun deleteFile(file: InventoryFile)

    fun getAllFiles():  LiveData<List<InventoryFile>>

    fun getAllFilesDesc(): LiveData<List<InventoryFile>>

    suspend fun deleteAllFiles()

    /**
     * Takes only a file id, unlike the other deletes, which take a whole entity.
     */
    suspend fun deleteFileItems(fileId: Int)
}
