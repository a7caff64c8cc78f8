package com.ralvorio.csinventory.utils

import android.content.Context
import android.content.res.Configuration

/**
 * Gives a context in the language that the settings hold.
 */
object LocaleHelper {

    @JvmStatic
    fun onAttach(context: Context): Context {
        val locale = SharedPreferences(AppSettings::class, context).getValue().locale
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
