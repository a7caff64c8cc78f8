/*
 * Asks the user for a barcode in one text field and hands the typed text to a registered
 * OnDialogResultListener. onCreateDialog fetches the input method manager first, then builds the
 * dialog and wires the field in initializeComponents. The order matters because the field's focus
 * listener uses that manager. The text is delivered either by the Set button or by an Enter key or
 * Done action in the field, and each path then cancels the dialog.
 */
package com.ralvorio.csinventory.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialogFragment
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.utils.hide
import com.ralvorio.csinventory.utils.show

class SetBarcodeDialog : AppCompatDialogFragment() {

    companion object {
        private const val TAG = "SetBarcodeDialog"
    }

    interface OnDialogResultListener{
        fun onSetBarcodeDialogResult(barcode: String)
    }

    /**
     * Stays null until setOnDialogResultListener is called; while it is null, the safe calls drop
     * the entered barcode.
     */
    private var listener: OnDialogResultListener? = null
    private var editTextSetBarcode: EditText? = null
    /**
     * Assigned at the start of onCreateDialog, before any listener that uses it can run.
     */
    private lateinit var inputManager: InputMethodManager


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "SetBarcodeDialog has been created.")

        inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val builder = AlertDialog.Builder(activity)
        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.dialog_set_barcode, null)

        builder.setView(view)
            .setTitle(R.string.dialog_set_barcode_title)
            .setNegativeButton(R.string.cancel){ dialog, _ ->
                //hide keyboard
                inputManager.hide()
                dialog.cancel()
            }
            .setPositiveButton(R.string.set) { dialog, _ ->
                editTextSetBarcode?.apply {
                    // An empty field gives an empty string, which is passed on as is; nothing is
                    // checked here.
                    val barcode = this.text.toString()

                    listener?.onSetBarcodeDialogResult(barcode)

                    dialog.cancel()
                }
            }

        initializeComponents(view)

        return builder.create()
    }

    private fun initializeComponents(view: View?){
        editTextSetBarcode = view?.findViewById(R.id.dialog_set_barcode)
        editTextSetBarcode?.let {
            it.setOnEditorActionListener { _, actionId, event ->
                if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    val barcode = editTextSetBarcode?.text.toString()
                    listener?.onSetBarcodeDialogResult(barcode)
                    dialog?.cancel()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the result is sent.
                return@setOnEditorActionListener false
            }
            // The new focus state is ignored, so gaining or losing focus both call show.
            it.setOnFocusChangeListener { _, _ ->
                inputManager.show()
            }

            it.requestFocus()
        }
    }

    fun setOnDialogResultListener(listener: OnDialogResultListener){
        this.listener = listener
    }
}
