/*
 * Builds the navigation actions that leave the inventory items screen. The export action carries a
 * fileId in its argument Bundle. The about and settings actions carry no arguments and supply only
 * their action id.
 */
package com.ralvorio.csinventory.ui.main.inventoryItems

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvorio.csinventory.R

class InventoryItemsFragmentDirections private constructor() {
  companion object {
    fun actionInventoryItemsFragmentToExportFragment(fileId: Int = 0): NavDirections =
        ActionInventoryItemsFragmentToExportFragment(fileId)

    fun actionInventoryItemsFragmentToAboutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inventory_items_fragment_to_aboutFragment)

    fun actionInventoryItemsFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inventory_items_fragment_to_settingsFragment)
  }

  private data class ActionInventoryItemsFragmentToExportFragment(
    val fileId: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_inventory_items_fragment_to_exportFragment

    /**
     * A new Bundle is built on each read, using the same "fileId" key as
     * InventoryItemsFragmentArgs.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("fileId", this.fileId)
        return result
      }
  }
}
