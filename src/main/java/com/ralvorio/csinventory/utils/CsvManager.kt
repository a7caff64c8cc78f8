/*
 * Writes lists of objects as semicolon-separated text files under the app's external files
 * directory, reading selected properties of each object by reflection. An ExportQueue, made
 * through its Builder, maps each export name to a list of objects and turns every object into a
 * row of strings in column order. export then takes one of two paths. With one name it writes a
 * single standalone file. With several names it writes one file per name into a folder named by
 * time and zips them. The listener is kept in a field so the write step can report an error, and
 * results are posted to the main thread.
 */
package com.ralvorio.csinventory.utils

import android.content.Context
import android.os.Handler
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties

/** An implementation of a CSV export manager. **/
class CsvManager(private val context: Context) {

    private var exportResultListener: OnExportResultListener? = null

    /**
     * File work runs on the calling thread, and only the callbacks are posted to the main looper.
     * A built queue always has at least one key because build rejects an empty one, so the else
     * branch means two or more.
     */
    fun export(queue: ExportQueue, onExportResultListener: OnExportResultListener? = null) {
        Log.d(TAG, "Exporting data...")

        // Stored so writeToFile can report a failure; a later call on the same instance replaces
        // it.
        exportResultListener = onExportResultListener

        val file = if (queue.size == 1) {
            Log.d(TAG, "The queue contains only one item.")
            // Export the single item into a standalone file.
            queue.keys.first().let { key ->
                exportFile(key, queue.getIterated(key))
            }
        } else {
            Log.d(TAG, "The queue contains multiple items.")
            // Export the queue and compress the files into a .zip archive.

            exportFiles(queue.keys.associateWith { key ->
                queue.getIterated(key)
            }).also { Log.i(TAG, "All files are successfully exported.") }
        }

        // The field is read when the block runs on the main thread, and is cleared afterwards so a
        // listener is never called twice by one export.
        runOnUiThread {
            exportResultListener?.onExportSuccess(file)
            exportResultListener = null
        }
    }

    fun import() {}

    /**
     * Android gives null from getExternalFilesDir when shared storage is unavailable, and !! then
     * throws. mkdir creates only the last level, under the directory that call returned.
     */
    private fun getOrCreateExportDir() = context.getExternalFilesDir(null)!!.let { parent ->
        File(parent, EXPORT_DIR).also { if (!it.exists()) it.mkdir().also { _ -> Log.d(TAG, "Directory 'export' has been created under $parent") } }
    }

    /**
     * The name is the export name plus the current time in milliseconds. For example, "My items"
     * at 1700 ms becomes "My-items-1700.csv" once createFile replaces the space. A write error is
     * reported inside writeToFile, so the File is still returned.
     */
    private fun exportFile(name: String, data: List<Array<String?>>) = Calendar.getInstance().time.let {
        createFile("$name-${it.time}.csv").also { file ->
            writeToFile(file, extractContent(data)).also {
                Log.d(TAG, "A new file was created $file")
            }
        }
    }

    /**
     * Two exports within the same second share one folder, because mkdir's false result for an
     * existing folder is ignored. The zip is written into that same folder next to the CSV files.
     */
    private fun exportFiles(filesMap: Map<String, List<Array<String?>>>): File {
        // Creates parent directory.
        val exportDir = getOrCreateExportDir()
        // Creates shared directory (grouping).
        val pattern = "dd-MM-yyyy HH.mm.ss a"
        // Locale.US fixes the digits and the AM/PM marker from pattern letter 'a', whatever the
        // device language.
        val date = SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().time)
        val directory = File(exportDir, date).also {
            it.mkdir()
            Log.d(TAG, "New shared directory has been created: $it")
        }

        // Writes files into directory.
        val sharedFiles = Array(filesMap.size) {""}
        // Slashes become dashes so each name stays a single file inside the folder; spaces are
        // kept here, unlike in createFile.
        filesMap.forEach { (name, data) ->
            val file = File(directory, "${name.replace('/', '-')}.csv").also {
                writeToFile(it, extractContent(data))
            }

            // Fills the first empty slot, so paths follow the map's iteration order, which
            // associateWith keeps as the order of the queue's keys.
            sharedFiles[sharedFiles.indexOf("")] = "$file"
            Log.d(TAG, "A new file was created $file")
        }

