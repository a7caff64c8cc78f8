/*
 * Moves the single integer fileId navigation argument into and out of a Bundle under the key
 * "fileId", in both directions.
 */
package com.ralvorio.csinventory.ui.main.inventoryItems

import android.os.Bundle
import androidx.navigation.NavArgs

data class InventoryItemsFragmentArgs(
    val fileId: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("fileId", this.fileId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InventoryItemsFragmentArgs {
            bundle.classLoader = InventoryItemsFragmentArgs::class.java.classLoader
            val __fileId : Int
            // A missing key yields 0, the constructor's default, so both routes give the same
            // args.
            if (bundle.containsKey("fileId")) {
                __fileId = bundle.getInt("fileId")
            } else {
                __fileId = 0
            }
            return InventoryItemsFragmentArgs(__fileId)
        }
    }
}
