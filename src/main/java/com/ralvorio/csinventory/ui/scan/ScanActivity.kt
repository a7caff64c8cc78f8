/*
 * Extends the library's barcode capture screen only to log its creation and destruction under one
 * tag.
 */
package com.ralvorio.csinventory.ui.scan

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import com.journeyapps.barcodescanner.CaptureActivity

class ScanActivity : CaptureActivity() {

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // Logs before the library's setup in onCreate and after its teardown in onDestroy.
        Log.d(TAG, "The activity has been created.")

        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.d(TAG, "The activity has been destroyed.")
    }

    companion object {
        private const val TAG = "ScanActivity"
    }
}
