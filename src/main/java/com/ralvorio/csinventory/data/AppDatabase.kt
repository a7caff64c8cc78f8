package com.ralvorio.csinventory.data

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralvorio.csinventory.data.converters.DateTimestampConverter
import com.ralvorio.csinventory.data.entities.InventoryFile
import com.ralvorio.csinventory.data.entities.InventoryItem
import com.ralvorio.csinventory.data.entities.Material
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A version change with no migration wipes and recreates these tables, because
 * fallbackToDestructiveMigration is set.
 */
@Database(entities = [InventoryFile::class,
                      InventoryItem::class,
                      Material::class],
          version = AppDatabase.VERSION, exportSchema = false)
@TypeConverters(DateTimestampConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract val appDao: AppDao

    companion object {
        private const val TAG = "AppDatabase"
        private const val DATABASE_NAME = "inventory_database.db"
        const val VERSION = 1

        @Volatile private var instance: AppDatabase? = null

        /*
        With the instance check, if no instance is there, then the thread will acquire the
        lock and make sure there's still no instance set. This is the double-checked
        locking part: we check whether an instance exists before synchronizing and after
        it. Otherwise, we might synchronize every time someone wants to get an instance
        of our database. With synchronized, everything inside the curly brackets is
        locked for a single thread.
         */
        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        //------------------------------------------------------------------
        private fun appDatabaseCallback(): Callback {
            return object : Callback() {
                /**
                 * This runs only when the database file is first created, or recreated by a
                 * destructive migration. It does not run on later opens, so the sample data is
                 * inserted once.
                 */
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    Log.d(TAG, "Database has been created.")
                    // If instance is still null when this coroutine runs, no sample data is
                    // inserted.
                    CoroutineScope(Dispatchers.IO).launch {
                        instance?.let { appDatabase ->
                            appDatabase.appDao?.let { appDao ->
                                populateDbAsync(appDao)
                            }
                        }
                    }
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    Log.d(TAG, "Database has been opened.")
                }
            }
        }
        //------------------------------------------------------------------

        /*
        Create a new Builder and pass it your app’s context, the class of your
        database, and a name for the database. Call the fallbackToDestructiveMigration()
        function on the builder, to delete and recreate the database if a
        migration is not provided.
         */
        private fun buildDatabase(appContext: Context): AppDatabase {
            // This is app-specific external storage, which is removed when the app is uninstalled.
            val documentsDirectory = File(appContext.getExternalFilesDir(null),
                                          "data")
            if (!documentsDirectory.exists()){
                documentsDirectory.mkdir()
            }

            // A full path is passed as the name, so the file lives in the data folder rather than
            // Room's default database folder.
            return Room.databaseBuilder(appContext,
                                        AppDatabase::class.java,
                                        File(documentsDirectory, DATABASE_NAME).toString()).
                fallbackToDestructiveMigration()
                .addCallback(appDatabaseCallback())
                .build()
        }
        //------------------------------------------------------------------
        private suspend fun populateDbAsync(appDao: AppDao) {
            withContext(Dispatchers.IO) {
                // The ids are fixed at 1 and 2, so the items below can refer to them.
                val inventoryFiles = arrayOf(InventoryFile("Warehouse 1", 1),
                    InventoryFile("Warehouse 2", 2))

                appDao.insertFile(inventoryFiles[0])
                appDao.insertFile(inventoryFiles[1])

                for (index in 1..10) {
                    // With index 3, the barcode is "0000000003" and the third value is 36.0. Index
                    // 10 gives an 11-character barcode, "00000000010".
                    val material = Material("000000000${index}",
                        "Material ${index}",
                        12.0 * index)

                    appDao.insertMaterial(material)

                    // The range is 2 to 5 inclusive, so each material gets that many items in each
                    // file. For example, with index 4 and numberItems 3, the values are 8.0, 16.0
                    // and 24.0, in both files.
                    val numberItems = (2..5).random()
                    for (itemIndex in 1..numberItems) {
                        for (inventoryFile in inventoryFiles) {
                            appDao.insertItem(InventoryItem(material.barcode,
                                inventoryFile.id,
                                2.0 * itemIndex * index))
                        }
                    }
                }
            }
        }
    }


}
