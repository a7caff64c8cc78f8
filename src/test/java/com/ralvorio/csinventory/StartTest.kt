/*
 * Robolectric test checking that MainActivity opens on the file list with its title, shows both
 * seeded files in any order, and lists the export, settings and about menu items in that order.
 */
package com.ralvorio.csinventory

import com.ralvorio.csinventory.AppTestSupport.rowTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsSeededFilesAndSharedMenu() {
        val activity = AppTestSupport.startMain().get()

        assertEquals("Inventory files", activity.supportActionBar!!.title)
        assertEquals(setOf("Warehouse 1", "Warehouse 2"),
            rowTexts(activity.findViewById(R.id.file_recycle_view), R.id.text_view_file_name).toSet())
        val menu = shadowOf(activity).optionsMenu
        assertEquals(listOf(R.id.menu_export, R.id.menu_settings, R.id.menu_about),
            (0 until menu.size()).map { menu.getItem(it).itemId })
    }
}
