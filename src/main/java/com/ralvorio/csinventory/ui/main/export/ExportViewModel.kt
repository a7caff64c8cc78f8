/*
 * Exports the material items of inventory files to CSV through CsvManager. The file list is loaded
 * once as LiveData when the view model is created, and the screen observes it. An export request
 * fetches each file's items on the IO dispatcher and keys them by file name. It then feeds them,
 * with the column names, into an ExportQueue builder whose queue is exported in a further IO
 * coroutine. The listener held at that moment is passed to CsvManager.
 */
package com.ralvorio.csinventory.ui.main.export

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.ralvorio.csinventory.data.entities.InventoryFile
import com.ralvorio.csinventory.data.repositories.IInventoryFilesRepository
import com.ralvorio.csinventory.data.repositories.IInventoryItemsRepository
import com.ralvorio.csinventory.data.tuples.MaterialItemTuple
import com.ralvorio.csinventory.utils.CsvManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ExportViewModel @Inject constructor (
    private val csvManager: CsvManager,
    filesRepository: IInventoryFilesRepository,
    private val itemsRepository: IInventoryItemsRepository
) : ViewModel()
{
    /**
     * Stays null until a listener is set. It is read only when an export coroutine runs, so a
     * listener set after a request but before that point is still the one used.
     */
    private var exportResultListener: CsvManager.OnExportResultListener? = null
    private val allFiles: LiveData<List<InventoryFile>>

    init {
        Log.d(TAG, "The view-model has been created.")
        // Fetched once here, so every observer of this view model shares the same LiveData.
        allFiles = filesRepository.getAllFiles()
    }

    fun setOnExportResultListener(listener: CsvManager.OnExportResultListener)
    {
        exportResultListener = listener
    }

    fun observeFiles(owner: LifecycleOwner, observer: (data: List<InventoryFile>) -> Unit)
    {
        // The owner's lifecycle decides when updates are delivered and when this observer is
        // removed.
        allFiles.observe(owner, Observer { observer(it) })
    }

    @Suppress("unused")
    fun exportSingle(file: InventoryFile, columns: Array<String>)
    {
        Log.d(TAG, "Exporting data for the file '${file.name}'...")
        // The coroutine runs in a new scope, separate from this view model's lifetime.
        CoroutineScope(Dispatchers.IO).launch {
            val task = async {
                @Suppress("EXPERIMENTAL_API_USAGE")
                itemsRepository.getFileMaterialItemsAsync(file.id)
            }
            export(columns, file.name to task.await())
        }
    }

    @Suppress("unused")
    fun exportAll(files: List<InventoryFile>, columns: Array<String>)
    {
        Log.d(TAG, "Exporting date for all the files...")
        CoroutineScope(Dispatchers.IO).launch {
            // Get all the data in a list of deferred results...
            @Suppress("EXPERIMENTAL_API_USAGE")
            val deferredData = Array(files.size) {
                // Every fetch is started before any is awaited, so the files are read
                // concurrently.
                i -> async { itemsRepository.getFileMaterialItemsAsync(files[i].id) }
            }

            // ...then map the awaited deferred data to obtain the final data map
            val data = mutableMapOf<String, List<MaterialItemTuple>>()
            for(i in files.indices)
            {
                // Keys are file names, so if two files share a name, the later file's items
                // replace the earlier ones.
                data[files[i].name] = deferredData[i].await()
            }
            export(data, columns)
        }
    }

    /**
     * The queue's item type comes from the reified T, which is MaterialItemTuple when called from
     * exportSingle. Columns are set in array order.
     */
    private inline fun <reified T : Any> export(columns: Array<String>, vararg data: Pair<String, List<T>>)
    {
        val dataMap = data.toMap()
        Log.d(TAG, "Creating the ExportUnit...")
        val queueBuilder = CsvManager.ExportQueue.Builder(T::class)
        for(column in columns) queueBuilder.setColumn(column)
        for(queueItem in dataMap) queueBuilder.addQueueItem(queueItem.toPair())
        CoroutineScope(Dispatchers.IO).launch {
            csvManager.export(queueBuilder.build(), exportResultListener)
        }
    }

    /**
     * Does the same as the vararg overload, but takes an existing map, so no conversion is needed.
     */
    private inline fun <reified T : Any> export(data: Map<String, List<T>>, columns: Array<String>)
    {
        Log.d(TAG, "Creating the ExportUnit...")
        val queueBuilder = CsvManager.ExportQueue.Builder(T::class)
        for(column in columns) queueBuilder.setColumn(column)
        for(queueItem in data) queueBuilder.addQueueItem(queueItem.toPair())
        CoroutineScope(Dispatchers.IO).launch {
            // The queue is built inside this coroutine, after all columns and items have been
            // added.
            csvManager.export(queueBuilder.build(), exportResultListener)
        }
    }

    companion object {
        private const val TAG = "ExportViewModel"
    }
}
