/*
 * Exercises the DAO and repositories against the seeded database. The seed runs once and creates
 * two warehouse files and ten materials. File queries join items with their material and stay
 * within one file, deleting a file removes only its items, and files list newest first.
 */
package com.ralvorio.csinventory

import androidx.lifecycle.LiveData
import com.ralvorio.csinventory.AppTestSupport.dao
import com.ralvorio.csinventory.AppTestSupport.waitUntil
import com.ralvorio.csinventory.data.entities.InventoryFile
import com.ralvorio.csinventory.data.entities.InventoryItem
import com.ralvorio.csinventory.data.entities.Material
import com.ralvorio.csinventory.data.repositories.InventoryFilesRepository
import com.ralvorio.csinventory.data.repositories.InventoryItemsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * Observes forever and pumps the main looper until a non-null value arrives, then returns that
     * value.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitUntil { value != null }
        return value!!
    }

    @Before
    fun seed() {
        AppTestSupport.resetDatabase()
        // The seed runs on another thread once the database is first opened.
        var count = -1
        // Reads the item count on each pass and stops only when it is positive and equal to the
        // count from the previous pass, about 200 ms earlier, so a half-written seed is not taken
        // as finished.
        waitUntil {
            val now = runBlocking { dao.getAllItemsAsync().size }
            (now > 0 && now == count).also { count = now; Thread.sleep(200) }
        }
    }

    @Test
    fun freshDatabaseIsSeededOnce() {
        AppTestSupport.resetDatabase()
        // Opens a new database instance after the reset, so the checks below see a single seeding
        // pass.
        dao.getAllFiles().await()

        assertEquals(listOf("Warehouse 1", "Warehouse 2"), dao.getAllFiles().await().map { it.name }.sorted())
        assertEquals((1..10).map { "Material $it" }.toSet(), dao.getAllMaterials().await().map { it.name }.toSet())
        assertTrue(AppTestSupport.itemsOfFile(1).isNotEmpty())
        // The two warehouses are seeded with the same number of items.
        assertEquals(AppTestSupport.itemsOfFile(1).size, AppTestSupport.itemsOfFile(2).size)
    }

    @Test
    fun fileItemsHoldOnlyThatFilesItemsWithTheirMaterial() = runBlocking {
        val repository = InventoryItemsRepository(dao)
        dao.insertMaterial(Material("4001", "Bolts", unit = "kg"))
        // One item for barcode 4001 with quantity 1.5 goes into file 2, and it is checked below
        // through both query forms.
        repository.insertItem(InventoryItem("4001", 2, 1.5))
        val fileTwoIds = AppTestSupport.itemsOfFile(2).map { it.id }.toSet()

        // The Async twin is a blocking query, which the app runs on an IO thread.
        val async = withContext(Dispatchers.IO) { repository.getFileMaterialItemsAsync(2) }
        // The blocking query and the live query must agree. Both must hold exactly file 2's item
        // ids, and the Bolts row must carry its name, its kg unit and quantity 1.5.
        for (items in listOf(async, repository.getFileMaterialItems(2).await())) {
            assertEquals(fileTwoIds, items.map { it.item }.toSet())
            val bolts = items.single { it.barcode == "4001" }
            assertEquals("Bolts", bolts.name)
            assertEquals("kg", bolts.unit)
            assertEquals(1.5, bolts.quantity, 0.0)
        }
        // The new item must not show up in file 1.
        assertTrue(repository.getFileMaterialItems(1).await().none { it.barcode == "4001" })
    }

    @Test
    fun deletingAFileDeletesItsItemsOnly() = runBlocking {
        val fileTwoItems = AppTestSupport.itemsOfFile(2)

        // The entity with id 1 removes Warehouse 1; file 2's items must come back equal to the
        // list read before the delete.
        InventoryFilesRepository(dao).deleteFile(InventoryFile("Warehouse 1", 1))

        assertEquals(listOf("Warehouse 2"), dao.getAllFiles().await().map { it.name })
        assertTrue(AppTestSupport.itemsOfFile(1).isEmpty())
        assertEquals(fileTwoItems, AppTestSupport.itemsOfFile(2))
    }

    @Test
    fun newestFileComesFirst() = runBlocking {
        // One file is dated at the epoch and one a minute in the future, so with a descending sort
        // Newest must come first and Older last.
        dao.insertFile(InventoryFile("Older", dateTime = Date(0)))
        dao.insertFile(InventoryFile("Newest", dateTime = Date(System.currentTimeMillis() + 60_000)))

        val names = InventoryFilesRepository(dao).getAllFilesDesc().await().map { it.name }
        assertEquals("Newest", names.first())
        assertEquals("Older", names.last())
    }
}
