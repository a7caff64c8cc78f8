package com.ralvorio.csinventory

import android.Manifest
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralvorio.csinventory.adapters.MaterialItemAdapter
import com.ralvorio.csinventory.data.AppDao
import com.ralvorio.csinventory.data.AppDatabase
import com.ralvorio.csinventory.data.tuples.MaterialItemTuple
import com.ralvorio.csinventory.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** Starts the app as Android would, and waits for the work that it hands to other threads. */
object AppTestSupport {

    /** Drops the database singleton that a previous test's application left behind. */
    fun resetDatabase() {
        AppDatabase::class.java.getDeclaredField("instance").apply {
            isAccessible = true
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
    }

    fun grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** MainActivity started with storage granted, once the seeded files are listed. */
    fun startMain(): ActivityController<MainActivity> {
        resetDatabase()
        grantStorage()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { rowTexts(controller.get().findViewById(R.id.file_recycle_view), R.id.text_view_file_name).size == 2 }
        return controller
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The text of the view with this id in each row of the list, top to bottom. */
    fun rowTexts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    fun rowWith(list: RecyclerView, id: Int, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(id).text.toString() == text }

    val dao: AppDao get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).appDao

    fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** Taps a file in the files list and waits for its items. */
    fun openFile(activity: MainActivity, name: String) {
        rowWith(activity.findViewById(R.id.file_recycle_view), R.id.text_view_file_name, name).performClick()
        waitUntil { items(activity).isNotEmpty() }
    }

    /** The rows of the items screen's list. */
    fun items(activity: MainActivity): List<MaterialItemTuple> =
        (activity.findViewById<RecyclerView>(R.id.items_recycle_view)?.adapter as MaterialItemAdapter?)?.currentList ?: emptyList()

    fun itemsOfFile(fileId: Int) = runBlocking { dao.getFilesItemAsync(fileId) }

    fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /** Types into the latest dialog's field and presses its positive button. */
    fun answerDialog(fieldId: Int, text: String) {
        val dialog = latestDialog()
        dialog.findViewById<EditText>(fieldId).setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Hands a row to the list's swipe handler, as ItemTouchHelper does at the end of a swipe, with
     * the row left slid out of sight.
     */
    fun swipe(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.translationX = list.width.toFloat()
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
