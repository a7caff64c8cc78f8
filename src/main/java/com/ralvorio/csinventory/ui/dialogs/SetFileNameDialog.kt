/*
 * Asks the user for a file name and passes the typed text to a registered OnDialogResultListener.
 * onCreateDialog fetches the input method manager first, because the focus listener set up in
 * initializeComponents calls it. The Create button reports the text without cancelling itself; the
 * AlertDialog still closes, since its buttons dismiss it after the click handler. Enter or Done in
 * the field reports the text and then cancels the dialog explicitly.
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

class SetFileNameDialog : AppCompatDialogFragment(){

    companion object {
        private const val TAG = "SetFileNameDialog"
    }

    interface OnDialogResultListener{
        fun onDialogResult(fileName: String)
    }

    /**
     * Null until setOnDialogResultListener runs; while it is null, the safe calls drop any
     * submitted name.
     */
    private var listener: OnDialogResultListener? = null
    private var editTextFileName: EditText? = null
    /**
     * Assigned at the start of onCreateDialog, before the negative button or focus listener can
     * use it.
     */
    private lateinit var inputManager: InputMethodManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "SetFileNameDialog has been created.")

        inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val builder = AlertDialog.Builder(activity)
        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.dialog_set_file_name, null)

        builder.setView(view)
            .setTitle(R.string.set_file_name_dialog_title)
            .setNegativeButton(R.string.cancel){ dialog, _ ->
                dialog.cancel()
                //hide keyboard
                inputManager.hide()
            }
            .setPositiveButton(R.string.create) { _, _ ->
                editTextFileName?.apply {
                    // An empty field gives an empty string, which is passed on unchanged with no
                    // checking.
                    val fileName = this.text.toString()
                    listener?.onDialogResult(fileName)
                }
            }

        initializeComponents(view)

        return builder.create()
    }

    private fun initializeComponents(view: View?){
        editTextFileName = view?.findViewById(R.id.dialog_file_name)
        editTextFileName?.let {
            it.setOnEditorActionListener { _, actionId, event ->
                if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    val fileName = editTextFileName?.text.toString()
                    listener?.onDialogResult(fileName)
                    dialog?.cancel()
                }
                // Returning false lets the editor's default action handling continue after the
                // name is reported.
                return@setOnEditorActionListener false
            }
            // Runs on both gaining and losing focus and calls show either way.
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
