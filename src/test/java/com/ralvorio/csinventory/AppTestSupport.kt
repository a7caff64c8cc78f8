package com.ralvorio.csinventory

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvorio.csinventory.data.AppDatabase
import com.ralvorio.csinventory.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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
}
