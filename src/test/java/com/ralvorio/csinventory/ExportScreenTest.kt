/*
 * Drives the export screen from the main activity's options menu and checks what lands in the
 * app's external export folder. A single file becomes one UTF-16LE CSV of barcode;quantity;name
 * rows. The all-files choice becomes a folder of per-file CSVs plus a zip. A slash in a file name
 * is turned into a hyphen, a failing write shows the error dialog, and the success dialog shares
 * through a content provider. The tests also cover an export clicked before the files load,
 * starting on the open file, and the question asked before leaving.
 */
package com.ralvorio.csinventory

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import com.ralvorio.csinventory.AppTestSupport.latestDialog
import com.ralvorio.csinventory.AppTestSupport.navController
import com.ralvorio.csinventory.AppTestSupport.waitUntil
import com.ralvorio.csinventory.data.entities.InventoryFile
import com.ralvorio.csinventory.data.entities.InventoryItem
import com.ralvorio.csinventory.data.entities.Material
import com.ralvorio.csinventory.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class ExportScreenTest {

    private fun exportDir(activity: MainActivity) = File(activity.getExternalFilesDir(null), "export")

    private fun openExport(activity: MainActivity): Spinner {
        shadowOf(activity).clickMenuItem(R.id.menu_export)
        // Three entries means the two seeded files plus the all-files choice.
        waitUntil { activity.findViewById<Spinner>(R.id.spinner_files)?.adapter?.count == 3 }
        return activity.findViewById(R.id.spinner_files)
    }

    private fun select(spinner: Spinner, name: String) =
        spinner.setSelection((0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as InventoryFile).name == name })

    /** Exports and waits for the success dialog. */
    private fun export(activity: MainActivity): AlertDialog {
        // Reset first, so the wait below sees only the dialog that this export opens.
        ShadowAlertDialog.reset()
        activity.findViewById<android.view.View>(R.id.export_button).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.export_success_alert_title), shadowOf(latestDialog()).title)
        return latestDialog()
    }

    @Test
    fun oneFileBecomesOneCsv() {
        val activity = AppTestSupport.startMain().get()
        select(openExport(activity), "Warehouse 1")
        activity.findViewById<SwitchCompat>(R.id.name_switch).isChecked = true
        activity.findViewById<SwitchCompat>(R.id.date_switch).isChecked = false

        export(activity)

        val csv = exportDir(activity).listFiles()!!.single()
        assertTrue(csv.name.matches(Regex("Warehouse-1-\\d+\\.csv")))
        // The CSV is decoded as UTF-16LE, and blank lines are dropped before comparing.
        val rows = String(csv.readBytes(), Charsets.UTF_16LE).lines().filter { it.isNotEmpty() }
        val items = AppTestSupport.itemsOfFile(1)
        // With names on and dates off, each row is barcode;quantity;material name, and the seed
        // names each material after its barcode as a number, so barcode 3 gives Material 3.
        assertEquals(items.map { "${it.barcode};${it.quantity};Material ${it.barcode.toInt()}" }.sorted(), rows.sorted())
    }

    @Test
    fun exportBeforeTheFilesLoadShowsNoProgress() {
        val activity = AppTestSupport.startMain().get()
        val held = mutableListOf<Runnable>()
        // Holding back every disk IO task stops the files query from finishing, so the export
        // button is clicked while the spinner is still empty.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) { held.add(runnable) }
        })
        shadowOf(activity).clickMenuItem(R.id.menu_export)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.export_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Restoring the default executor and then running the held tasks lets the files load
        // normally.
        ArchTaskExecutor.getInstance().setDelegate(null)
        held.forEach { ArchTaskExecutor.getIOThreadExecutor().execute(it) }

        // No dialog may have been shown for that early click.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        waitUntil { activity.findViewById<Spinner>(R.id.spinner_files).adapter?.count == 3 }
        export(activity)
    }

    @Test
    fun aFailedWriteReportsTheErrorAndNoSuccess() {
        val activity = AppTestSupport.startMain().get()
        runBlocking {
            // File 1 gains an item whose material name the export cannot write, and the expected
            // outcome is the error dialog.
            AppTestSupport.dao.insertMaterial(Material("4001", "Bolts \uDC00"))
            AppTestSupport.dao.insertItem(InventoryItem("4001", 1))
        }
        select(openExport(activity), "Warehouse 1")
        activity.findViewById<SwitchCompat>(R.id.name_switch).isChecked = true

        activity.findViewById<android.view.View>(R.id.export_button).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The first dialog to show may not be the final one, so the test waits and drains the
        // looper before reading the latest title.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error), shadowOf(latestDialog()).title)
    }

    @Test
    fun aSlashInTheFileNameStillExports() {
        val activity = AppTestSupport.startMain().get()
        runBlocking { AppTestSupport.dao.insertFile(InventoryFile("Shelf A/B")) }
        shadowOf(activity).clickMenuItem(R.id.menu_export)
        waitUntil { activity.findViewById<Spinner>(R.id.spinner_files)?.adapter?.count == 4 }
        select(activity.findViewById(R.id.spinner_files), "Shelf A/B")
        export(activity)
        // The slash and the space become hyphens in the written file name.
        assertTrue(exportDir(activity).listFiles()!!.single().name.startsWith("Shelf-A-B-"))

        // Exporting all files with the slashed name present must also succeed.
        select(activity.findViewById(R.id.spinner_files), activity.getString(R.string.all_files))
        export(activity)
    }

    @Test
    fun allFilesBecomeCsvsInAZip() {
        val activity = AppTestSupport.startMain().get()
        select(openExport(activity), activity.getString(R.string.all_files))

        export(activity)

        // All files go into one folder under export, which holds the zip next to a loose CSV for
        // each file.
        val folder = exportDir(activity).listFiles()!!.single()
        val zip = folder.listFiles()!!.single { it.name.endsWith(".zip") }
        val entries = ZipFile(zip).use { file -> file.entries().toList().map { it.name } }
        // Zip entries are named after the files with .csv added.
        assertEquals(listOf("Warehouse 1.csv", "Warehouse 2.csv"), entries.sorted())
        assertTrue(File(folder, "Warehouse 2.csv").length() > 0)
    }

    @Test
    fun shareSendsTheFileThroughTheProvider() {
        val activity = AppTestSupport.startMain().get()
        select(openExport(activity), "Warehouse 2")

        // The positive button of the success dialog shares the exported file.
        export(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("text/csv", intent.type)
        @Suppress("DEPRECATION")
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The URI must come from the app's file provider authority and grant read access to the
        // receiving app.
        assertEquals("com.ralvorio.csinventory.provider", uri.authority)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun openedFromAFileTheSpinnerStartsOnIt() {
        val activity = AppTestSupport.startMain().get()
        AppTestSupport.openFile(activity, "Warehouse 2")

        val spinner = openExport(activity)

        // Export was opened from Warehouse 2's items screen, which passes that file's id.
        assertEquals("Warehouse 2", (spinner.selectedItem as InventoryFile).name)
    }

    @Test
    fun leavingAsksFirstUnlessAfterNoThanks() {
        val activity = AppTestSupport.startMain().get()
        openExport(activity)

        // Cancel asks first. The negative answer stays on export, while back followed by the
        // positive answer returns to the files list.
        activity.findViewById<android.view.View>(R.id.cancel_button).performClick()
        assertEquals(activity.getString(R.string.export_import_cancel_message), shadowOf(latestDialog()).message)
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.exportFragment, navController(activity).currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.file_fragment, navController(activity).currentDestination!!.id)

        openExport(activity)
        // After a successful export, the negative button of the success dialog goes straight back
        // to the files list.
        export(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.file_fragment, navController(activity).currentDestination!!.id)
    }
}
