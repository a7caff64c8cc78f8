/*
 * Exposes the repository's inventory files as LiveData for the files screen and forwards each
 * write to the repository in a coroutine on viewModelScope. Each write method returns its Job, so
 * a caller can wait for or cancel it, and unfinished writes are cancelled once the ViewModel is
 * cleared.
 */
package com.ralvorio.csinventory.ui.main.files

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralvorio.csinventory.data.entities.InventoryFile
import com.ralvorio.csinventory.data.repositories.IInventoryFilesRepository

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FilesViewModel @Inject constructor(
    private val repository: IInventoryFilesRepository
) : ViewModel() {

    init {
        Log.d(TAG, "FilesViewModel has been created.")
    }

    /**
     * This is fetched once when the ViewModel is built, so every observer shares the one LiveData
     * the repository returns.
     */
    val allFiles: LiveData<List<InventoryFile>> = repository.getAllFilesDesc()

    fun insertFile(file: InventoryFile): Job = viewModelScope.launch {
        repository.insertFile(file)
    }

    fun updateFile(file: InventoryFile): Job = viewModelScope.launch {
        repository.updateFile(file)
    }

    fun deleteFile(file: InventoryFile): Job = viewModelScope.launch {
        repository.deleteFile(file)
    }

    fun deleteAllFiles(): Job = viewModelScope.launch {
        repository.deleteAllFiles()
    }

    /**
     * Only the file's id is passed to the repository here, not an InventoryFile.
     */
    fun deleteFileItems(fileId: Int): Job = viewModelScope.launch {
        repository.deleteFileItems(fileId)
    }

    companion object {
        private const val TAG = "FilesViewModel"
    }
}
