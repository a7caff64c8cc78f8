/*
 * Builds an AlertDialog from the dialog_in_progress layout and gives its window a transparent
 * background. Without that background, the inflated layout would sit on the standard dialog panel.
 */
package com.ralvorio.csinventory.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDialogFragment
import com.ralvorio.csinventory.R

class InProgressDialog : AppCompatDialogFragment() {
    companion object {
        private const val TAG: String = "InProgressDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "InProgressDialog has been created.")

        return AlertDialog.Builder(activity).apply {
            setView(activity?.layoutInflater?.inflate(R.layout.dialog_in_progress, null))
            setCancelable(false)
        }.create().also {
            // Replacing the default window background with a transparent one removes the standard
            // panel drawn behind the inflated layout.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
