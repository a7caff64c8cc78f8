/*
 * Shows the items of one inventory file, chosen by the fileId navigation argument, and records new
 * counts. Scans, typed barcodes and autocomplete picks all pass through count. Count either
 * inserts at once or parks the barcode in pendingBarcode and opens the quantity dialog. The
 * dialog's answer, in onSetQuantityDialogResult, then inserts the parked barcode or updates the
 * tapped row held in editedItem. Live lists from the view model feed the recycler and autocomplete
 * adapters, a swipe deletes a row, and the options menu navigates to settings, about or export.
 */
package com.ralvorio.csinventory.ui.main.inventoryItems

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.adapters.AutoCompleteMaterialAdapter
import com.ralvorio.csinventory.adapters.MaterialItemAdapter
import com.ralvorio.csinventory.data.entities.InventoryItem
import com.ralvorio.csinventory.data.entities.Material
import com.ralvorio.csinventory.data.tuples.MaterialItemTuple
import com.ralvorio.csinventory.ui.dialogs.SetBarcodeDialog
import com.ralvorio.csinventory.ui.dialogs.SetQuantityDialog
import com.ralvorio.csinventory.ui.scan.ScanActivity
import com.ralvorio.csinventory.utils.AppSettings
import com.ralvorio.csinventory.utils.SharedPreferences
import com.ralvorio.csinventory.utils.hide
import com.ralvorio.csinventory.viewmodels.ViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Lists one file's items and counts new ones by scanning, by typed barcode or by picked material.
 * Each count asks for its quantity when quantity entries are enabled.
 */
