/*
 * Injected implementation of IInventoryFilesRepository that forwards each call unchanged to
 * AppDao, with no caching or threading of its own. LiveData comes straight from the DAO, and the
 * suspend calls run in the caller's coroutine.
 */
package com.ralvorio.csinventory.data.repositories

import androidx.lifecycle.LiveData
import com.ralvorio.csinventory.data.AppDao
import com.ralvorio.csinventory.data.entities.InventoryFile
import javax.inject.Inject

class InventoryFilesRepository @Inject constructor(private val dao: AppDao) : IInventoryFilesRepository {

    override suspend fun insertFile(file: InventoryFile) = dao.insertFile(file)

    override suspend fun updateFile(file: InventoryFile) = dao.updateFile(file)

    override suspend fun deleteFile(file: InventoryFile) = dao.deleteFile(file)

    override fun getAllFiles(): LiveData<List<InventoryFile>> = dao.getAllFiles()

    /**
     * The return type is inferred from the DAO method rather than declared.
     */
    override fun getAllFilesDesc() = dao.getAllFilesDesc()

    override suspend fun deleteAllFiles() = dao.deleteAllFiles()

    /**
     * The block body returns Unit and discards whatever the DAO call returns.
     */
    override suspend fun deleteFileItems(fileId: Int) {
        dao.deleteFileItems(fileId)
    }


}
