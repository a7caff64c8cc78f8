/*
 * Shows the settings screen built from the root_preferences XML. When the language list changes,
 * it saves the new value through the injected settings store and restarts the main activity.
 * Dagger fills both injected fields in onAttach.
 */
package com.ralvorio.csinventory.ui.main.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.ui.main.MainActivity
import com.ralvorio.csinventory.utils.AppSettings
import com.ralvorio.csinventory.utils.SharedPreferences
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SettingsFragment : PreferenceFragmentCompat(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var sharedPreferences: SharedPreferences<AppSettings>

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached after the view exists, because findPreference returns null if
        // the key is not in the loaded XML.
        findPreference<ListPreference>("language")?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val intent = Intent(requireContext(), MainActivity::class.java)
            // A new MainActivity is started before the current activity finishes, so the app comes
            // back with a rebuilt screen.
            startActivity(intent)

            sharedPreferences.update {
                // ListPreference hands its entry value over as a String, so the cast holds for
                // this preference.
                language = newValue as String
            }

            requireActivity().finish()

            // Returning false stops the preference library from saving the value itself, so only
            // the update above writes it.
            false
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