        // Compresses the written files into a single zip archive.
        val zipFile = File(directory, "$date.zip")
        ZipManager.zip(sharedFiles, zipFile)
        return zipFile
    }

    /**
     * Only builds the File object; the file on disk appears when writeToFile opens a stream on it.
     */
    private fun createFile(name: String? = null): File {
        val exportDir = getOrCreateExportDir()
        // Spaces and slashes become dashes. Without a name, a timestamped fallback is used.
        val fileName = name?.replace(' ', '-')?.replace('/', '-') ?: Calendar.getInstance().time.let {
            "exported-${it.time}.csv"
        }
        Log.d(TAG, "Creating a new file with name '$fileName'...")
        return File(exportDir, fileName)
    }

    /**
     * Joins each row's values with ';' and ends every row with a newline, with no header row and
     * no quoting. For example, rows ["a", null, "c"] and ["d"] give "a;;c" and "d" on two lines.
     */
    private fun extractContent(data: List<Array<String?>>): String {
        val contentBuilder = StringBuilder()

        data.forEach {
            it.indices.forEach { index ->
                contentBuilder.append(it[index] ?: "") // If the value is null, then replace with empty string ("").

                if (index != it.size - 1) // If it's not the last value, then append a semicolon.
                    contentBuilder.append(";")
            }

            contentBuilder.append('\n')
        }

        return contentBuilder.toString()
    }

    /**
     * UTF-16LE is written without a byte-order mark. Only errors from append and flush are caught
     * and reported; a failure to open the FileOutputStream is outside the try and propagates out
     * of export.
     */
    private fun writeToFile(file: File, body: String) {
        FileOutputStream(file).use { fileOutputStream ->
            val encoder = Charset.forName(DEFAULT_CHARSET).newEncoder()
            val stream = OutputStreamWriter(fileOutputStream, encoder)

            try {
                stream.append(body)
                stream.flush()
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to write to file.", ex)
                // The listener is taken here, so it hears of this error and of no success.
                val listener = exportResultListener.also { exportResultListener = null }
                runOnUiThread { listener?.onExportError(ex) }
            } finally {
                Log.d(TAG, "Closing file...")
                // Closing the writer also closes fileOutputStream; use then closes it a second
                // time, which FileOutputStream accepts.
                stream.close()
            }
        }
    }

    private fun runOnUiThread(action: () -> Unit) {
        // Creates a Handler on the main looper for each call and queues the action, so it runs
        // later even when called from the main thread.
        Handler(context.mainLooper).post(action)
    }

    companion object {
        private const val TAG = "CsvManager"
        private const val EXPORT_DIR = "export"
        private const val DEFAULT_CHARSET = "UTF-16LE"
    }

    /**
     * Callbacks arrive on the main thread, and at most one of them fires per export call.
     */
    interface OnExportResultListener {
        fun onExportSuccess(file: File)
        fun onExportError(ex: Exception)
    }

    class ExportQueue {
        private constructor(dataClass: KClass<Any>, data: Map<String, List<Any>>, columns: List<String>) {
            this.dataClass = dataClass
            queue = data
            exportColumns = columns
            size = queue.size
            keys = queue.keys
        }

        /** Tells how many items are in the queue. **/
        val size: Int
        /** Contains export names. **/
        val keys: Set<String>
        private val queue: Map<String, List<Any>>
        private val dataClass: KClass<Any>
        private val exportColumns: List<String>

        // Collects the converted rows of the given key into a new list.
        fun getIterated(key: String): List<Array<String?>> = ArrayList<Array<String?>>().also { list -> iterate(key) { list.add(it) } }

        /**
         * Throws IllegalArgumentException for an unknown key. For each item, every member property
         * whose name is a column is read through its getter and turned into text by a string
         * template, so a null value becomes "null", while a column that matches no property stays
         * null and later writes as empty. For example, columns [name, price] on an item with name
         * "AK" and price null give ["AK", "null"].
         */
        private fun iterate(key: String, action: (Array<String?>) -> Unit) {
            if (!queue.containsKey(key))
                throw IllegalArgumentException("The export queue does not contain a pair with the key '$key'.")

            // Iterate the items related to key and transform them into an array of strings.
            queue[key]?.forEach {
                val array: Array<String?> = arrayOfNulls(exportColumns.size)

                dataClass.memberProperties.forEach { property ->
                    if (exportColumns.contains(property.name)) {
                        // indexOf returns the first match, so a column name listed twice fills
                        // only its first position.
                        array[exportColumns.indexOf(property.name)] = "${property.getter.call(it)}"
                    }
                }

                action(array)
            }
        }

        /**
         * Column order follows the order of setColumn calls and becomes the order of fields in
         * each CSV row.
         */
        class Builder<T : Any>(dataClass: KClass<T>) {
            private var queue = mutableMapOf<String, List<T>>()
            private val columns = arrayListOf<String>()
            private val dataClass: KClass<T>

            init {
                this.dataClass = dataClass
            }

            /**
             * Adding the same name again replaces its earlier list; names keep insertion order in
             * this map.
             */
            fun addQueueItem(data: Pair<String, List<T>>): Builder<T> {
                queue[data.first] = data.second
                return this
            }

            fun setColumn(name: String): Builder<T> {
                columns.add(name)
                return this
            }

            /**
             * The cast drops T so ExportQueue can read properties of any item type; the Builder's
             * bound keeps the items of type T.
             */
            @Suppress("UNCHECKED_CAST")
            fun build(): ExportQueue {
                if (queue.isEmpty())
                    throw IllegalStateException("The data cannot be empty.")

                if (columns.size == 0)
                    throw IllegalStateException("No columns were specified for the exportation.")

                return ExportQueue(dataClass as KClass<Any>, queue, columns)
            }
        }
    }
}
