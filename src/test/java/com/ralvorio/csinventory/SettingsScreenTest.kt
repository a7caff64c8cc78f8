/*
 * Robolectric tests open the settings destination from MainActivity's menu and check that
 * preference changes reach the stored AppSettings and the app's behaviour. openSettings clicks the
 * menu item, waits for the navigation controller to reach settingsFragment and returns the
 * fragment hosted there. stored() re-reads AppSettings after each change.
 */
package com.ralvorio.csinventory

import android.os.Looper
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.ralvorio.csinventory.AppTestSupport.waitUntil
import com.ralvorio.csinventory.ui.main.MainActivity
import com.ralvorio.csinventory.utils.AppSettings
import com.ralvorio.csinventory.utils.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private fun stored() = SharedPreferences(AppSettings::class, RuntimeEnvironment.getApplication()).getValue()

    private fun openSettings(activity: MainActivity): PreferenceFragmentCompat {
        shadowOf(activity).clickMenuItem(R.id.menu_settings)
        waitUntil { AppTestSupport.navController(activity).currentDestination?.id == R.id.settingsFragment }
        // The fragment shown by the nav host is its child manager's primary navigation fragment,
        // not the host itself.
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
    }

    @Test
    fun switchesAreStoredAndTheItemsScreenFollows() {
        val activity = AppTestSupport.startMain().get()
        val settings = openSettings(activity)

        // Each key is paired with the getter of the AppSettings field it should write, so one
        // click per switch can be checked against the stored value.
        for ((key, value) in listOf<Pair<String, AppSettings.() -> Boolean>>(
            "enableQuantityEntries" to { enableQuantityEntries }, "keepKeyboardOpen" to { keepKeyboardOpen },
            "keepCameraOpen" to { keepCameraOpen }, "enableEan_13" to { enableEan_13 })) {
            val switch = settings.findPreference<SwitchPreferenceCompat>(key)!!
            switch.performClick()
            assertEquals(key, switch.isChecked, stored().value())
        }
        // Each switch was clicked once, so a stored false means enableQuantityEntries started out
        // true.
        assertEquals(false, stored().enableQuantityEntries)

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { AppTestSupport.navController(activity).currentDestination?.id == R.id.file_fragment }
        AppTestSupport.openFile(activity, "Warehouse 1")
        activity.findViewById<android.view.View>(R.id.items_button_set_barcode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppTestSupport.answerDialog(R.id.dialog_set_barcode, "0000000009")
        // With quantity entries now off, the typed barcode is counted at 1.0 without a quantity
        // dialog.
        waitUntil { AppTestSupport.items(activity).any { it.barcode == "0000000009" && it.quantity == 1.0 } }
    }

    @Test
    fun languageChoiceRestartsInThatLanguage() {
        val activity = AppTestSupport.startMain().get()

        // callChangeListener runs the preference's listener directly, as a choice in the list
        // would.
        openSettings(activity).findPreference<ListPreference>("language")!!.callChangeListener("de")

        assertEquals("de", stored().language)
        assertTrue(activity.isFinishing)
        val restart = shadowOf(activity).nextStartedActivity
        // The restart is followed by building a new MainActivity from the intent that the
        // finishing one started.
        val german = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals("Inventurdateien", german.supportActionBar!!.title)

        openSettings(german).findPreference<ListPreference>("language")!!.callChangeListener("en")
        val english = Robolectric.buildActivity(MainActivity::class.java, shadowOf(german).nextStartedActivity).setup().get()
        assertEquals("Inventory files", english.supportActionBar!!.title)
    }
}
