/*
 * Tests the files list on the main screen. A new file appears first, and a file can be added with
 * the keyboard's done action or with an empty name. Swiping asks before deleting, and tapping a
 * file opens its items. The list waits for the storage grant, and refusing the grant finishes the
 * activity.
 */
package com.ralvorio.csinventory

import android.app.AlertDialog
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralvorio.csinventory.AppTestSupport.rowTexts
import com.ralvorio.csinventory.AppTestSupport.waitUntil
import com.ralvorio.csinventory.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FilesScreenTest {

    private fun names(activity: MainActivity) =
        rowTexts(activity.findViewById(R.id.file_recycle_view), R.id.text_view_file_name)

    /**
     * Opens the add dialog and types the name without confirming, so each test chooses how to
     * submit.
     */
    private fun typeNewFile(activity: MainActivity, name: String) {
        activity.findViewById<android.view.View>(R.id.file_button_add_file).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppTestSupport.latestDialog().findViewById<EditText>(R.id.dialog_file_name).setText(name)
    }

    @Test
    fun listShowsFilesNewestFirst() {
        val activity = AppTestSupport.startMain().get()
        typeNewFile(activity, "Shop")
        AppTestSupport.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The new file must top the list ahead of the two seeded files.
        waitUntil { names(activity).size == 3 }
        assertEquals("Shop", names(activity).first())
    }

    @Test
    fun addWithKeyboardDoneAndEmptyName() {
        val activity = AppTestSupport.startMain().get()
        typeNewFile(activity, "Cellar")
        // The done action on the field submits the dialog just as the positive button does.
        AppTestSupport.latestDialog().findViewById<EditText>(R.id.dialog_file_name).onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { names(activity).contains("Cellar") }

        typeNewFile(activity, "")
        AppTestSupport.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // An empty name is accepted and listed as a blank row.
        waitUntil { names(activity).size == 4 }
        assertTrue(names(activity).contains(""))
    }

    @Test
    fun swipeAsksBeforeDeleting() {
        val activity = AppTestSupport.startMain().get()
        val list = activity.findViewById<RecyclerView>(R.id.file_recycle_view)
        val first = names(activity).first()

        // Declining must slide the row back, with its translation returning to zero, and keep both
        // files.
        AppTestSupport.swipe(list, 0)
        AppTestSupport.latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil { list.findViewHolderForAdapterPosition(0)!!.itemView.translationX == 0f }
        assertEquals(2, names(activity).size)

        AppTestSupport.swipe(list, 0)
        AppTestSupport.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { names(activity).size == 1 }
        assertTrue(first !in names(activity))
        // The seeded ids are 1 and 2, so 3 minus the deleted id names the other file, whose items
        // must be untouched.
        val fileId = if (first == "Warehouse 1") 1 else 2
        assertTrue(AppTestSupport.itemsOfFile(fileId).isEmpty())
        assertTrue(AppTestSupport.itemsOfFile(3 - fileId).isNotEmpty())
    }

    @Test
    fun tappingAFileOpensItsItems() {
        val activity = AppTestSupport.startMain().get()
        AppTestSupport.openFile(activity, "Warehouse 2")

        val navController = AppTestSupport.navController(activity)
        assertEquals(R.id.inventory_items_fragment, navController.currentDestination!!.id)
        // The navigation argument carries the tapped file's id.
        assertEquals(2, navController.currentBackStackEntry!!.arguments!!.getInt("fileId"))
    }

    @Test
    fun listAppearsOnceStorageIsGrantedAndTerminateFinishes() {
        AppTestSupport.resetDatabase()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without the grant a dialog shows first, and its positive button leads to the runtime
        // request for write storage.
        val permissions = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        permissions.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.WRITE_EXTERNAL_STORAGE"), request.requestedPermissions.toList())

        // The system grants it and answers the activity, which hands the answer to the fragment.
        AppTestSupport.grantStorage()
        // Result 0 is PERMISSION_GRANTED; handing it to the activity is what lets the list load.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        waitUntil { names(activity).size == 2 }

        // With the permission denied, the negative answer in a new activity's dialog must finish
        // that activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        val denied = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(denied.isFinishing)
    }
}
