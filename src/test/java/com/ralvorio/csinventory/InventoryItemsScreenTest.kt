/*
 * Robolectric tests drive the items screen of the file named "Warehouse 1" through each way of
 * counting a material: a scanner result, a typed barcode, a picked suggestion, and tapping or
 * swiping an existing row. Each test opens the file with openWarehouse1 and acts through the
 * private helpers. The helpers click a button and then idle the main looper, so posted work runs
 * before a dialog is answered. Results are then polled with waitUntil, because the list updates
 * after the write. The settings helper changes the stored AppSettings before or between steps to
 * switch the quantity dialog and the scanner options.
 */
package com.ralvorio.csinventory

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvorio.csinventory.AppTestSupport.answerDialog
import com.ralvorio.csinventory.AppTestSupport.items
import com.ralvorio.csinventory.AppTestSupport.waitUntil
import com.ralvorio.csinventory.ui.main.MainActivity
import com.ralvorio.csinventory.ui.scan.ScanActivity
import com.ralvorio.csinventory.utils.AppSettings
import com.ralvorio.csinventory.utils.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class InventoryItemsScreenTest {

    private fun openWarehouse1(): MainActivity {
        val activity = AppTestSupport.startMain().get()
        AppTestSupport.openFile(activity, "Warehouse 1")
        return activity
    }

    /**
     * Applies the block to the stored AppSettings; tests call it before opening the file or
     * between scans, and expect the screen to honour the change on its next action.
     */
    private fun settings(change: AppSettings.() -> Unit) =
        SharedPreferences(AppSettings::class, RuntimeEnvironment.getApplication()).update(change)

    /**
     * Exact Double comparison works here because the quantities used, such as 2.5 and 1.0, are
     * exactly representable.
     */
    private fun counted(activity: MainActivity, barcode: String, quantity: Double) =
        items(activity).any { it.barcode == barcode && it.quantity == quantity }

    /** Presses the scan button and answers as the scanner activity would. */
    private fun scan(activity: MainActivity, barcode: String): Intent {
        activity.findViewById<android.view.View>(R.id.items_button_scan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Taking the pending request also removes it, so a later call sees only activities started
        // after this one.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Replies to the started intent with a SCAN_RESULT extra holding the barcode, as a scanner
        // app would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", barcode))
        shadowOf(Looper.getMainLooper()).idle()
        return request.intent
    }

    private fun typeBarcode(activity: MainActivity, barcode: String) {
        activity.findViewById<android.view.View>(R.id.items_button_set_barcode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        answerDialog(R.id.dialog_set_barcode, barcode)
    }

    @Test
    fun listShowsOnlyThisFilesItemsWithTheirMaterials() {
        val activity = openWarehouse1()

        assertEquals(AppTestSupport.itemsOfFile(1).map { it.id }.toSet(), items(activity).map { it.item }.toSet())
        val list = activity.findViewById<RecyclerView>(R.id.items_recycle_view)
        val row = list.getChildAt(0)
        val shown = items(activity)[0]
        // Names follow the barcode's number: barcode "0000000003" gives toInt 3 and so the name
        // "Material 3".
        assertEquals("Material ${shown.barcode.toInt()}", row.findViewById<TextView>(R.id.text_view_item_name).text)
        assertEquals(shown.quantity.toString(), row.findViewById<TextView>(R.id.text_view_item_quantity).text)
    }

    @Test
    fun scannedBarcodeIsCountedWithItsQuantity() {
        val activity = openWarehouse1()

        val intent = scan(activity, "0000000003")
        assertEquals(ScanActivity::class.java.name, intent.component!!.className)
        answerDialog(R.id.dialog_set_quantity, "2.5")

        waitUntil { counted(activity, "0000000003", 2.5) }
        assertEquals("Material 3", items(activity).single { it.quantity == 2.5 }.name)
        // The count must land only in file 1, so file 2 gains no item with that quantity.
        assertTrue(AppTestSupport.itemsOfFile(2).none { it.quantity == 2.5 })
    }

    @Test
    fun typedBarcodeIsCounted() {
        val activity = openWarehouse1()

        typeBarcode(activity, "0000000005")
        answerDialog(R.id.dialog_set_quantity, "2.5")

        waitUntil { counted(activity, "0000000005", 2.5) }
    }

    @Test
    fun pickedMaterialIsCounted() {
        val activity = openWarehouse1()
        val search = activity.findViewById<AutoCompleteTextView>(R.id.auto_complete_material)

        search.setText("Material 3")
        // Suggestion filtering runs off the main thread, so the drop-down is shown only after
        // exactly one match is in the adapter.
        waitUntil { search.adapter.count == 1 }
        search.showDropDown()
        shadowOf(Looper.getMainLooper()).idle()
        // A tap on the suggestion's row in the drop-down list.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }
            .get(search) as ListPopupWindow
        // The popup is not public, so its list is reached through the private mPopup field, and
        // row 0 is clicked as a user would click it.
        val row = popup.listView!!.getChildAt(0)
        popup.listView!!.performItemClick(row, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        answerDialog(R.id.dialog_set_quantity, "2.5")

        waitUntil { counted(activity, "0000000003", 2.5) }
    }

    @Test
    fun emptyOrCancelledQuantityAddsNothing() {
        val activity = openWarehouse1()
        val before = AppTestSupport.itemsOfFile(1).size

        typeBarcode(activity, "0000000005")
        answerDialog(R.id.dialog_set_quantity, "")
        typeBarcode(activity, "0000000005")
        AppTestSupport.latestDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        // Advancing the clock by 500 ms lets delayed work after the cancelled dialog run before
        // the sizes are compared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

        assertEquals(before, AppTestSupport.itemsOfFile(1).size)
    }

    @Test
    fun withoutQuantityEntriesTheDefaultQuantityIsCounted() {
        settings { enableQuantityEntries = false }
        val activity = openWarehouse1()
        // Clearing the recorded dialogs means the check below sees only dialogs opened after this
        // point.
        ShadowAlertDialog.reset()

        typeBarcode(activity, "0000000007")

        waitUntil { counted(activity, "0000000007", 1.0) }
        // With quantity entries off, the typed barcode is counted at 1.0 and no quantity dialog is
        // left showing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing })
    }

    @Test
    fun tappingAnItemChangesItsQuantity() {
        val activity = openWarehouse1()
        val item = items(activity)[0]

        activity.findViewById<RecyclerView>(R.id.items_recycle_view).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        answerDialog(R.id.dialog_set_quantity, "7")

        waitUntil { items(activity).single { it.item == item.item }.quantity == 7.0 }
        // Changing a quantity edits the row in place, so the screen still lists as many items as
        // the file holds.
        assertEquals(items(activity).size, AppTestSupport.itemsOfFile(1).size)
    }

    @Test
    fun swipingAnItemDeletesIt() {
        val activity = openWarehouse1()
        val item = items(activity)[0]

        AppTestSupport.swipe(activity.findViewById(R.id.items_recycle_view), 0)

        waitUntil { items(activity).none { it.item == item.item } }
        assertTrue(AppTestSupport.itemsOfFile(1).none { it.id == item.item })
    }

    @Test
    fun scannerFollowsEan13AndKeepCameraOpenSettings() {
        val activity = openWarehouse1()
        assertFalse(scan(activity, "0000000003").hasExtra("SCAN_FORMATS"))
        answerDialog(R.id.dialog_set_quantity, "1")
        // With keepCameraOpen off, answering the quantity starts no new scan.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        settings { enableEan_13 = true; keepCameraOpen = true }
        // Settings changed after the screen opened apply to the next scan: EAN-13 adds
        // SCAN_FORMATS, and keepCameraOpen relaunches ScanActivity after the quantity is answered.
        assertEquals("EAN_13", scan(activity, "0000000003").getStringExtra("SCAN_FORMATS"))
        answerDialog(R.id.dialog_set_quantity, "1")
        assertEquals(ScanActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