class InventoryItemsFragment : DaggerFragment(R.layout.fragment_inventory_items),
    MaterialItemAdapter.OnItemClickListener, SetBarcodeDialog.OnDialogResultListener,
    SetQuantityDialog.OnDialogResultListener {

    companion object {
        private const val TAG = "InventoryItemsFragment"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPreferences: SharedPreferences<AppSettings>

    private lateinit var viewModel: InventoryItemsViewModel
    private lateinit var autoCompleteMaterial: AutoCompleteTextView
    /**
     * Read from the navigation arguments in onCreate, before any view code uses it; it tags new
     * items and selects which items and materials are loaded.
     */
    private var fileId = 0

    // The barcode waiting for its quantity, and whether it was scanned.
    private var pendingBarcode: String? = null
    private var pendingScan = false
    // The item whose quantity is being changed.
    private var editedItem: MaterialItemTuple? = null

    /**
     * Registered while the fragment is constructed, as the activity result API requires. A
     * cancelled scan has null contents and is dropped, while a result is counted as scanned so the
     * camera can reopen.
     */
    private val scanLauncher = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { count(it, scanned = true) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        fileId = InventoryItemsFragmentArgs.fromBundle(requireArguments()).fileId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "The view is created.")
        // Scoped to this fragment's view model store, so the view model outlives a recreated view
        // but not the fragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(InventoryItemsViewModel::class.java)

        val adapter = MaterialItemAdapter()
        adapter.setOnItemClickListener(this)
        val recyclerView: RecyclerView = view.findViewById(R.id.items_recycle_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Tied to the view lifecycle so that an older observer does not keep feeding the adapter
        // of a destroyed view.
        viewModel.getFileMaterialItems(fileId).observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
        // Swipes are allowed in either direction, and drags are refused because onMove returns
        // false.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Deletes the item behind the swiped row, found through the row's current adapter
                // position.
                viewModel.deleteItem(adapter.getItemAt(viewHolder.adapterPosition).item)
            }
        }).attachToRecyclerView(recyclerView)

        autoCompleteMaterial = view.findViewById(R.id.auto_complete_material)
        // A new suggestion adapter is built on each emission, so the suggestions follow the latest
        // material list for this file.
        viewModel.getAllMaterials(fileId).observe(viewLifecycleOwner) { materials ->
            autoCompleteMaterial.setAdapter(AutoCompleteMaterialAdapter(requireContext(), materials.toMutableList()))
        }
        autoCompleteMaterial.setOnItemClickListener { parent, _, position, _ ->
            val material = parent.getItemAtPosition(position) as Material
            // The field is cleared before counting so that the next pick starts from empty.
            autoCompleteMaterial.setText("")
            // Unless keepKeyboardOpen is set, focus is dropped and the keyboard hidden after each
            // pick.
            if (!sharedPreferences.getValue().keepKeyboardOpen) {
                autoCompleteMaterial.clearFocus()
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hide()
            }
            count(material.barcode)
        }

        view.findViewById<FloatingActionButton>(R.id.items_button_scan).setOnClickListener { scan() }
        // A typed barcode comes back through onSetBarcodeDialogResult and is counted as not
        // scanned.
        view.findViewById<FloatingActionButton>(R.id.items_button_set_barcode).setOnClickListener {
            val dialog = SetBarcodeDialog()
            dialog.setOnDialogResultListener(this)
            dialog.show(parentFragmentManager, "SetBarcodeDialog")
        }
    }

    private fun scan() {
        val options = ScanOptions().setCaptureActivity(ScanActivity::class.java)
        // With the EAN-13 setting on, the scanner accepts only that format; otherwise the default
        // formats of ScanOptions apply.
        if (sharedPreferences.getValue().enableEan_13) {
            options.setDesiredBarcodeFormats(ScanOptions.EAN_13)
        }
        scanLauncher.launch(options)
    }

    /**
     * Adds an item with this barcode to the file, asking its quantity first when quantity entries
     * are enabled.
     */
    private fun count(barcode: String, scanned: Boolean = false) {
        // The scanned flag is parked with the barcode because the dialog answers later, and the
        // result handler needs it to decide whether to reopen the camera.
        if (sharedPreferences.getValue().enableQuantityEntries) {
            pendingBarcode = barcode
            pendingScan = scanned
            openQuantityDialog()
        } else {
            insert(InventoryItem(barcode, fileId), scanned)
        }
    }

    private fun insert(item: InventoryItem, scanned: Boolean) {
        viewModel.insertItem(item)
        // Relaunching after each scanned insert gives back-to-back scanning. Typed and picked
        // barcodes reach here with scanned false, so they never relaunch the camera.
        if (scanned && sharedPreferences.getValue().keepCameraOpen) {
            scan()
        }
    }

    private fun openQuantityDialog() {
        val dialog = SetQuantityDialog()
        dialog.setOnDialogResultListener(this)
        dialog.show(parentFragmentManager, "SetQuantityDialog")
    }

    override fun onSetBarcodeDialogResult(barcode: String) {
        count(barcode)
    }

    /**
     * Tapping a row reuses the quantity dialog; editedItem tells the result handler to update this
     * row instead of inserting.
     */
    override fun onItemClick(item: MaterialItemTuple) {
        editedItem = item
        openQuantityDialog()
    }

    override fun onSetQuantityDialogResult(quantity: Double?) {
        // Both fields are read and then cleared before the null check, so a cancelled dialog
        // leaves nothing pending for the next one.
        val item = editedItem
        val barcode = pendingBarcode
        editedItem = null
        pendingBarcode = null
        if (quantity == null) {
            return
        }
        // When editedItem is set it takes precedence. The row is rebuilt with the same barcode,
        // file, creation date and item id, so only the quantity changes.
        if (item != null) {
            viewModel.updateItem(InventoryItem(item.barcode, fileId, quantity, item.createDate, item.item))
        } else if (barcode != null) {
            // Count sets pendingScan every time it parks a barcode, so the flag here belongs to
            // this barcode.
            insert(InventoryItem(barcode, fileId, quantity), pendingScan)
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.shared_options, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ids not listed here return early through the superclass. Export carries this file's id
        // so that the export screen can start on it.
        val direction = when (item.itemId) {
            R.id.menu_settings -> InventoryItemsFragmentDirections.actionInventoryItemsFragmentToSettingsFragment()
            R.id.menu_about -> InventoryItemsFragmentDirections.actionInventoryItemsFragmentToAboutFragment()
            R.id.menu_export -> InventoryItemsFragmentDirections.actionInventoryItemsFragmentToExportFragment(fileId)
            else -> return super.onOptionsItemSelected(item)
        }
        findNavController().navigate(direction)
        return true
    }
}
