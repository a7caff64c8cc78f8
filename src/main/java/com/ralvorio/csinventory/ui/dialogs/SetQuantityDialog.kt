/*
 * Shows a dialog asking for a quantity and reports the parsed number to a registered listener.
 * onCreateDialog builds an AlertDialog around the inflated layout, then initializeComponents wires
 * up the text field. The listener must be set through setOnDialogResultListener before a button or
 * keyboard action fires, or the result is dropped. Cancel reports null. The set button and the
 * Enter or done action report the text parsed as a Double, which is also null when the text is not
 * a number.
 */
package com.ralvorio.csinventory.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.utils.hide
import com.ralvorio.csinventory.utils.show

class SetQuantityDialog : AppCompatDialogFragment() {
    private lateinit var inputManager: InputMethodManager

    private var editTextQuantity: EditText? = null
    private var listener: OnDialogResultListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "SetQuantityDialog has been created.")
        // This is fetched here rather than at construction because requireContext only works once
        // the fragment is attached. The lateinit field is later read by both the cancel handler
        // and the focus handler.
        inputManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val builder = AlertDialog.Builder(activity)
        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.dialog_set_quantity, null)
        builder.setView(view)
            .setTitle(R.string.dialog_set_quantity_title)
            .setNegativeButton(
                R.string.cancel
            ) { di: DialogInterface, _: Int ->
                listener?.onSetQuantityDialogResult(null)
                inputManager.hide()
                di.cancel()
            }
            .setPositiveButton(
                R.string.set
            ) { di: DialogInterface, _: Int ->
                editTextQuantity?.let {
                    val quantity = it.text.toString().toDoubleOrNull()
                    listener?.onSetQuantityDialogResult(quantity)
                }
                di.cancel()
            }
        // This looks up the input field in the same inflated view passed to setView, so the
        // handlers act on the field that is actually shown.
        initializeComponents(view)
        return builder.create()
    }

    private fun initializeComponents(view: View?) {
        editTextQuantity = view?.findViewById(R.id.dialog_set_quantity)

        editTextQuantity?.setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
            // Enter key or the IME "done" action confirms the entered quantity.
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                val quantity = editTextQuantity?.text.toString().toDoubleOrNull()
                listener?.onSetQuantityDialogResult(quantity)
                dialog?.cancel()
            }
            // Returning false to allow other listeners to handle the event
            false
        }

        // The focus flag is ignored, so gaining or losing focus both call show. The requestFocus
        // call below therefore triggers it while the dialog is built.
        editTextQuantity?.setOnFocusChangeListener { _: View, _: Boolean ->
            inputManager.show()
        }

        // Set focus on the quantity field
        editTextQuantity?.requestFocus()
    }

    /**
     * This holds a single listener, and a later call replaces the earlier one. It is a plain
     * field, so a recreated fragment starts with no listener until this is called again.
     */
    fun setOnDialogResultListener(listener: OnDialogResultListener) {
        this.listener = listener
    }

    interface OnDialogResultListener {
        fun onSetQuantityDialogResult(quantity: Double?)
    }

    companion object {
        private const val TAG: String = "SetQuantityDialog"
    }
}
