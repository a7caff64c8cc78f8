/*
 * Shows the list of inventory files and lets the user add, open and delete them, but only after
 * storage write permission is granted. onViewCreated checks the permission and either runs
 * initialize or shows a dialog explaining why it is needed and then requests it. The permission
 * result repeats that check until it passes or the user quits. initialize gets the view model,
 * wires the add button, the list adapter and the swipe handler, and feeds the adapter from the
 * observed file list. New files come from a name dialog whose result reaches onDialogResult, and
 * swiping a row asks for confirmation before deleting.
 */
package com.ralvorio.csinventory.ui.main.files

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.adapters.FileAdapter
import com.ralvorio.csinventory.data.entities.InventoryFile
import com.ralvorio.csinventory.ui.dialogs.SetFileNameDialog
import com.ralvorio.csinventory.viewmodels.ViewModelFactory
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The fragment is its own listener for row taps and for the name dialog, so both callbacks land
 * here.
 */
class FilesFragment : DaggerFragment(R.layout.fragment_file), FileAdapter.OnItemClickListener, SetFileNameDialog.OnDialogResultListener {

    companion object{
        private const val TAG = "FilesFragment"
        /**
         * Checked in onRequestPermissionsResult so that results of other requests are ignored.
         */
        private const val REQUEST_CODE_PERMISSIONS = 14
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Stays null until initialize runs, so inserts and deletes issued before permission is granted
     * do nothing.
     */
    private var viewModel: FilesViewModel? = null

    private lateinit var buttonAddFile: FloatingActionButton
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is not called and the shared menu does not appear.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "The view is created.")

        buttonAddFile = view.findViewById(R.id.file_button_add_file)
        recyclerView = view.findViewById(R.id.file_recycle_view)

        // The views are looked up first so that initialize can use them, whether it runs now or
        // later from the permission result.
        if (!isAllPermissionsGranted()) {
            Log.d(TAG, "Requesting permissions...")
            requestPermissions()
        } else {
            initialize()
        }
    }

    override fun onItemClick(file: InventoryFile) {
        // Passes the tapped file's id as the fileId argument of the items screen.
        val direction = FilesFragmentDirections.actionFileFragmentToInventoryItemsFragment(file.id)
        findNavController().navigate(direction)
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.shared_options, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_settings -> {
                val direction = FilesFragmentDirections.actionFileFragmentToSettingsFragment()
                findNavController().navigate(direction)
                return true
            }
            R.id.menu_about -> {
                val direction = FilesFragmentDirections.actionFileFragmentToAboutFragment()
                findNavController().navigate(direction)
                return true
            }
            R.id.menu_export -> {
                // Called with no argument, so the export screen receives fileId 0.
                val direction = FilesFragmentDirections.actionFileFragmentToExportFragment()
                findNavController().navigate(direction)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDialogResult(fileName: String) {
        viewModel?.insertFile(InventoryFile(fileName))
    }

    /**
     * If the user declines the system prompt, the explanation dialog shows again, so the only ways
     * out are granting or terminating the activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if(requestCode == REQUEST_CODE_PERMISSIONS) {
            if (!isAllPermissionsGranted()) {
                Log.d(TAG, "Permissions weren't granted!")
                requestPermissions()
            } else {
                initialize()
            }
        }
    }

    private fun initialize() {
        // Init ViewModel
        viewModel = ViewModelProvider(this, viewModelFactory).get(FilesViewModel::class.java)

        buttonAddFile.setOnClickListener { openDialog() }

        // setHasFixedSize tells the list that its own size does not depend on the adapter's
        // contents.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        val adapter = FileAdapter()
        adapter.setOnItemClickListener(this)
        recyclerView.adapter = adapter

        Log.d(TAG, "The adapter has been created.")

        // Observing with the view's lifecycle stops updates once the view is destroyed, and each
        // emitted list is handed to the adapter through submitList.
        viewModel?.allFiles?.observe(viewLifecycleOwner) { files ->
            adapter.submitList(files)
        }

        // Item touch helper
        val itemTouchCallback = createTouchCallback(adapter)
        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(recyclerView)
    }

    /**
     * Zero drag directions disable reordering, so onMove has nothing to handle, while a swipe left
     * or right starts the delete flow.
     */
    private fun createTouchCallback(adapter: FileAdapter) : ItemTouchHelper.SimpleCallback {
        return object:
            ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                onSwipedCallback(viewHolder, adapter)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick yes or no, and the swiped row is
     * always either deleted or redrawn. The row position is read when a button is pressed, not
     * when the swipe happened.
     */
    private fun onSwipedCallback(viewHolder: RecyclerView.ViewHolder, adapter: FileAdapter) {
        // Show the delete dialog
        val deleteDialog = AlertDialog.Builder(context)
            .setMessage(R.string.file_delete_confirmation_message)
            .setCancelable(false)
            .setPositiveButton(R.string.yes) { _, _ ->
                // Delete the file
                val inventoryFile = adapter.getFileAt(viewHolder.adapterPosition)
                viewModel?.deleteFile(inventoryFile)

                Log.i(TAG, "The inventory file '${inventoryFile.name}' has been deleted.")
            }
            .setNegativeButton(R.string.no) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Redraws the row that the swipe slid away.
                adapter.notifyItemChanged(viewHolder.adapterPosition)
            }.create()
        deleteDialog.show()
    }

    private fun openDialog() {
        val dialog = SetFileNameDialog()
        dialog.setOnDialogResultListener(this)
        // The dialog is shown only while the fragment has an activity.
        activity?.supportFragmentManager?.let {
            dialog.show(parentFragmentManager, "SetFileNameDialog")
        }
    }

    /**
     * Terminate finishes the host activity. Grant asks the system for the permissions, and the
     * answer arrives in onRequestPermissionsResult with REQUEST_CODE_PERMISSIONS.
     */
    private fun requestPermissions() {
         androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.alert_permissions_required_title))
            .setMessage(R.string.alert_permissions_required_message)
            .setNegativeButton(R.string.terminate) { _, _ ->
                activity?.finish()
            }
            .setPositiveButton(R.string.grant_permissions) { _, _ ->
                requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
            }
            .create().show()
    }

    /**
     * Returns false at the first permission that is not granted. With an empty list it would
     * return true.
     */
    private fun isAllPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED)
                return false
        }

        return true
    }
}
