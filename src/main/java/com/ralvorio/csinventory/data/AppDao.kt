package com.ralvorio.csinventory.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Update
import com.ralvorio.csinventory.data.entities.InventoryFile
import com.ralvorio.csinventory.data.entities.InventoryItem
import com.ralvorio.csinventory.data.entities.Material
import com.ralvorio.csinventory.data.tuples.MaterialItemTuple

/*
In Room, if you have only one-time queries using a certain data, then you return a
simple object.

In Room, if you need to observe results of queries using a certain data, then you
return LiveData or Flow from the query function.
 */

@Dao
abstract class AppDao {
    /**
     * REPLACE means inserting a row whose primary key already exists deletes the old row and
     * writes the new one, instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFile(file: InventoryFile)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItem(item: InventoryItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertMaterial(material: Material)

    /**
     * Rows are matched by primary key. An object with no matching row changes nothing.
     */
    @Update
    abstract suspend fun updateFile(file: InventoryFile)

    @Update
    abstract suspend fun updateItem(item: InventoryItem)

    @Delete
    abstract suspend fun deleteFileOnly(file: InventoryFile)

    @Delete
    abstract suspend fun deleteItem(item: InventoryItem)

    /**
     * Deletes by id without loading the item first. An id with no row deletes nothing.
     */
    @Query("DELETE FROM items_table WHERE id = :itemId")
    abstract suspend fun deleteItem(itemId: Int)

    @Delete
    abstract suspend fun deleteMaterial(material: Material)

    // Deletes the file's items first, then the file itself
    suspend fun deleteFile(file: InventoryFile) {
        val fileId = file.id
        // Items go first, so no item row is left holding the id of a file that is already gone.
        deleteFileItems(fileId = fileId)
        deleteFileOnly(file)
    }

    // Delete all items for a specific file
    @Query("DELETE FROM items_table WHERE file_id = :fileId")
    abstract suspend fun deleteFileItems(fileId: Int)

    // Delete all files, i.e., from the database
    @Query("DELETE FROM files_table")
    abstract suspend fun deleteAllFiles()

    // Delete inventory items, i.e., from the database
    @Query("DELETE FROM items_table")
    abstract suspend fun deleteAllItems()

    @Query("DELETE FROM materials_table")
    abstract suspend fun deleteAllMaterials()
    //------------------------------------------------------------------

    @Query("SELECT * FROM files_table ORDER BY date_time ASC")
    abstract fun getAllFiles(): LiveData<List<InventoryFile>>

    /**
     * Same rows as getAllFiles, with the latest date_time first.
     */
    @Query("SELECT * FROM files_table ORDER BY date_time DESC")
    abstract fun getAllFilesDesc(): LiveData<List<InventoryFile>>


    /**
     * LiveData re-runs the query and emits again whenever items_table changes. The suspend twin
     * below returns one snapshot.
     */
    @Query("SELECT * FROM items_table WHERE file_id = :fileId")
    abstract fun getFilesItem(fileId: Int): LiveData<List<InventoryItem>>

    @Query("SELECT * FROM items_table WHERE file_id = :fileId")
    abstract suspend fun getFilesItemAsync(fileId: Int): List<InventoryItem>

    @Query("SELECT * FROM items_table")
    abstract fun getAllItems(): LiveData<List<InventoryItem>>

    @Query("SELECT * FROM items_table")
    abstract suspend fun getAllItemsAsync(): List<InventoryItem>

    /**
     * The highest id comes first.
     */
    @Query("SELECT * FROM items_table WHERE file_id = :fileId ORDER BY id DESC")
    abstract fun getFileItemsDesc(fileId: Int): LiveData<List<InventoryItem>>

    @Query("SELECT * FROM materials_table")
    abstract fun getAllMaterials(): LiveData<List<Material>>

    /**
     * SELECT * on the join returns columns from both tables. The rewrite drops the ones
     * MaterialItemTuple does not map. A material with no items gives no row, and a barcode shared
     * by several items gives one row per item.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT *, items_table.id AS item_id FROM materials_table INNER JOIN items_table ON materials_table.barcode = items_table.barcode WHERE items_table.file_id = :fileId")
    abstract fun getFileMaterialItems(fileId: Int): LiveData<List<MaterialItemTuple>>

    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT *, items_table.id AS item_id FROM materials_table INNER JOIN items_table ON materials_table.barcode = items_table.barcode WHERE items_table.file_id = :fileId")
    abstract fun getFileMaterialItemsAsync(fileId: Int): List<MaterialItemTuple>

    /**
     * The item's id is also returned under its own name, item_id, so the tuple can read it apart
     * from the other joined columns.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT materials_table.*, items_table.*, items_table.id AS item_id FROM materials_table INNER JOIN items_table ON materials_table.barcode = items_table.barcode")
    abstract fun getMaterialItemsAsync(): List<MaterialItemTuple>

    /*

    Inner JOIN is a regular JOIN, which produces the result set containing the common
    entries between two tables. Left (Outer) JOIN produces the result set containing
    all entries of the left table plus the common entries between the left and right
    tables. Right (Outer) JOIN works exactly as Left (Outer) JOIN except
    it’s done on the Right table.

     */

    @Query("SELECT * FROM materials_table WHERE materials_table.barcode LIKE :like")
    abstract fun getAllMaterials(like: String): LiveData<List<Material>>

    /**
     * The match is exact. When no material has this barcode, the LiveData emits null.
     */
    @Query("SELECT * FROM materials_table WHERE barcode =:barcode")
    abstract fun getMaterial(barcode: String): LiveData<Material>
}
