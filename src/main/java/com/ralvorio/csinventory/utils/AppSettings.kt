/*
 * Holds the app settings, each with a default. Language starts as the device's language code.
 */
package com.ralvorio.csinventory.utils

import java.util.Locale

data class AppSettings(
        var enableQuantityEntries: Boolean = true,
        var language: String = Locale.getDefault().language,
        var keepKeyboardOpen: Boolean = false,
        var keepCameraOpen: Boolean = false,
        var enableEan_13: Boolean = false
) {
    /**
     * Built anew from language on every read, so it reflects any change to that field.
     */
    val locale: Locale
        get() = Locale(language)
}
