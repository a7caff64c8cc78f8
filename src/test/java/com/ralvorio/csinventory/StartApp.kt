package com.ralvorio.csinventory

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command: runs the app in Robolectric and prints its first screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = AppTestSupport.startMain().get()
        println("== ${activity.supportActionBar?.title}")
        AppTestSupport.rowTexts(activity.findViewById(R.id.file_recycle_view), R.id.text_view_file_name)
            .forEach { println(it) }
    }
}
