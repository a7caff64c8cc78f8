/*
 * Robolectric tests of the about screen, which is opened from the options menu. Each link button
 * must start a view intent for its address. The email button must start a send-to intent, or show
 * a toast when no app can take it.
 */
package com.ralvorio.csinventory

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.ralvorio.csinventory.AppTestSupport.waitUntil
import com.ralvorio.csinventory.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {

    private fun openAbout(): MainActivity {
        val activity = AppTestSupport.startMain().get()
        shadowOf(activity).clickMenuItem(R.id.menu_about)
        waitUntil { activity.findViewById<android.view.View>(R.id.info_link) != null }
        return activity
    }

    /**
     * Clicks the view, runs the queued main-looper work and returns the next intent the activity
     * started, or null.
     */
    private fun click(activity: MainActivity, id: Int): Intent? {
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun linksOpenTheBrowser() {
        val activity = openAbout()

        // Two of the buttons open the same website; the info link's address comes from string
        // resources.
        for ((id, url) in listOf(R.id.info_link to activity.getString(R.string.about_info_link),
            R.id.website_link to "https://company.example", R.id.image_btn_website to "https://company.example")) {
            val intent = click(activity, id)!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.parse(url), intent.data)
        }
    }

    @Test
    fun emailButtonOpensAnEmailAppOrTellsThereIsNone() {
        val activity = openAbout()

        val intent = click(activity, R.id.image_btn_email)!!
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals(Uri.parse("mailto:info@company.example"), intent.data)

        // Once the shadow application checks activities, no installed app resolves the intent, so
        // the second click must end in the no-email-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        click(activity, R.id.image_btn_email)
        assertEquals(activity.getString(R.string.no_email_app_message), ShadowToast.getTextOfLatestToast())
    }
}
