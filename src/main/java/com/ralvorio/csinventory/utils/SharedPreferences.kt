/*
 * Keeps an options object in step with the app's default SharedPreferences, using each mutable
 * property's name as its key. The object is created by reflection at construction. A stored
 * boolean flag then decides whether stored values are copied into it, or its current values are
 * written out and the flag is set. getValue repeats that check on every call, and update writes
 * every mutable property. clear removes all keys including the flag, so the next read writes the
 * in-memory values back.
 */
package com.ralvorio.csinventory.utils

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import kotlin.TypeCastException
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.memberProperties

/** Provides a convenient way to manage an options using [android.content.SharedPreferences]. **/
class SharedPreferences<TOptions : Any>(private val optionsClass: KClass<TOptions>, private val context: Context) {
    constructor(optionsClass: Class<TOptions>, context: Context) : this(optionsClass.kotlin, context) // Java interoperability.

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    private var options: TOptions

    /**
     * Needs a no-argument constructor that Class.forName can reach; qualifiedName is null for
     * local or anonymous classes, and !! then throws.
     */
    init {
        Log.d(TAG, "$this has been created.")

        @Suppress("UNCHECKED_CAST")
        options = optionsClass.qualifiedName!!.let {
            try {
                Class.forName(it).newInstance() as TOptions
            } catch (ex: TypeCastException) {
                throw TypeCastException("${ex.message}\n  Cannot instantiate the type ${optionsClass.qualifiedName}")
            }
        }

        initializeOrRetrieveOptions()
    }

    fun getValue(): TOptions {
        initializeOrRetrieveOptions() // Keep the options up-to-date.
        return options
    }

    /**
     * Replaces the held object instead of copying into it; apply updates the preferences in memory
     * at once and writes to disk in the background.
     */
    fun update(options: TOptions): TOptions {
        Log.d(TAG, "Updating preferences...")

        this.options = options

        // Updates the preferences.
        initializeOptions()

        return options
    }

    fun update(predicate: TOptions.() -> Unit): TOptions {
        Log.d(TAG, "Updating preferences...")

        options.predicate()

        // Updates the preferences.
        initializeOptions()

        return options
    }

    fun clear() {
        Log.d(TAG, "Clearing preferences...")
        preferences.edit().clear().apply()
    }

    private fun initializeOrRetrieveOptions() { if (preferences.getBoolean(VALIDATION_KEY, false)) retrieveOptions() else initializeOptions() }

    private fun initializeOptions() {
        Log.d(TAG, "Initializing options...")

        preferences.edit().run {
            // Each mutable property must be non-null and of type Boolean, String, Float, Long or
            // Int; a null value throws at !!, and any other type throws in putUnknown.
            iterateProperties { putUnknown(it.name, it.getter.call(options)!!) }

            putBoolean(VALIDATION_KEY, true)
            apply()
        }
    }

    private fun retrieveOptions() {
        Log.d(TAG, "Retrieving options...")

        // A key absent from the preferences leaves that property at its current value.
        iterateProperties { if (preferences.all.containsKey(it.name)) it.setter.call(options, preferences.all[it.name]) }
    }

    /**
     * Properties declared with val are skipped for both writing and reading.
     */
    private fun iterateProperties(predicate: (KMutableProperty<*>) -> Unit) = optionsClass.memberProperties.forEach { if (it is KMutableProperty<*>) predicate(it) }

    companion object {
        private const val TAG = "SharedPreferenceGeneric"
        private const val VALIDATION_KEY =  "isOptionsInitialed"
    }

    internal fun android.content.SharedPreferences.Editor.putUnknown(key: String, value: Any?) {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is String  -> putString(key, value)
            is Float   -> putFloat(key, value)
            is Long    -> putLong(key, value)
            is Int     -> putInt(key, value)

            else -> throw IllegalArgumentException("Unsupported preference type for '$value'")
        }
    }
}
