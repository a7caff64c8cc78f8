/*
 * Exports inventory files as CSV, either one file picked in the spinner or all of them, always
 * with barcode and quantity columns and with name and creation date added by switches. onCreate
 * registers the back callback, and onViewCreated attaches the view model's result listener, then
 * fills the spinner and allFiles from the observed files. During an export a non-cancelable
 * progress dialog stays up until the result listener dismisses it. After that, success offers
 * sharing the file or leaving, and failure offers a retry. Back presses ask for confirmation until
 * forceBackPress or a confirmed answer disables the callback.
 */
package com.ralvorio.csinventory.ui.main.export

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Spinner
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.adapters.SpinnerFileAdapter
import com.ralvorio.csinventory.data.entities.InventoryFile
import com.ralvorio.csinventory.ui.dialogs.InProgressDialog
import com.ralvorio.csinventory.utils.CsvManager
import com.ralvorio.csinventory.viewmodels.ViewModelFactory
import dagger.android.support.DaggerFragment
import java.io.File
import javax.inject.Inject

class ExportFragment : DaggerFragment(R.layout.fragment_export) {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private var viewModel: ExportViewModel? = null
    private lateinit var switchBarcode: SwitchCompat
    private lateinit var switchQuantity: SwitchCompat
    private lateinit var switchName: SwitchCompat
    private lateinit var switchCreateDate: SwitchCompat
    private lateinit var buttonExport: Button
    private lateinit var buttonCancel: Button
    private lateinit var filesSpinner: Spinner
    private var filesAdapter: SpinnerFileAdapter? = null
    private var allFiles: List<InventoryFile>? = null
    internal var progressDialog = InProgressDialog()
    /**
     * Set by the success dialog's leave button so the back callback disables itself instead of
     * asking for confirmation again.
     */
    internal var forceBackPress = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only intercepts back presses
        // while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "The view has been created.")

        viewModel = ViewModelProvider(this, viewModelFactory)[ExportViewModel::class.java]
        viewModel?.setOnExportResultListener(onExportResultListener)
        // Back presses and outside taps can't close the dialog, so it stays up until
        // onExportSuccess or onExportError dismisses it.
        progressDialog.isCancelable = false

        switchBarcode = view.findViewById(R.id.barcode_switch)
        switchQuantity = view.findViewById(R.id.quantity_switch)
        switchName = view.findViewById(R.id.name_switch)
        switchCreateDate = view.findViewById(R.id.date_switch)
        buttonExport = view.findViewById(R.id.export_button)
        buttonCancel = view.findViewById(R.id.cancel_button)
        initializeFileSpinner(view)

        buttonExport.setOnClickListener { exportInventories() }
        buttonCancel.setOnClickListener {
            // Going through the dispatcher gives the cancel button the same confirmation as the
            // system back button.
            requireActivity().onBackPressed()
        }
    }

    private fun initializeFileSpinner(view: View) {
        filesSpinner = view.findViewById(R.id.spinner_files)
        viewModel?.observeFiles(viewLifecycleOwner) {
            // Kept without the all-files entry so that exportAll receives only real files.
            allFiles = it
            val list = ArrayList(it)
            list.add(0, InventoryFile(getString(R.string.all_files), 0))
            // Each emission rebuilds the adapter, so the selection is set again by the code below.
            filesAdapter = SpinnerFileAdapter(requireContext(), list)
            filesSpinner.adapter = filesAdapter
            // Opened from a file's screen, the spinner starts on that file.
            val fileId = ExportFragmentArgs.fromBundle(requireArguments()).fileId
            // indexOfFirst gives -1 when no file matches, and maxOf turns that into 0, the
            // all-files entry. The default fileId 0 also lands on index 0 because that entry has
            // id 0.
            filesSpinner.setSelection(maxOf(0, list.indexOfFirst { file -> file.id == fileId }))
        }
    }

    internal fun exportInventories() {
        val file = filesAdapter?.getItem(filesSpinner.selectedItemPosition)
        // Barcode and quantity are always exported and the two switches only add optional columns,
        // so with both switches on the array is barcode, quantity, name, createDate.
        val selections = mutableListOf("barcode", "quantity")
        if (switchName.isChecked) {
            selections.add("name")
        }
        if (switchCreateDate.isChecked) {
            selections.add("createDate")
        }

        // id 0 is the "all files" entry. The progress dialog is shown only once an export has
        // begun, as only an export's result dismisses it.
        if (file?.id == 0) {
            // allFiles stays null until the observer first emits, so a tap before that starts
            // nothing.
            if (allFiles != null) {
                viewModel?.exportAll(allFiles!!, selections.toTypedArray())
                progressDialog.show(parentFragmentManager, TAG)
            }
        } else if (file != null) {
            viewModel?.exportSingle(file, selections.toTypedArray())
            progressDialog.show(parentFragmentManager, TAG)
        }
    }

    private val onExportResultListener: CsvManager.OnExportResultListener =
        object : CsvManager.OnExportResultListener {
            override fun onExportSuccess(file: File) {
                // dismiss progress dialog
                progressDialog.dismiss()
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.export_success_alert_title)
                    .setMessage(R.string.export_success_alert_message)
                    .setNegativeButton(R.string.no_thanks) { dialog, _ ->
                        dialog.dismiss()
                        // we need to force backPress
                        forceBackPress = true
                        // With forceBackPress set, the callback disables itself and passes this
                        // press on instead of asking again.
                        requireActivity().onBackPressed()
                    }
                    .setPositiveButton(R.string.share) { dialog, _ ->
                        dialog.dismiss()
                        share(file)
                    }.create().show()
            }

            override fun onExportError(ex: Exception) {
                // dismiss progress dialog
                progressDialog.dismiss()
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.error)
                    .setMessage(R.string.export_fail_alert_message)
                    .setNegativeButton(R.string.no) { dialog, _ ->
                        dialog.dismiss()
                    }.setPositiveButton(R.string.yes) { dialog, _ ->
                        dialog.dismiss()
                        // Retry rereads the spinner and switches, so it exports whatever is
                        // selected now, which need not match the failed selection.
                        exportInventories()
                    }.create().show()
            }
        }

    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling the callback makes the re-dispatch in the else branch reach the next
                // handler rather than this one.
                if (forceBackPress) {
                    isEnabled = false
                }
                if (isEnabled) {
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.export_import_cancel_message)
                        .setNegativeButton(R.string.no) { _, _ -> }
                        .setPositiveButton(R.string.yes) { _, _ ->
                            isEnabled = false
                            requireActivity().onBackPressed()
                        }
                        .create().show()
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }

    internal fun share(file: File) {
        // The authority, the package name plus .provider, has to match the FileProvider declared
        // for this app, or getUriForFile throws.
        val uri =
            FileProvider.getUriForFile(
                requireContext(),
                requireActivity().applicationContext.packageName + ".provider",
                file
            )

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/csv"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(shareIntent)
    }

    companion object {
        private const val TAG = "ExportFragment"
    }
}
