/*
 * Holds the fileId navigation argument and converts it to and from a Bundle under the key
 * "fileId".
 */
package com.ralvorio.csinventory.ui.main.export

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExportFragmentArgs(
    val fileId: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("fileId", this.fileId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExportFragmentArgs {
            bundle.setClassLoader(ExportFragmentArgs::class.java.classLoader)
            val __fileId : Int
            // A missing key yields 0, which ExportFragment's spinner treats as the all-files
            // entry.
            if (bundle.containsKey("fileId")) {
                __fileId = bundle.getInt("fileId")
            } else {
                __fileId = 0
            }
            return ExportFragmentArgs(__fileId)
        }
    }
}
