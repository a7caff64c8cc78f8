/*
 * Builds the navigation actions that leave the file list, with one factory per destination. The
 * items and export actions carry a fileId, which is put into a new Bundle under the key fileId
 * each time arguments is read and defaults to 0. The about and settings actions carry only an
 * action id.
 */
package com.ralvorio.csinventory.ui.main.files

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvorio.csinventory.R

/**
 * The private constructor leaves the companion factories as the only way to get these actions.
 */
class FilesFragmentDirections private constructor() {
  companion object {
    fun actionFileFragmentToInventoryItemsFragment(fileId: Int = 0): NavDirections =
        ActionFileFragmentToInventoryItemsFragment(fileId)

    fun actionFileFragmentToExportFragment(fileId: Int = 0): NavDirections =
        ActionFileFragmentToExportFragment(fileId)

    fun actionFileFragmentToAboutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_file_fragment_to_aboutFragment)

    fun actionFileFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_file_fragment_to_settingsFragment)
  }

  private data class ActionFileFragmentToInventoryItemsFragment(
    val fileId: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_file_fragment_to_inventory_items_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("fileId", this.fileId)
        return result
      }
  }

  /**
   * Has the same shape as the items action and differs only in the action id.
   */
  private data class ActionFileFragmentToExportFragment(
    val fileId: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_file_fragment_to_exportFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("fileId", this.fileId)
        return result
      }
  }
}
